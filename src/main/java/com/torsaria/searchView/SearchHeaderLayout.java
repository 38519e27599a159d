/*
 * A search header bar that inflates its own layout and wires profile, side-menu and search
 * buttons, each adding a fragment on top of the host activity's containers. It also receives the
 * side menu's callbacks, turning menu codes into screens or into the logout flow. An
 * application-wide flag in MyApplication, set when the menu is added and cleared in hideSideMenu,
 * keeps a second menu from being stacked. The context is cast to FragmentActivity and Activity, so
 * the header works only inside a FragmentActivity. Logout clears local state, starts the login
 * screen, finishes the host, then notifies the server.
 */
package com.torsaria.searchView;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.advertiserView.AdvertiserFragment;
import com.torsaria.bankDetailsView.BankDetailsFragment;
import com.torsaria.groupsView.MyGroupsFragment;
import com.torsaria.groupsView.searchGroupView.SearchGroupsFragment;
import com.torsaria.logionOptionsView.LoginOptionsActivity;
import com.torsaria.myTransactionsView.MyTransactionFragment;
import com.torsaria.paymentMethodsView.savedPayments.SavedPaymentsFragment;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.settingsView.SettingsFragment;
import com.torsaria.settingsView.helpAndSupportView.HelpAndSupportFragment;
import com.torsaria.settingsView.helpAndSupportView.WebViewFragment;
import com.torsaria.settingsView.helpAndSupportView.reportNoShowView.RefundCourseSessionFragment;
import com.torsaria.sideMenuView.SideMenuFragment;
import com.torsaria.sideMenuView.SideMenuItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.DatabaseHandler;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchHeaderLayout extends RelativeLayout implements SideMenuFragment.SideMenuClickListeners {
    ImageView ivProfile;
    ImageView ivProfileBg;
    TextView txtTitle;
    Button btnSearch;
    ImageView ivMenu;
    ImageView ivWallpaper;
    Context context;
    SharedPrefsHandler prefs;
    LayoutInflater mInflater;
    /**
     * Local copy of the menu state; the open check in the menu click reads the MyApplication flag,
     * not this field.
     */
    private boolean isMenuShowing = false;
    /**
     * Passed to the search fragment it opens, and compared against "MyGroupsFragment" to choose
     * the group search screen; it stays "global" until setTAG is called.
     */
    private String TAG = "global";
    /**
     * Given only to SearchViewFragment; SearchGroupsFragment is opened without it.
     */
    private SearchViewFragment.RefreshPageListener refreshPageListener;

    /**
     * All three constructors store the context and call initView, so the header is built the same
     * way from code or from XML.
     */
    public SearchHeaderLayout(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public SearchHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public SearchHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public void initView() {
        // Fixes the header to full width and the _45sdp dimension for height, set here rather than
        // taken from the inflated layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._45sdp));
        setLayoutParams(layoutParams);
        setBackgroundColor(getResources().getColor(R.color.colorWhite));
        // Inflated without a parent, so layout attributes on the inflated root are not applied,
        // and addView gives it default params.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_search_header_detail, null, false);
        addView(rootView);
        ivProfile = rootView.findViewById(R.id.ivProfile);
        ivProfileBg = rootView.findViewById(R.id.ivProfileBg);
        txtTitle = rootView.findViewById(R.id.txtTitle);
        btnSearch = rootView.findViewById(R.id.button);
        ivWallpaper = rootView.findViewById(R.id.ivBackground);
        ivMenu = rootView.findViewById(R.id.ivMenu);
        // Created before setClickListeners and setProfilePic because both read user data from it.
        prefs = new SharedPrefsHandler(context);
        setClickListeners();
        setProfilePic();
    }

    private void setClickListeners() {
        ivProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // Added on top of the current screen rather than replacing it, with a back-stack
                // entry named after the class so Back removes it.
                Fragment fragment = ProfileFragment.newInstance(prefs.getUserId(), prefs.getUserType());
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        });

        ivMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // The application-wide flag stops a repeated tap, or another header, from adding a
                // second side menu; it is set right after the commit and cleared only in
                // hideSideMenu.
                if (!MyApplication.get().isMenuShowing()) {
                    // Passes this header as the menu's listener, so the menu calls back into
                    // closeMenu, menuItemClick and profileClick.
                    Fragment fragment = SideMenuFragment.newInstance(SearchHeaderLayout.this);
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                            .add(R.id.menu_container, fragment)
                            .addToBackStack("SideMenuFragment")
                            .commit();
                    isMenuShowing = true;
                    MyApplication.get().setMenuShowing(true);
                }
            }
        });

        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                // Starts as SearchViewFragment and is swapped for SearchGroupsFragment when TAG
                // matches "MyGroupsFragment" ignoring case; the cast below holds because in that
                // branch the fragment is still a SearchViewFragment.
                Fragment fragment = SearchViewFragment.newInstance(TAG);
                if (TAG.equalsIgnoreCase("MyGroupsFragment")) {
                    fragment = SearchGroupsFragment.newInstance(TAG);
                } else {
                    ((SearchViewFragment) fragment).setRefreshPageListener(refreshPageListener);
                }
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        });
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void showWallpaperIcon(boolean showIcon) {
        if (ivWallpaper != null) {
            // Resets the drawable to ic_wallpaper on every call, replacing any icon set earlier
            // through changeWallpaperIcon.
            ivWallpaper.setVisibility(showIcon ? VISIBLE : GONE);
            ivWallpaper.setImageDrawable(getResources().getDrawable(R.drawable.ic_wallpaper));
        }
    }

    public void changeWallpaperIcon(Drawable drawable) {
        if (ivWallpaper != null) {
            ivWallpaper.setImageDrawable(drawable);
        }
    }

    public void setWallpaperClick(OnClickListener listener) {
        if (ivWallpaper != null) {
            ivWallpaper.setOnClickListener(listener);
        }
    }

    /**
     * Read when the search button is tapped, so a change takes effect on the next tap.
     */
    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public void closeMenu() {
        hideSideMenu();
    }

    @Override
    public void menuItemClick(SideMenuItem menuItem, int position) {
        // Chooses the screen from getMenuCode alone; code 9 opens the logout dialog and leaves
        // fragment null, and a code with no case, such as 10, only closes the menu.
        Fragment fragment = null;
        switch (menuItem.getMenuCode()) {
            case 1:
                fragment = WebViewFragment.newInstance("aboutUs");
                break;
            case 2:
                fragment = MyTransactionFragment.newInstance();
                break;
            case 3:
                fragment = BankDetailsFragment.newInstance();
                break;
            case 4:
                fragment = AdvertiserFragment.newInstance();
                break;
            case 5:
                fragment = MyGroupsFragment.newInstance();
                break;
            case 6:
                fragment = SettingsFragment.newInstance();
                break;
            case 7:
                fragment = HelpAndSupportFragment.newInstance();
                break;
            case 8:
                fragment = RefundCourseSessionFragment.newInstance();
                break;
            case 9:
                showLogoutConfirmation();
                break;
            case 11:
                fragment = SavedPaymentsFragment.newInstance();
                break;
        }
        // The pop is queued before the new transaction, so it removes the side menu entry and not
        // the screen being added.
        hideSideMenu();
        if (fragment != null) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public void profileClick() {
        hideSideMenu();
        Fragment fragment = ProfileFragment.newInstance(prefs.getUserId(), prefs.getUserType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Pops whatever entry is on top, which is the side menu only while it is the newest entry,
     * then clears both the local and the application-wide flag.
     */
    private void hideSideMenu() {
        ((FragmentActivity) context).getSupportFragmentManager().popBackStack();
        isMenuShowing = false;
        MyApplication.get().setMenuShowing(false);
    }

    /**
     * Loads the stored picture circle-cropped, showing the default avatar while loading and if the
     * load fails; it can be called again to reload after the stored picture changes.
     */
    public void setProfilePic() {
        if (ivProfile != null) {
            Glide.with(context)
                    .load(prefs.getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile))
                    .into(ivProfile);
        }
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    /**
     * Show logout confirmation
     */
    private void showLogoutConfirmation() {
        CustomDialog dialog = new CustomDialog(context);
        // A transparent window background lets the dialog's own layout shape show instead of the
        // default rectangle.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(context.getResources().getString(R.string.logout));
        dialog.setDescription(context.getResources().getString(R.string.logout_confirmation));
        dialog.setPositiveText(context.getResources().getString(R.string.logout));
        dialog.setNegativeText(context.getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // Local state is cleared first (login flag, currency and notification tables), so
                // the app counts as logged out even if later steps fail.
                dialog.dismiss();
                new SharedPrefsHandler(context).setLogin(false);
                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                databaseHandler.resetCurrencyTable();
                databaseHandler.resetNotificationTable();
                // If clearing cookies throws, the Facebook and Google sign-outs after it in this
                // block are skipped; the error is only logged and logout goes on.
                try {
                    CommonUtils.clearCookies(context);
                    LoginManager.getInstance().logOut();
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                    GoogleSignIn.getClient(context, gso).signOut();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                try {
                    // Kept in its own try so a failure while cancelling notifications does not
                    // stop the move to the login screen.
                    NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                } catch (Exception e1) {
                    LogUtil.e(e1.getMessage());
                }
                // Opens login options and finishes the host; the cast needs the context to be an
                // Activity.
                context.startActivity(new Intent(context, LoginOptionsActivity.class));
                ((Activity) context).finish();
                // The server call is enqueued after finish; its callback only logs, so it touches
                // no UI.
                logoutCurrentUser();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * API call to logout the current logged in user.
     */
    public void logoutCurrentUser() {
        // Sends the stored token as "Token <token>", with the platform "android" and the FCM
        // token; the response is only logged and the local logout is already complete.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String authToken = "Token " + prefs.getToken();
        Call<ResponseBody> call = apiService.logoutUser(authToken, "android", prefs.getFcmToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // string() reads and consumes the body and can throw IOException, caught
                        // below. Example: a 500 error has no body and is not 401, so it logs
                        // "INVALID RESPONSE".
                        LogUtil.d(response.body().string());
                    } else if (response.code() == 401) {
                        LogUtil.d("UNAUTHORIZED");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
            }
        });
    }
}
