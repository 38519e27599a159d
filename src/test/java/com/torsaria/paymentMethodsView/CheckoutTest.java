package com.torsaria.paymentMethodsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
        JSONObject module = new JSONObject().put("price", new JSONObject().put("price", "60"));
        JSONObject row = backend.store.table("courses").insert(new JSONObject().put("course_name", "Chess")
                .put("price", new JSONObject().put("price", "100")).put("modules", new JSONArray()
                        .put(new JSONObject(module.toString()).put("id", "m1"))
                        .put(new JSONObject(module.toString()).put("id", "m2"))));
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static void waitForTotal(AppCompatActivity activity, String total) {
        TextView price = find(activity, R.id.txtTotalPrice);
        waitFor(() -> price.getText().toString().equals("Rs " + total));
    }

    /** From the cart to PayU's payment screen with a new UPI id, and back with its answer. */
    private static void payByUpi(AppCompatActivity activity) {
        waitForTotal(activity, "118.00");
        find(activity, R.id.btnProceedPay).performClick();
        waitFor(() -> find(activity, R.id.txtUPI) != null);
        find(activity, R.id.txtUPI).performClick();
        ((EditText) find(activity, R.id.edtUPIId)).setText("ana@upi");
        find(activity, R.id.btnPayByUPI).performClick();
        ShadowActivity host = shadowOf(activity);
        waitFor(() -> host.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        PayUBaseActivity payment = Robolectric.buildActivity(PayUBaseActivity.class, request.intent).setup().get();
        host.receiveResult(request.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    @Test
    public void cartPricesTheSelectionAsItChanges() throws Exception {
        AppCompatActivity activity = openCart();
        waitForTotal(activity, "118.00");

        RecyclerView rows = find(activity, R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        waitForTotal(activity, "70.80");

        find(activity, R.id.btnAddMore).performClick();
        waitFor(() -> text(activity, "Add") != null);
        text(activity, "Add").performClick();
        waitForTotal(activity, "118.00");
    }

    @Test
    public void paidAnswerRecordsThePurchase() throws Exception {
        AppCompatActivity activity = openCart();
        PayUBaseActivity.answerNextPaid();
        payByUpi(activity);

        waitFor(() -> text(activity, "Thank you for making the payment") != null);
        JSONObject bought = backend.store.table("purchases").all().get(0);
        assertEquals("[\"m1\",\"m2\"]", bought.getJSONArray("modules").toString());
        assertEquals("118.00", backend.store.table("transactions").all().get(0).getString("amount"));
    }

    @Test
    public void unpaidAnswerRecordsNoPurchase() throws Exception {
        AppCompatActivity activity = openCart();
        payByUpi(activity);

        waitFor(() -> text(activity, "Transaction failed") != null);
        waitFor(() -> "failed".equals(backend.store.table("orders").all().get(0).optString("status")));
        assertTrue(backend.store.table("purchases").all().isEmpty());
    }
}
