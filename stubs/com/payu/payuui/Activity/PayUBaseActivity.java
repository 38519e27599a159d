package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.india.Payu.PayuConstants;
import com.payu.paymentparamhelper.PaymentParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for PayU's payment screen (PayUBaseActivity of PayU's UI module, which is not served).
 * The real screen takes the payment params, the hashes and the payment type, lets the user pay,
 * and returns PayU's answer as the "payu_response" extra. A billing service is not rebuilt here:
 * this screen answers unpaid, a "failure" answer with RESULT_CANCELED, for every payment, unless
 * a test's own call to answerNextPaid() makes the next answer a successful one.
 */
public class PayUBaseActivity extends Activity {

    private static boolean nextPaid;

    /** For tests only: the next payment that this screen answers succeeds. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = nextPaid;
        nextPaid = false;
        PaymentParams params = getIntent().getParcelableExtra(PayuConstants.PAYMENT_PARAMS);
        JSONObject response = new JSONObject();
        try {
            response.put("txnid", params.getTxnId()).put("amount", params.getAmount())
                    .put("productinfo", params.getProductInfo()).put("firstname", params.getFirstName())
                    .put("email", params.getEmail()).put("mode", getIntent().getStringExtra("PaymentType"))
                    .put("status", paid ? "success" : "failure")
                    .put("mihpayid", paid ? "PAYU" + System.currentTimeMillis() : "")
                    .put("field9", paid ? "Transaction completed" : "Payment not made");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(paid ? RESULT_OK : RESULT_CANCELED,
                new Intent().putExtra(PayuConstants.PAYU_RESPONSE, response.toString()));
        finish();
    }
}
