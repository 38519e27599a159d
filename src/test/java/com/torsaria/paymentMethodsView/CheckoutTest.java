/*
 * Tests the cart, PayU checkout and the thank-you screen under Robolectric against a stub backend.
 * openCart stores a course priced 100 with two modules of 60, builds a matching Course model by
 * hand and hosts ViewCartFragment with it. Tests change the selection and read the total, or pay
 * by UPI and check the purchase, transaction and order rows the answer leaves.
 * PayUBaseActivity.answerNextPaid makes the next answer paid; the unpaid test skips it and gets a
 * failure. Other tests cover the thank-you link, saved cards and banks, and a failed answer page
 * surviving recreation.
 */
package com.torsaria.paymentMethodsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.shown;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.myLibraryView.MyLibraryFragment;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private StubBackend backend;

    /** The cart of a course whose two modules cost 60 each and the whole course 100. */
    private AppCompatActivity openCart() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        // Each module is copied through toString, so each gets its own object before its id is
        // set.
        JSONObject module = new JSONObject().put("price", new JSONObject().put("price", "60"));
        JSONObject row = backend.store.table("courses").insert(new JSONObject().put("course_name", "Chess")
                .put("price", new JSONObject().put("price", "100")).put("modules", new JSONArray()
                        .put(new JSONObject(module.toString()).put("id", "m1"))
                        .put(new JSONObject(module.toString()).put("id", "m2"))));
        // The cart receives this model instead of loading the course, so its ids and prices must
        // match the stored row's.
        Course course = new Course();
        course.setCourseId(row.getString("id"));
        course.setCourseName("Chess");
        course.setCurrency("INR");
        course.setCurrencySymbol("Rs");
        course.setTotalPrice(new Currency("1", "1", "100", "100", ""));
        List<Modules> modules = new ArrayList<>();
        for (String[] item : new String[][]{{"m1", "Openings"}, {"m2", "Endgames"}}) {
            Modules courseModule = new Modules(item[0], item[1], "60", "INR", "");
            courseModule.setModuleCurrency(new Currency("2", "1", "60", "60", ""));
            modules.add(courseModule);
        }
        course.setModules(modules);
        ViewCartFragment cart = (ViewCartFragment) ViewCartFragment.newInstance(false, false);
        cart.setCourseDetail(null, course, null);
        AppCompatActivity activity = TestSupport.host(cart);
        // 300 ms of main-looper time lets delayed work run before tests read the total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static void waitForTotal(AppCompatActivity activity, String total) {
        TextView price = find(activity, R.id.txtTotalPrice);
        // Only the ending is compared, so the currency symbol in front is ignored. The leading
        // space keeps " 18.00" from matching a text ending in 118.00.
        waitFor(() -> price.getText().toString().endsWith(" " + total));
    }

    /** From the cart of 118.00 to PayU's payment screen with a new UPI id, and back with its answer. */
    private static void payByUpi(AppCompatActivity activity) {
        // Waiting for the full total means payment starts for the whole course.
        waitForTotal(activity, "118.00");
        TestSupport.payByUpi(activity);
    }

    @Test
    public void cartPricesTheSelectionAsItChanges() throws Exception {
        AppCompatActivity activity = openCart();
        // The whole course at 100, times 1.18, gives 118.00.
        waitForTotal(activity, "118.00");

        RecyclerView rows = find(activity, R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        // Removing the first module leaves one at 60, and 60 times 1.18 is 70.80.
        waitForTotal(activity, "70.80");

        find(activity, R.id.btnAddMore).performClick();
        waitFor(() -> text(activity, "Add") != null);
        text(activity, "Add").performClick();
        // Adding the module back prices both at the course's 100, giving 118.00 rather than twice
        // 70.80.
        waitForTotal(activity, "118.00");
    }

    @Test
    public void paidAnswerRecordsThePurchase() throws Exception {
        AppCompatActivity activity = openCart();
        // Must be called before paying so that this answer comes back paid.
        PayUBaseActivity.answerNextPaid();
        payByUpi(activity);

        waitFor(() -> text(activity, "Thank you for making the payment") != null);
        JSONObject bought = backend.store.table("purchases").all().get(0);
        // Both module ids are recorded in cart order, and the transaction amount is the total with
        // two decimals.
        assertEquals("[\"m1\",\"m2\"]", bought.getJSONArray("modules").toString());
        assertEquals("118.00", backend.store.table("transactions").all().get(0).getString("amount"));
    }

    @Test
    public void unpaidAnswerRecordsNoPurchase() throws Exception {
        AppCompatActivity activity = openCart();
        payByUpi(activity);

        waitFor(() -> text(activity, "Transaction failed") != null);
        // A failed answer marks the order failed and writes no purchase.
        waitFor(() -> "failed".equals(backend.store.table("orders").all().get(0).optString("status")));
        assertTrue(backend.store.table("purchases").all().isEmpty());
    }

    @Test
    public void thankYouLinkOpensTheCoursePage() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        TestSupport.signIn(backend, "student");
        AppCompatActivity activity = TestSupport.host(ViewCourseFragment.newInstance(id));
        waitFor(() -> text(activity, "Chess") != null);
        // Buy Now on the course page leads into the same cart and payment path as openCart.
        find(activity, R.id.btnBuyNow).performClick();
        PayUBaseActivity.answerNextPaid();
        payByUpi(activity);
        waitFor(() -> text(activity, "Thank you for making the payment") != null);

        // The link library finds a tapped link by the text's layout, which this host doesn't
        // measure: the tap is handed on as its touch handling does.
        TextView link = find(activity, R.id.txtClickHere);
        Spanned words = (Spanned) link.getText();
        // The method is found by its declared name, so renaming it in BetterLinkMovementMethod
        // fails this test with NoSuchMethodException.
        Method tap = BetterLinkMovementMethod.class.getDeclaredMethod("dispatchUrlClick", TextView.class, ClickableSpan.class);
        tap.setAccessible(true);
        // The first ClickableSpan in the text is the link being tapped.
        tap.invoke(link.getMovementMethod(), link, words.getSpans(0, words.length(), ClickableSpan.class)[0]);
        waitFor(() -> shown(activity) instanceof ViewCourseFragment);
    }

    @Test
    public void checkoutListsTheSavedCardsAndOffersTheBanks() throws Exception {
        AppCompatActivity activity = openCart();
        // The card's user_credentials are the merchant key placeholder, then STUD- and the
        // signed-in student's id. The card must show up in checkout.
        backend.store.table("payu_cards").insert(new JSONObject().put("card_no", "4012XXXXXXXX1881")
                .put("user_credentials", "YOUR_MERCHANT_KEY:STUD-" + new SharedPrefsHandler(activity).getUserId()));
        waitForTotal(activity, "118.00");
        find(activity, R.id.btnProceedPay).performClick();

        waitFor(() -> text(activity, "4012XXXXXXXX1881") != null);
        find(activity, R.id.txtNetBanking).performClick();
        // Choosing net banking fills the banks spinner with three entries.
        assertEquals(3, ((Spinner) find(activity, R.id.spnBanks)).getCount());
    }

    @Test
    public void failedLibraryPurchasesAnswerPageOutlivesTheScreensRecreation() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        MyLibraryFragment library = (MyLibraryFragment) MyLibraryFragment.newInstance();
        ThankYouFragment answer = (ThankYouFragment) ThankYouFragment.newInstance("", false, false, false);
        // The answer page is handed the library fragment, and both are added in one transaction,
        // the library first.
        answer.setCourseDetail(new ArrayList<>(), new Course(), "118.00", library);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.container, library)
                .add(R.id.container, answer).commitNow();
        waitFor(() -> text(screen.get(), "Transaction failed") != null);

        // After recreation, the restored answer page must still show the failure.
        MainActivity activity = screen.recreate().get();
        waitFor(() -> text(activity, "Transaction failed") != null);
    }
}
