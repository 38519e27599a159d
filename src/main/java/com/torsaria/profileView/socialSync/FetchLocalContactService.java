/*
 * Gathers device contacts on a background thread, merging phone rows and email rows into one entry
 * per contact id. The result always goes out as a local broadcast, and the service then stops the
 * start request that launched it.
 */
package com.torsaria.profileView.socialSync;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsaria.common.model.SocialContact;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's contacts off the main thread, one SocialContact per contact with all its
 * numbers and emails, and hands the list to SocialFriendsFragment in a local
 * CONTACT_FETCH_COMPLETED broadcast (extra CONTACT_LIST). The service stops itself afterwards.
 */
public class FetchLocalContactService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Content-provider queries can be slow, so they run off the main thread that calls
        // onStartCommand.
        new Thread(() -> {
            // Insertion order is kept, so contacts appear in the order first seen, with phone-only
            // and phone-and-email contacts ahead of email-only ones.
            Map<String, SocialContact> contacts = new LinkedHashMap<>();
            try {
                readContacts(contacts, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        ContactsContract.CommonDataKinds.Phone.NUMBER, true);
                readContacts(contacts, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        ContactsContract.CommonDataKinds.Email.ADDRESS, false);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            Intent result = new Intent(GlobalValues.CONTACT_FETCH_COMPLETED);
            result.putExtra(GlobalValues.CONTACT_LIST, new ArrayList<>(contacts.values()));
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
            // Passing startId stops the service only if no later start request has arrived
            // meanwhile.
            stopSelf(startId);
        }).start();
        // If the process is killed, the system does not restart the service to redo the read.
        return START_NOT_STICKY;
    }

    /**
     * Adds each row's number or email to its contact; SocialContact takes the first one as the
     * primary one.
     */
    private void readContacts(Map<String, SocialContact> contacts, Uri uri, String valueColumn,
                              boolean isPhone) {
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.PHOTO_URI, valueColumn};
        // The cursor is closed even on exceptions, and a null cursor simply reads as no rows.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Index 3 is valueColumn's position in the projection above; indexes 0 to 2 are
                // id, name and photo.
                String value = cursor.getString(3);
                // Blank values are skipped, so a contact whose numbers or emails are all blank
                // never gets an entry.
                if (value == null || value.trim().isEmpty()) continue;
                SocialContact contact = contacts.get(cursor.getString(0));
                if (contact == null) {
                    contact = new SocialContact();
                    String name = cursor.getString(1);
                    contact.setName(name == null ? "" : name);
                    String photo = cursor.getString(2);
                    contact.setProfilePic(photo == null ? "" : photo);
                    contacts.put(cursor.getString(0), contact);
                }
                if (isPhone) {
                    contact.addNewPhoneNumber(value);
                } else {
                    contact.addNewEmail(value);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
