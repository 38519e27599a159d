/*
 * Persists login state, two flags, the push token and the signed-in user's profile in one private
 * SharedPreferences file. The profile is kept as a single JSON string: setUserPref writes the
 * whole object, setScrapbookWallpaper rewrites one field of it, and every profile getter re-reads
 * and re-parses that string on each call. All setters share one editor created in the constructor,
 * and each commits synchronously before returning. Parse failures are logged and become empty,
 * false or null results rather than exceptions.
 */
package com.torsaria.utility;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefsHandler {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Used only to open the preferences file in the constructor.
     */
    private Context _context;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file is readable only by this app.
     */
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "UserLogin";

    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    private static final String KEY_BANK_DETAIL = "bankDetail";
    private static final String KEY_SHOW_SYNC = "syncPopup";
    /**
     * The value is a JSON object string. When it is absent, readers fall back to "0", which parses
     * as a number and not an object, so JSONObject throws and each getter returns its default.
     */
    private static final String KEY_USER_DETAIL = "userDetail";
    /**
     * Kept as its own key outside the profile JSON, so setUserPref never overwrites the push
     * token.
     */
    private static final String KEY_FCM_TOKEN = "fcmToken";

    private static String TAG = SharedPrefsHandler.class.getSimpleName();

    public SharedPrefsHandler(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A single editor is reused by all setters; each setter commits right after its put.
        editor = pref.edit();
        editor.apply();
    }

    /**
     * The login flag is independent of the profile, so setUserPref does not change it.
     */
    public void setLogin(boolean islogin) {
        editor.putBoolean(KEY_IS_LOGGEDIN, islogin);
        // commit blocks until the write reaches disk, so a read straight after sees the new value.
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    public void setBankDetail(boolean hasBankDatail) {
        editor.putBoolean(KEY_BANK_DETAIL, hasBankDatail);
        editor.commit();
    }

    public boolean hasBankDetails() {
        return pref.getBoolean(KEY_BANK_DETAIL, false);
    }

    public void setSyncPopup(boolean show) {
        editor.putBoolean(KEY_SHOW_SYNC, show);
        editor.commit();
    }

    public boolean showSyncPopup() {
        // Defaults to true, so the popup shows until setSyncPopup(false) has been stored; the
        // other two flags default to false.
        return pref.getBoolean(KEY_SHOW_SYNC, true);
    }

    /**
     * Returns null, not an empty object, when no profile is stored or the stored string is not a
     * JSON object, so callers must check for null.
     */
    public JSONObject getUserPref() {
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        JSONObject json = null;
        try {
            json = new JSONObject(pref_user);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json;
    }

    /**
     * Replaces the whole stored profile rather than merging, so a wallpaper saved earlier by
     * setScrapbookWallpaper is overwritten by the argument here.
     */
    public void setUserPref(String userId, String firstName, String lastName, String email, String phone, String dob, String country, String countryCode, String state, String currentDetail, String profilePic, String userType, boolean createdByAdmin, String token, String scrapbookWallpaper) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("firstName", firstName);
            json.put("lastName", lastName);
            // fullName is derived at write time, for example "Jo" and "Lee" give "Jo Lee"; an
            // empty last name leaves a trailing space.
            json.put("fullName", firstName + " " + lastName);
            json.put("email", email);
            json.put("phone", phone);
            json.put("countryCode", countryCode);
            json.put("dob", dob);
            json.put("country", country);
            json.put("state", state);
            json.put("currentDetail", currentDetail);
            json.put("profilePic", profilePic);
            json.put("userType", userType);
            // Stored as a JSON boolean, which isCreatedByAdmin reads back with getBoolean.
            json.put("createdByAdmin", createdByAdmin);
            json.put("token", token);
            json.put("scrapbookWallpaper", scrapbookWallpaper);

            editor.putString(KEY_USER_DETAIL, json.toString());
            editor.commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    public void saveFcmToken(String token) {
        editor.putString(KEY_FCM_TOKEN, token);
        editor.commit();
    }

    public String getFcmToken() {
        return pref.getString(KEY_FCM_TOKEN, "");
    }

    /**
     * Each profile getter follows this pattern: parse the stored JSON and return the field when
     * the key exists, else the empty string. A missing profile is logged as a parse error and also
     * yields the empty string.
     */
    public String getToken() {
        String token = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("token"))
                token = json.getString("token");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return token;
    }

    public String getUserId() {
        String userId = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("userId"))
                userId = json.getString("userId");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return userId;
    }

    public String getUserType() {
        String userType = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("userType"))
                userType = json.getString("userType");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return userType;
    }

    public String getEmail() {
        String email = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("email"))
                email = json.getString("email");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return email;
    }

    public String getFullName() {
        String fullName = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("fullName"))
                fullName = json.getString("fullName");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return fullName;
    }

    public String getFirstName() {
        String firstName = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("firstName"))
                firstName = json.getString("firstName");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return firstName;
    }

    public String getLastName() {
        String lastName = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("lastName"))
                lastName = json.getString("lastName");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return lastName;
    }

    public String getCountryCode() {
        String countryCode = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("countryCode"))
                countryCode = json.getString("countryCode");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return countryCode;
    }

    public String getPhone() {
        String phone = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("phone"))
                phone = json.getString("phone");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return phone;
    }

    public String getDOB() {
        String dob = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("dob"))
                dob = json.getString("dob");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return dob;
    }

    public String getCurrentDetail() {
        String currentDetail = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("currentDetail"))
                currentDetail = json.getString("currentDetail");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return currentDetail;
    }

    public String getProfilePic() {
        String profilePic = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("profilePic"))
                profilePic = json.getString("profilePic");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return profilePic;
    }

    public boolean isCreatedByAdmin() {
        // Stays false when no profile exists or the key is absent.
        boolean createdByAdmin = false;
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("createdByAdmin"))
                createdByAdmin = json.getBoolean("createdByAdmin");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return createdByAdmin;
    }

    /**
     * Only updates an existing profile. When none is stored, parsing "0" fails, the error is
     * logged, and nothing is saved.
     */
    public void setScrapbookWallpaper(String scrapbookWallpaper) {
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            json.put("scrapbookWallpaper", scrapbookWallpaper);

            // The full object is written back, so the other profile fields keep their values.
            editor.putString(KEY_USER_DETAIL, json.toString());
            editor.commit();
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
    }

    public String getScrapbookWallpaper() {
        String scrapbookWallpaper = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("scrapbookWallpaper"))
                scrapbookWallpaper = json.getString("scrapbookWallpaper");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return scrapbookWallpaper;
    }

    public String getCountry() {
        String country = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("country"))
                country = json.getString("country");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return country;
    }

    public String getState() {
        String state = "";
        String pref_user = pref.getString(KEY_USER_DETAIL, "0");
        try {
            JSONObject json = new JSONObject(pref_user);
            if (json.has("state"))
                state = json.getString("state");
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return state;
    }
}
