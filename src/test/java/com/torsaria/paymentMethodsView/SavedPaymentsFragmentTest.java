/*
 * Checks the saved payments screen with payment options and PayU cards seeded in the stub store
 * for the signed-in student. Each tab lists only its own kind, and the delete icon on a row
 * removes it from both the store and the screen.
 */
package com.torsaria.paymentMethodsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.paymentMethodsView.savedPayments.SavedPaymentsFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedPaymentsFragmentTest {

    @Test
    public void upiTabListsTheSavedIdsAndDeletesOne() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        // Two UPI ids and one paytm entry; only the UPI ones should appear in the UPI tab.
        for (String[] option : new String[][]{{"upi", "ana@upi"}, {"upi", "ana@bank"}, {"paytm", "9876543210"}}) {
            backend.store.table("payment_options").insert(new JSONObject().put("user_id", me.getString("id"))
                    .put("type", option[0]).put("value", option[1]));
        }
        AppCompatActivity activity = TestSupport.host(SavedPaymentsFragment.newInstance());

        find(activity, R.id.txtUPI).performClick();
        waitFor(() -> text(activity, "ana@bank") != null);
        assertNull(text(activity, "9876543210"));

        TestSupport.row(text(activity, "ana@upi")).findViewById(R.id.ivDelete).performClick();
        // The store is polled until no row with that value is left, and only then is the row
        // checked gone from the screen.
        waitFor(() -> backend.store.table("payment_options").where("value", "ana@upi").isEmpty());
        assertNull(text(activity, "ana@upi"));
    }

    @Test
    public void cardsTabListsTheCardsPayUKeepsAndDeletesOne() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        for (String number : new String[]{"4012XXXXXXXX1881", "5123XXXXXXXX2346"}) {
            // The cards are tied to the user through user_credentials ending in the user's id
            // after STUD-; the card_no text is what the rows show.
            backend.store.table("payu_cards").insert(new JSONObject().put("card_no", number).put("card_brand", "VISA")
                    .put("user_credentials", "YOUR_MERCHANT_KEY:STUD-" + me.getString("id")));
        }
        AppCompatActivity activity = TestSupport.host(SavedPaymentsFragment.newInstance());
        waitFor(() -> text(activity, "5123XXXXXXXX2346") != null);

        TestSupport.row(text(activity, "4012XXXXXXXX1881")).findViewById(R.id.ivDeleteCard).performClick();
        // One of the two stored cards remains after the delete.
        waitFor(() -> backend.store.table("payu_cards").all().size() == 1);
        assertNull(text(activity, "4012XXXXXXXX1881"));
    }
}
