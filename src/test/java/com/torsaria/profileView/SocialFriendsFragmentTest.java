/*
 * Robolectric tests for the social-friends fragment. Its Google and Facebook tiles must hand off
 * to their libraries' sign-in activities. Its local tile must start a contact-fetch service that
 * reads phone contacts, matches them to backend users and lets an unmatched contact be invited.
 * The nested provider answers the phone-contacts query. The local test registers that provider
 * under the contacts authority before hosting the fragment. It then runs the recorded service
 * itself, because Robolectric only records the services an activity starts.
 */
package com.torsaria.profileView;

import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.profileView.socialSync.FetchLocalContactService;
import com.torsaria.profileView.socialSync.SocialFriendsFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialFriendsFragmentTest {

    /** The phone's contacts: Ben's number, and an unknown one. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so each four-value row fills whatever four
            // columns the service asks for, in that order; MatrixCursor.addRow throws if the
            // projection has any other width.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI gets an empty cursor with the same columns, so those queries see no
            // rows and do not fail.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                // The first row is expected to show under the matching user's full name, not under
                // the name stored in the contact; the second row has no matching user and stays
                // invitable.
                cursor.addRow(new Object[]{"1", "Benny", null, "(555) 000-3"});
                cursor.addRow(new Object[]{"2", "Zoe Park", null, "777 1234"});
            }
            return cursor;
        }

        /**
         * onCreate reports the provider as loaded, and the write methods do nothing, because the
         * tests only ever query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Sign-in itself is a service not rebuilt: each tile ends on its library's sign-in screen. */
    @Test
    public void googleAndFacebookTilesOpenTheirSignIn() throws Exception {
        // A signed-in student is set up first. Each tile starts its sign-in as soon as the
        // fragment is hosted, with no click.
        TestSupport.signIn(TestSupport.backend(), "student");
        AppCompatActivity google = TestSupport.host(
                SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_GOOGLE, ""));
        // getNextStartedActivityForResult takes the activity-for-result that hosting this fragment
        // started, and the assertion checks its component.
        assertEquals(SignInHubActivity.class.getName(),
                shadowOf(google).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A second host activity is built, so the queue checked next belongs only to the Facebook
        // tile.
        AppCompatActivity facebook = TestSupport.host(
                SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_FACEBOOK, ""));
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(facebook).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void localContactsAreMatchedToUsersAndTheOthersCanBeInvited() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        TestSupport.user(backend, "Ben", "Roy", "mentor");
        // Registering the provider under ContactsContract.AUTHORITY makes the contacts URIs the
        // service queries resolve to the nested Contacts class.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        AppCompatActivity activity = TestSupport.host(
                SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_LOCAL, ""));
        // The fragment only asks for the service, and Robolectric records the intent. That intent
        // is then used to build and start the service, with flags 0 and start id 1, so it actually
        // runs.
        Intent started = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(FetchLocalContactService.class, started).create().startCommand(0, 1);

        // Both rows must appear: the matched contact under its user's name and the unmatched one
        // under its contact name.
        waitFor(() -> text(activity, "Ben Roy") != null && text(activity, "Zoe Park") != null);
        // The btnReject view in the unmatched contact's row is the control expected to send the
        // invite.
        TestSupport.row(text(activity, "Zoe Park")).findViewById(R.id.btnReject).performClick();

        // optBoolean defaults to false, so only a synced_contacts row that stores a true invited
        // flag ends the wait.
        waitFor(() -> backend.store.table("synced_contacts").all().stream()
                .anyMatch(c -> c.optString("name").equals("Zoe Park") && c.optBoolean("invited")));
    }
}
