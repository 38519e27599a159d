/*
 * Drives the bank details screen for a signed-in mentor against the StubBackend. fill waits for
 * the banks list to load, enters the account fields and picks a bank; submit accepts both check
 * boxes and taps submit. The tests then check what the backend stored, or that nothing was posted.
 * With no country picked the saved country is India, which needs an uploaded Aadhaar or PAN before
 * the app will submit.
 */
package com.torsaria.bankDetailsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BankDetailsFragmentTest {

    /** A mentor with no bank account fills in the bank fields of the form and accepts the terms. */
    private static AppCompatActivity fill(StubBackend backend) throws Exception {
        TestSupport.signIn(backend, "mentor");
        AppCompatActivity activity = TestSupport.host(BankDetailsFragment.newInstance());
        Spinner banks = find(activity, R.id.spnBanks);
        // The banks spinner is filled by a request; waiting for its three entries ensures that
        // setSelection(1) picks a loaded bank.
        waitFor(() -> banks.getCount() == 3);
        find(activity, R.id.ivBankDetail).performClick();
        ((EditText) find(activity, R.id.edtAccNo)).setText("123456789012");
        ((EditText) find(activity, R.id.edtAccountHolder)).setText("Ana Lee");
        ((EditText) find(activity, R.id.edtIfscCode)).setText("HDFC0001234");
        // Position 1 is the entry whose name newAccountIsSaved asserts on. setSelection is enough
        // here, because later layouts in find and waitFor report the selection.
        banks.setSelection(1);
        return activity;
    }

    private static void submit(AppCompatActivity activity) {
        // The form's check boxes must both be ticked, as submit does here, before the tap on
        // btnSubmit.
        find(activity, R.id.ivBankDetail).performClick();
        ((CheckBox) find(activity, R.id.cbTnC)).setChecked(true);
        ((CheckBox) find(activity, R.id.checkbox2)).setChecked(true);
        find(activity, R.id.btnSubmit).performClick();
    }

    @Test
    public void newAccountIsSaved() throws Exception {
        StubBackend backend = TestSupport.backend();
        AppCompatActivity activity = fill(backend);
        ((Spinner) find(activity, R.id.spnCountry)).setSelection(1);
        submit(activity);

        // Waits until a row lands in "bank_accounts", then reads the first and only one.
        waitFor(() -> !backend.store.table("bank_accounts").all().isEmpty());
        JSONObject account = backend.store.table("bank_accounts").all().get(0);
        assertEquals("123456789012", account.getString("account_no"));
        assertEquals("HDFC", account.getString("bank_name"));
        assertEquals("United Kingdom", account.getString("country"));
    }

    @Test
    public void indianAccountWithItsUploadedPanIsSaved() throws Exception {
        StubBackend backend = TestSupport.backend();
        // The country is left at its default, which the assertions show is India, so a PAN
        // document is uploaded before submitting.
        AppCompatActivity activity = fill(backend);
        File photo = TestSupport.photo();
        find(activity, R.id.ivOtherDetail).performClick();
        find(activity, R.id.ivPanNo).performClick();
        // A dialog comes before the gallery; confirming it is what opens the gallery that
        // choosePhoto answers.
        TestSupport.confirm();
        TestSupport.choosePhoto(activity, photo);
        // btnViewPan appears once the PAN photo is taken, so submitting after this includes it.
        waitFor(() -> find(activity, R.id.btnViewPan).isShown());
        find(activity, R.id.ivOtherDetail).performClick();
        submit(activity);

        // The account is saved first, its documents by a second request once that succeeds.
        waitFor(() -> !backend.store.table("bank_accounts").all().isEmpty()
                && !backend.store.table("bank_accounts").all().get(0).optString("pan_card").isEmpty());
        JSONObject account = backend.store.table("bank_accounts").all().get(0);
        assertEquals("India", account.getString("country"));
        // The stored pan_card is an address on the backend server, showing the photo went through
        // its upload endpoint.
        assertTrue(account.getString("pan_card").startsWith(System.getProperty("torsaria.server") + "/"));
    }

    @Test
    public void indianAccountWithoutAadhaarOrPanIsNotSubmitted() throws Exception {
        StubBackend backend = TestSupport.backend();
        submit(fill(backend));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_update_aadhaar_or_pan),
                ShadowToast.getTextOfLatestToast());
        // No POST of any kind reached the backend, so the refusal happens in the app before any
        // request is made.
        assertFalse(backend.received().stream().anyMatch(r -> r.getMethod().equals("POST")));
    }
}
