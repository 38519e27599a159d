/*
 * Hosts the main screen: a header, a five-button footer and one fragment container, where the
 * fragment currently showing decides which footer icon is highlighted and whether the header,
 * footer and back button are visible. Footer taps clear the back stack and swap in a kept tab
 * fragment; create-post screens also replace the content after clearing the stack. Push targets,
 * the in-app camera and the crop preview are added on top with back-stack entries named after
 * their class. A Socket.IO socket taken from MyApplication is connected on create and on each
 * footer tap, and reset on resume; its four message events arrive as comma-separated strings and
 * are turned into badge, counter and pop-up updates for the fragment showing, on the UI thread.
 * Static view and preference fields let static helpers such as getNotificationCount and
 * showProgressBar update the badge and spinner of the most recently created instance.
 */
package com.torsaria;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.torsaria.bankDetailsView.BankDetailsFragment;
import com.torsaria.chatThread.ChatThreadFragment;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.MyCoursesFragment;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.feedPostView.CreateFeedPostFragment;
import com.torsaria.feedPostView.postCommentsView.FeedPostCommentsFragment;
import com.torsaria.feedPostView.postMediaCommentView.FeedPostMediaCommentsFragment;
import com.torsaria.feedPostView.postMediaCommentView.FeedPostSingleMediaCommentsFragment;
import com.torsaria.footerPlusView.PlusMenuFragment;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.homeFeedView.HomeFeedFragment;
import com.torsaria.myLibraryView.MyLibraryFragment;
import com.torsaria.myTransactionsView.transactionDetailView.TransactionDetailFragment;
import com.torsaria.notificationView.NotificationsFragment;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.profileView.followerFollowingView.FollowerFollowingFragment;
import com.torsaria.scrapbookView.ScrapbookFragment;
import com.torsaria.utility.BackstackHandler;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives plus-menu item and close clicks, profile-picture preview close and upload clicks, and
 * camera media selection through the three implemented callback interfaces, so those fragments
 * hand their results back here rather than to each other.
 */
public class MainActivity extends AppCompatActivity implements PlusMenuFragment.FooterMenuClickListener, ViewProfilePicFragment.ProfilePicClickListeners, CameraFragmentCallback {

	/**
	 * Simple class name of this activity, passed as the caller tag to CreateFeedPostFragment,
	 * CameraFragment, FeedPostCommentsFragment and the other fragments opened from here.
	 */
	private String TAG = getClass().getSimpleName();

	ImageView ivBack, ivCamera;

	private boolean isMenuShowing = false;

	ImageView ivMessage, ivHome, ivClassroom, ivPlus, ivLibrary, ivNotification;
	LinearLayout layoutFooter;
	private static RelativeLayout layoutProgress;

	/**
	 * Top-level tab fragments are kept so each tab reuses its instance across switches. Only one
	 * of scrapbookFrag and myCoursesFrag is filled, by user type. All are null after the activity
	 * is recreated from saved state, and the footer handlers then create them lazily.
	 */
	Fragment homeFeedFrag, scrapbookFrag, libraryFrag, notificationsFrag, myCoursesFrag;

	private boolean isFooterShowing = false;

	//Video Player
	private boolean isVideoPlaying = false;

	/**
	 * Push-notification extras read in onCreate. Any of them may be null when the intent carries
	 * extras but lacks that key, and handleNotificationRedirect guards for that.
	 */
	private String notificationId = "";
	private String redirectionId = "";
	private String redirectionUserType = "";
	private String notificationType = "";
	private int pushCommentPosition = 0;
	private String pushMediaId = "";

	/**
	 * Request codes for startActivityForResult: gallery video 0, camera video 1, gallery image 2,
	 * camera image 3. Each code selects one branch in onActivityResult.
	 */
	public static final int REQUEST_TAKE_CAMERA_VIDEO = 1;
	private int REQUEST_TAKE_GALLERY_VIDEO = 0;
	private int REQUEST_TAKE_GALLERY_IMAGE = 2;

	public static final int REQUEST_TAKE_CAMERA_IMAGE = 3;

	/**
	 * currentVideoPath holds the file path resolved from the last picked or recorded video, which
	 * is what the create-post screen receives.
	 */
	private String currentPhotoPath = "";
	private String currentVideoPath = "";

	/**
	 * Static so the static getNotificationCount can read the auth token; each onCreate replaces it
	 * with a new handler.
	 */
	private static SharedPrefsHandler prefs;

	/**
	 * Kept in fields so the gallery and camera actions can dismiss the dialog that launched them.
	 */
	private CustomDialog imagePickerDialog;
	private CustomDialog videoPickerDialog;
	private CustomDialog videoUploadProgressDialog;

	private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds
	/**
	 * Time of the previous footer tap in milliseconds. Every footer handler writes it, but only
	 * the plus button reads it to detect a double tap.
	 */
	long lastClickTime = 0;

	/**
	 * Static badge views, rebound by each onCreate, so the static REST callback and the socket
	 * handler can both update the unread badge.
	 */
	static TextView txtNotificationCount;
	static RelativeLayout layoutNotificationCount;
	static ImageView notificationCounterBG;

	//Socket IO
	private Socket mSocket;
	private boolean notificationSocketConnected = false;
	private boolean postSocketConnected = false;
	private OkHttpClient notificationClient;
	private OkHttpClient postClient;
	private Request notificationSocketReq;
	private Request postSocketReq;
	private WebSocket notificationSocket;
	private WebSocket postSocket;


	/**
	 * Binds views, reads the push extras and locks the orientation (sensor on tablets, portrait on
	 * phones). It then creates tab fragments on a fresh start, opens any push target, starts a
	 * version check, wires the header, footer and back-stack listener, refreshes currencies,
	 * watches the keyboard, fetches the device token and connects the socket.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivCamera = (ImageView) findViewById(R.id.ivCamera);
		ivMessage = (ImageView) findViewById(R.id.ivMessage);
		ivHome = (ImageView) findViewById(R.id.ivHome);
		ivClassroom = (ImageView) findViewById(R.id.ivScrapbook);
		ivPlus = (ImageView) findViewById(R.id.ivPlus);
		ivLibrary = (ImageView) findViewById(R.id.ivBooks);

		ivNotification = (ImageView) findViewById(R.id.ivNotification);
		txtNotificationCount = (TextView) findViewById(R.id.txtNotificationCount);
		layoutFooter = (LinearLayout) findViewById(R.id.layoutFooterButton);
		layoutNotificationCount = (RelativeLayout) findViewById(R.id.layoutNotificationCount);
		notificationCounterBG = (ImageView) findViewById(R.id.ivCounterBG);
		layoutProgress = (RelativeLayout) findViewById(R.id.layoutProgress);

		// The badge stays hidden until a count arrives from the REST call or the socket.
		layoutNotificationCount.setVisibility(View.GONE);

		//Notification redirection ie user is redirected from push notification
		Bundle extras = getIntent().getExtras();
		// Bundle.getString returns null for absent keys, so these fields can be null even on this
		// branch; only pushCommentPosition has a default.
		if(extras != null){
			notificationId = extras.getString("pushNotificationId");
			redirectionId = extras.getString("pushRedirectionId");
			notificationType = extras.getString("pushNotificationType");
			redirectionUserType = extras.getString("pushUserType");
			pushCommentPosition = extras.getInt("pushCommentPosition", 0);
			pushMediaId = extras.getString("pushMediaId");
		}else{
			notificationId = "";
			redirectionId = "";
			notificationType = "";
			redirectionUserType = "";
			pushCommentPosition = 0;
			pushMediaId = "";
		}

		// Tablets may rotate freely; phones are pinned to portrait here and again on most taps and
		// resumes.
		if(CommonUtils.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		prefs = new SharedPrefsHandler(this);

		// Only on a fresh start: after recreation the FragmentManager restores the container
		// itself, and the tab fields stay null until a footer tap rebuilds them.
		if (savedInstanceState == null) {

			// The home feed is placed without a back-stack entry, so it is the base that popping
			// the stack returns to.
			homeFeedFrag = HomeFeedFragment.newInstance(prefs.getUserType());
			getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFeedFrag).commit();
			// Students get the scrapbook in the second tab; every other user type gets
			// MyCoursesFragment. The user-type check is case-insensitive.
			if (prefs.getUserType().equalsIgnoreCase("student"))
				scrapbookFrag = ScrapbookFragment.newInstance();
			else
				myCoursesFrag = MyCoursesFragment.newInstance();
			libraryFrag = MyLibraryFragment.newInstance();
			notificationsFrag = NotificationsFragment.newInstance();
		}

		// Queued after the home feed commit, so any redirect target is added above the feed and
		// back returns to it.
		handleNotificationRedirect();

		// The same server version check is repeated on most header and footer taps.
		verifyAppVersion();

		setHeader();
		setFooter();
		setFragmentChangeListener();

		updateCurrenciesTable();

		keyboardEventListener();

		GlobalValues.getFirebaseDeviceToken(this);

		// connectSocket returns at once if the application has no socket or it is already
		// connected.
		connectSocket();

	}

	/**
	 * After a configuration change, reapplies the phone portrait lock, except when a full-screen
	 * media, pager, zoom or camera fragment shows on a phone, where the new orientation is kept.
	 * If the container is empty or the lookup throws, the lock is applied anyway.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try{
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
			if(fragment != null){
				String name = fragment.getClass().getSimpleName();
				// Full-screen media views only follow the configuration on tablets
				if(!name.equalsIgnoreCase("FullScreenMediaViewFragment")
						&& !name.equalsIgnoreCase("PlayVideoFragment")
						&& !name.equalsIgnoreCase("ViewPagerFragment")
						&& !name.equalsIgnoreCase("ZoomableImageFragment")
						&& !name.equalsIgnoreCase("CameraFragment")){
					changeConfig(newConfig);
				}else if(CommonUtils.isTablet(this)){
					changeConfig(newConfig);
				}
			}else{
				changeConfig(newConfig);
			}
		}catch(Exception e){
			LogUtil.e(e.getMessage());
			changeConfig(newConfig);
		}
	}

	/**
	 * On phones both landscape and portrait configurations lead to the portrait lock; tablets are
	 * left alone, so they keep the sensor orientation set in onCreate. Other orientation values do
	 * nothing.
	 */
	private void changeConfig(Configuration newConfig){
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(!CommonUtils.isTablet(this)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			if(!CommonUtils.isTablet(this)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * Wires the back, camera and message buttons in the header. Each tap also triggers a server
	 * version check, and the camera and message taps keep phones in portrait.
	 */
	private void setHeader() {

		ivBack.setVisibility(View.GONE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pops only when an entry exists, so a back tap on a root tab does nothing but the
				// version check.
				if(getSupportFragmentManager().getBackStackEntryCount() >= 1)
					getSupportFragmentManager().popBackStack();
				CommonUtils.preventMultipleClicks(v);
				verifyAppVersion();
			}
		});

		// The camera icon opens the in-app camera or first asks for camera permission; see
		// onCameraIconClick.
		ivCamera.setOnClickListener(v -> {
			onCameraIconClick();
			CommonUtils.preventMultipleClicks(v);
			verifyAppVersion();
			if(!CommonUtils.isTablet(MainActivity.this))
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		});

		// Opens the chat thread list through BackstackHandler over the current content.
		ivMessage.setOnClickListener(v -> {
			CommonUtils.preventMultipleClicks(v);
			BackstackHandler.addFragment(MainActivity.this, ChatThreadFragment.newInstance());
			verifyAppVersion();
			if(!CommonUtils.isTablet(MainActivity.this))
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		});
	}

	/**
	 * Selects home at start and wires the five footer buttons. Tapping the tab that already shows
	 * (checked by isSelectedTab) scrolls it to the top instead of reloading. Otherwise the handler
	 * resets the menu flag, clears the back stack, updates and animates the icon, swaps in the tab
	 * fragment, pauses or resumes the video players and reconnects the socket if needed.
	 */
	private void setFooter(){

		changeFooterSelectedItem(0);

		ivHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long clickTime = System.currentTimeMillis();
				// Re-tapping home while the feed shows only scrolls it to the top.
				if(isSelectedTab(0)){
					setDoubleTapListener();
					lastClickTime = 0;
				}else{
					// The stack clear below also removes any side-menu entry, so the shared menu
					// flag is reset to match.
					MyApplication.get().setMenuShowing(false);
					CommonUtils.clearFragmentBackStack(MainActivity.this);
					changeFooterSelectedItem(0);
					v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.image_animation));
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					try{
						// Recreated if the field was lost, for example after the activity was
						// restored from saved state.
						if(homeFeedFrag == null){
							homeFeedFrag = HomeFeedFragment.newInstance(prefs.getUserType());
						}
						fragmentTransaction.replace(R.id.container, homeFeedFrag).commit();

						// The home feed resumes its player while the scrapbook's stops, so only
						// the visible tab plays video.
						if(homeFeedFrag != null)
							((HomeFeedFragment) homeFeedFrag).playVideoPlayer();

						if(scrapbookFrag != null)
							((ScrapbookFragment) scrapbookFrag).stopVideoPlayer();
						verifyAppVersion();
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}

				lastClickTime = clickTime;

				// Calling connectSocket on each tap is a cheap check, because it does nothing
				// while the socket is connected.
				connectSocket();
			}
		});

		ivClassroom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long clickTime = System.currentTimeMillis();

				if(isSelectedTab(1)){
					setDoubleTapListener();
					lastClickTime = 0;
				}else{
					MyApplication.get().setMenuShowing(false);
					CommonUtils.clearFragmentBackStack(MainActivity.this);
					changeFooterSelectedItem(1);
					v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.image_animation));
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					try{
						// The second tab's content depends on user type. isAdded chooses replace
						// or add for the kept instance.
						if(prefs.getUserType().equalsIgnoreCase("student")){
							if(scrapbookFrag == null){
								scrapbookFrag = ScrapbookFragment.newInstance();
							}
							if(scrapbookFrag.isAdded())
								fragmentTransaction.replace(R.id.container, scrapbookFrag).commit();
							else
								fragmentTransaction.add(R.id.container, scrapbookFrag).commit();

						}else{
							if(myCoursesFrag == null){
								myCoursesFrag = MyCoursesFragment.newInstance();
							}
							if(myCoursesFrag.isAdded())
								fragmentTransaction.replace(R.id.container, myCoursesFrag).commit();
							else
								fragmentTransaction.add(R.id.container, myCoursesFrag).commit();
						}

						if(homeFeedFrag != null)
							((HomeFeedFragment) homeFeedFrag).stopVideoPlayer();

						// Playback is resumed for the scrapbook; for non-students scrapbookFrag
						// stays null and the check skips it.
						if(scrapbookFrag != null)
							((ScrapbookFragment) scrapbookFrag).playVideoPlayer();
						verifyAppVersion();
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}
				lastClickTime = clickTime;
				connectSocket();
			}
		});

		ivPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				long clickTime = System.currentTimeMillis();
				// The plus button has no isSelectedTab check; two taps within
				// DOUBLE_CLICK_TIME_DELTA count as a double tap instead. For example, a tap at
				// 10,000 ms after one at 9,800 ms gives 200 < 300 and calls setDoubleTapListener.
				// A gap of 300 ms or more opens a fresh create-post screen.
				if((clickTime - lastClickTime) < DOUBLE_CLICK_TIME_DELTA) {
					setDoubleTapListener();
					lastClickTime = 0;
				}else{
					MyApplication.get().setMenuShowing(false);
					CommonUtils.clearFragmentBackStack(MainActivity.this);
					changeFooterSelectedItem(2);
					v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.image_animation));
					// Opens an empty create-post screen with no attached file, in gallery mode,
					// marked as coming from home.
					showCreatePostFragment("", true, true);
					verifyAppVersion();
				}
				lastClickTime = clickTime;

				// Both feed players are stopped on either branch, since the create-post screen
				// replaces the feed tabs.
				try{
					if(homeFeedFrag != null)
						((HomeFeedFragment) homeFeedFrag).stopVideoPlayer();

					if(scrapbookFrag != null)
						((ScrapbookFragment) scrapbookFrag).stopVideoPlayer();
				}catch(Exception e){
					LogUtil.e(e.getMessage());
				}

				connectSocket();
			}
		});

		ivLibrary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long clickTime = System.currentTimeMillis();
				// isSelectedTab numbers the library as 2, while changeFooterSelectedItem below
				// uses 3 for the same tab; the two methods use different indexes.
				if(isSelectedTab(2)){
					setDoubleTapListener();
					lastClickTime = 0;
				}else{
					MyApplication.get().setMenuShowing(false);
					CommonUtils.clearFragmentBackStack(MainActivity.this);
					changeFooterSelectedItem(3);
					v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.image_animation));
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

					try{
						if(libraryFrag == null){
							libraryFrag = MyLibraryFragment.newInstance();
						}
						if(libraryFrag.isAdded())
							fragmentTransaction.replace(R.id.container, libraryFrag).commit();
						else
							fragmentTransaction.add(R.id.container, libraryFrag).commit();

						if(homeFeedFrag != null)
							((HomeFeedFragment) homeFeedFrag).stopVideoPlayer();

						if(scrapbookFrag != null)
							((ScrapbookFragment) scrapbookFrag).stopVideoPlayer();
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}

					verifyAppVersion();
				}

				lastClickTime = clickTime;
				connectSocket();
			}
		});

		ivNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long clickTime = System.currentTimeMillis();
				// Index 3 here means notifications, which changeFooterSelectedItem highlights as
				// 4.
				if(isSelectedTab(3)){
					setDoubleTapListener();
					lastClickTime = 0;
				}else{
					MyApplication.get().setMenuShowing(false);
					CommonUtils.clearFragmentBackStack(MainActivity.this);
					changeFooterSelectedItem(4);
					v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.image_animation));
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					try{
						if(notificationsFrag == null){
							notificationsFrag = NotificationsFragment.newInstance();
						}
						if(notificationsFrag.isAdded())
							fragmentTransaction.replace(R.id.container, notificationsFrag).commit();
						else
							fragmentTransaction.add(R.id.container, notificationsFrag).commit();

						if(homeFeedFrag != null)
							((HomeFeedFragment) homeFeedFrag).stopVideoPlayer();

						if(scrapbookFrag != null)
							((ScrapbookFragment) scrapbookFrag).stopVideoPlayer();
						verifyAppVersion();
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
					// Opening the notifications tab also removes every notification the app is
					// showing in the system tray.
					try{
						((NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}
				lastClickTime = clickTime;
				connectSocket();
			}
		});
	}

	/**
	 * Highlights one footer icon by index: 0 home, 1 classroom or scrapbook, 2 create post, 3
	 * library, 4 notifications. It also shows or hides the header camera and back buttons. Index 2
	 * highlights no icon and hides the camera. Any other index, such as the 5 used for detail
	 * screens, unhighlights every icon and shows the back button, and is the only case that does
	 * not lock phones to portrait.
	 */
	public void changeFooterSelectedItem(int menu){
		switch (menu){
			case 1:
				setFooterClassroomIcon(true);
				setUnselectedIconPadding(ivHome, R.drawable.ic_home_colored);
				setUnselectedIconPadding(ivLibrary, R.drawable.ic_books_colored);
				setUnselectedIconPadding(ivNotification, R.drawable.ic_notification_colored);
				ivBack.setVisibility(View.GONE);
				ivCamera.setVisibility(View.VISIBLE);
				changeNotificationCounterColor(false);
				if(!CommonUtils.isTablet(this))
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 2:
				setUnselectedIconPadding(ivHome, R.drawable.ic_home_colored);
				setFooterClassroomIcon(false);
				setUnselectedIconPadding(ivLibrary, R.drawable.ic_books_colored);
				setUnselectedIconPadding(ivNotification, R.drawable.ic_notification_colored);
				ivBack.setVisibility(View.GONE);
				ivCamera.setVisibility(View.GONE);
				changeNotificationCounterColor(false);
				if(!CommonUtils.isTablet(this))
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 3:
				setFooterClassroomIcon(false);
				setUnselectedIconPadding(ivHome, R.drawable.ic_home_colored);
				setSelectedIconPadding(ivLibrary, R.drawable.ic_books_selected);
				setUnselectedIconPadding(ivNotification, R.drawable.ic_notification_colored);
				ivBack.setVisibility(View.GONE);
				ivCamera.setVisibility(View.VISIBLE);
				changeNotificationCounterColor(false);
				if(!CommonUtils.isTablet(this))
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 4:
				setFooterClassroomIcon(false);
				setSelectedIconPadding(ivNotification, R.drawable.ic_notification_selected);
				setUnselectedIconPadding(ivHome, R.drawable.ic_home_colored);
				setUnselectedIconPadding(ivLibrary, R.drawable.ic_books_colored);
				ivBack.setVisibility(View.GONE);
				ivCamera.setVisibility(View.VISIBLE);
				// The notifications tab switches the badge to its selected style, which also hides
				// it and resets the count to 0.
				changeNotificationCounterColor(true);
				if(!CommonUtils.isTablet(this))
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 0:
				setSelectedIconPadding(ivHome, R.drawable.ic_home_selected);
				setFooterClassroomIcon(false);
				setUnselectedIconPadding(ivLibrary, R.drawable.ic_books_colored);
				setUnselectedIconPadding(ivNotification, R.drawable.ic_notification_colored);
				ivBack.setVisibility(View.GONE);
				ivCamera.setVisibility(View.VISIBLE);
				changeNotificationCounterColor(false);
				if(!CommonUtils.isTablet(this))
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				setUnselectedIconPadding(ivHome, R.drawable.ic_home_colored);
				setFooterClassroomIcon(false);
				setUnselectedIconPadding(ivLibrary, R.drawable.ic_books_colored);
				setUnselectedIconPadding(ivNotification, R.drawable.ic_notification_colored);
				// Detail screens get a back button in the header.
				ivBack.setVisibility(View.VISIBLE);
				ivCamera.setVisibility(View.VISIBLE);
				changeNotificationCounterColor(false);
				break;
		}
	}

	/**
	 * Picks the second-tab artwork by user type: scrapbook icons for students, classroom icons
	 * otherwise.
	 */
	private void setFooterClassroomIcon(boolean isSelected){
		if (prefs.getUserType().equalsIgnoreCase("student")) {
			if(isSelected)
				setSelectedIconPadding(ivClassroom, R.drawable.ic_scrapbook_selected);
			else
				setUnselectedIconPadding(ivClassroom, R.drawable.ic_scrapbook_colored);
		}else{
			if(isSelected)
				setSelectedIconPadding(ivClassroom, R.drawable.ic_class_selected);
			else
				setUnselectedIconPadding(ivClassroom, R.drawable.ic_classroom_colored);
		}
	}

	/**
	 * Selected icons get the small _1sdp padding, so the highlighted artwork draws larger than
	 * unselected icons padded by _5sdp or _6sdp.
	 */
	private void setSelectedIconPadding(ImageView imageView, int resId){
		int padding = (int) getResources().getDimension(R.dimen._1sdp);
		imageView.setImageDrawable(getResources().getDrawable(resId));
		imageView.setPadding(padding, padding, padding, padding);
	}

	private void setUnselectedIconPadding(ImageView imageView, int resId){
		imageView.setImageDrawable(getResources().getDrawable(resId));
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		padding = (int) getResources().getDimension(R.dimen._5sdp);
		// The notification and books artwork take _6sdp instead of the _5sdp used for other
		// unselected icons.
		if(resId == R.drawable.ic_notification_colored ||
				resId == R.drawable.ic_books_colored){
			padding = (int) getResources().getDimension(R.dimen._6sdp);
		}
		imageView.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Pops one back-stack entry and never calls super, so with an empty stack the back key leaves
	 * the activity showing. Also clears isFooterShowing.
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		int count = fragmentManager.getBackStackEntryCount();
		if(count >= 1) {
			// Popping the side menu (SearchHeaderLayout names its entry so) lets the header open it again.
			if("SideMenuFragment".equals(fragmentManager.getBackStackEntryAt(count - 1).getName()))
				MyApplication.get().setMenuShowing(false);
			fragmentManager.popBackStack();
		}
		isFooterShowing = false;
	}

	/**
	 * The plus menu's close button pops the top back-stack entry through hideSideMenu.
	 */
	@Override
	public void onFooterCloseClick() {
		hideSideMenu();
	}

	/**
	 * Routes plus-menu items: share opens an empty create-post screen, while the video and gallery
	 * items open the video and image picker dialogs. Other ids are ignored.
	 */
	@Override
	public void onFootPlusMenuItemClick(View menuButton) {
		int menu = menuButton.getId();
		switch(menu){
			case R.id.layoutShare:
				showCreatePostFragment("", true, true);
				break;
			case R.id.layoutVideoUpload:
				showVideoSelectAlert();
				break;
			case R.id.layoutGalleryUpload:
				showImageSelectAlert();
				break;
		}
	}

	/**
	 * Registers this activity as current with MyApplication, resets the socket and reconnects it
	 * 1.5 s later on the main thread. It then restores header and footer visibility for the
	 * fragment that was showing, because the back-stack listener only runs when the stack changes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.get().setCurrentActivity(MainActivity.this);

		// disconnectSocket clears the socket held by MyApplication, so the delayed connectSocket
		// works with whatever getSocket returns afterwards.
		disconnectSocket();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				connectSocket();
			}
		}, 1500);

		try{
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
			if(fragment != null){
				// Profile and group screens hide only the header; the live stream pop-up and
				// report screens hide the footer as well.
				if(fragment.getClass().getSimpleName().equalsIgnoreCase(ProfileFragment.class.getSimpleName())){
					hideDefaultHeader(true);
				}else if(fragment.getClass().getSimpleName().equalsIgnoreCase(ViewGroupFragment.class.getSimpleName())){
					hideDefaultHeader(true);
				}else if(fragment.getClass().getSimpleName().equalsIgnoreCase("LiveStreamPopUpFragment")){
					hideDefaultHeader(true);
					hideDefaultFooter(true);
				}else if(fragment.getClass().getSimpleName().equalsIgnoreCase("ReportAbuseFragment")){
					hideDefaultHeader(true);
					hideDefaultFooter(true);
				}else{
					hideDefaultHeader(false);
				}
			}else{
				hideDefaultHeader(false);
			}
			// Reapplies the orientation rule from onCreate on every resume.
			if(CommonUtils.isTablet(this))
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes the four message listeners and disconnects before teardown, so message events no
		// longer reach this instance's handlers.
		disconnectSocket();
		super.onDestroy();
	}

	/**
	 * Method to hide the side menu
	 */
	private void hideSideMenu() {
		getSupportFragmentManager().popBackStack();
		isFooterShowing = false;
	}

	/**
	 * On every back-stack change, derives the chrome state from the class name of the fragment in
	 * the container. The first chain picks the footer highlight, header buttons and badge style.
	 * The second chain then sets header and footer visibility, overriding the header result of the
	 * first. Names compared as string literals cover fragments not imported here.
	 */
	private void setFragmentChangeListener(){
		final FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				Fragment fragment = fragmentManager.findFragmentById(R.id.container);
				if(fragment != null){
					String name = fragment.getClass().getSimpleName();
					if(name.equalsIgnoreCase(HomeFeedFragment.class.getSimpleName())) {
						changeFooterSelectedItem(0);
						ivBack.setVisibility(View.GONE);
						ivCamera.setVisibility(View.VISIBLE);
						hideDefaultHeader(false);
						changeNotificationCounterColor(false);
						((HomeFeedFragment) fragment).updateProfilePic();

                    }else if(name.equalsIgnoreCase(MyCoursesFragment.class.getSimpleName())) {
                        changeFooterSelectedItem(1);
                        ivBack.setVisibility(View.GONE);
                        ivCamera.setVisibility(View.VISIBLE);
                        hideDefaultHeader(false);
                        changeNotificationCounterColor(false);
                    }else if(name.equalsIgnoreCase(MyLibraryFragment.class.getSimpleName())) {
                        changeFooterSelectedItem(3);
                        ivBack.setVisibility(View.GONE);
                        ivCamera.setVisibility(View.VISIBLE);
                        changeNotificationCounterColor(false);
                    }else if(name.equalsIgnoreCase(ScrapbookFragment.class.getSimpleName())) {
                        changeFooterSelectedItem(1);
                        ivBack.setVisibility(View.GONE);
                        ivCamera.setVisibility(View.VISIBLE);
                        hideDefaultHeader(false);
                        changeNotificationCounterColor(false);
                    }else if(name.equalsIgnoreCase(NotificationsFragment.class.getSimpleName())) {
                        changeFooterSelectedItem(4);
                        ivBack.setVisibility(View.GONE);
                        ivCamera.setVisibility(View.VISIBLE);
                        hideDefaultHeader(false);
                        changeNotificationCounterColor(true);
                    }else if(name.equalsIgnoreCase(CreateFeedPostFragment.class.getSimpleName())) {
                        changeFooterSelectedItem(2);
                        ivBack.setVisibility(View.GONE);
                        ivCamera.setVisibility(View.GONE);
                        hideDefaultHeader(false);
						changeNotificationCounterColor(false);
                    }else{
                        ivBack.setVisibility(View.VISIBLE);
                        ivCamera.setVisibility(View.VISIBLE);
                        changeFooterSelectedItem(5);
                        hideDefaultHeader(false);
						changeNotificationCounterColor(false);
                    }

					// Profile, group and report screens hide only the header; the footer stays.
					if(name.equalsIgnoreCase(ProfileFragment.class.getSimpleName())){
						hideDefaultHeader(true);
						hideDefaultFooter(false);
					}else if(name.equalsIgnoreCase(ViewGroupFragment.class.getSimpleName())){
						hideDefaultHeader(true);
						hideDefaultFooter(false);
					}else if(name.equalsIgnoreCase("ReportAbuseFragment")){
						hideDefaultHeader(true);
						hideDefaultFooter(false);
					}else if(name.equalsIgnoreCase("FullScreenMediaViewFragment")){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase("PlayVideoFragment")){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase(CameraFragment.class.getSimpleName())){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase(ViewPagerFragment.class.getSimpleName())){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase("ZoomableImageFragment")){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase(FeedPostMediaCommentsFragment.class.getSimpleName())){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase(FeedPostSingleMediaCommentsFragment.class.getSimpleName())){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase("ContactPermissionFragment")){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase("LiveStreamPopUpFragment")){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else if(name.equalsIgnoreCase("ReportAbuseFragment")){
						hideDefaultHeader(true);
						hideDefaultFooter(true);
					}else{
						hideDefaultHeader(false);
						hideDefaultFooter(false);
					}
				}
			}
		});
	}

	/**
	 * Reports whether the container already shows the fragment for a tab, numbering them 0 home, 1
	 * classroom or scrapbook by user type, 2 library and 3 notifications. Returns false for other
	 * indexes or an empty container.
	 */
	private boolean isSelectedTab(int menu){
		boolean isSelected = false;
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		if(fragment != null){
			String name = fragment.getClass().getSimpleName();
			switch (menu){
				case 1:
					if(prefs.getUserType().equalsIgnoreCase("student"))
						isSelected = name.equalsIgnoreCase(ScrapbookFragment.class.getSimpleName());
					else
						isSelected = name.equalsIgnoreCase(MyCoursesFragment.class.getSimpleName());
					break;
				case 2:
					isSelected = name.equalsIgnoreCase(MyLibraryFragment.class.getSimpleName());
					break;
				case 3:
					isSelected = name.equalsIgnoreCase(NotificationsFragment.class.getSimpleName());
					break;
				case 0:
					isSelected = name.equalsIgnoreCase(HomeFeedFragment.class.getSimpleName());
					break;
				default:
					break;
			}
		}
		return isSelected;
	}

	/**
	 * Method to get the scroll view top
	 */
	private void setDoubleTapListener(){
		// Scrolls the tab fragment showing to its top. Other fragments, including the create-post
		// screen reached from the plus button, are left as they are.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		if(fragment != null){
			String selectedFrag = fragment.getClass().getSimpleName();
			if(selectedFrag.equalsIgnoreCase(HomeFeedFragment.class.getSimpleName()))
				((HomeFeedFragment) fragment).scrollToTop();
			else if(selectedFrag.equalsIgnoreCase(ScrapbookFragment.class.getSimpleName()))
				((ScrapbookFragment) fragment).scrollToTop();
			else if(selectedFrag.equalsIgnoreCase(MyCoursesFragment.class.getSimpleName()))
				((MyCoursesFragment) fragment).scrollToTop();
			else if(selectedFrag.equalsIgnoreCase(MyLibraryFragment.class.getSimpleName()))
				((MyLibraryFragment) fragment).scrollToTop();
			else if(selectedFrag.equalsIgnoreCase(NotificationsFragment.class.getSimpleName()))
				((NotificationsFragment) fragment).scrollToTop();
		}
	}

	/**
	 * Method to hide the top layout
	 * @param flag
	 */
	public void hideDefaultHeader(boolean flag){
		// Looked up on each call, so a layout without the title view makes this a no-op.
		View layoutTitle = findViewById(R.id.layoutTitle);
		if(layoutTitle != null){
			if(flag)
				layoutTitle.setVisibility(View.GONE);
			else
				layoutTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * true hides the footer bar, false shows it; a missing view is ignored.
	 */
	public void hideDefaultFooter(boolean flag){
		View layoutFooter = findViewById(R.id.layoutFooterButton);
		if(layoutFooter != null){
			if(flag)
				layoutFooter.setVisibility(View.GONE);
			else
				layoutFooter.setVisibility(View.VISIBLE);
		}
	}

	public void hideDefaultBackButton(boolean flag){
		// Looks up the back button by id, not through the ivBack field, with the same effect on
		// the same view.
		View ivBack = findViewById(R.id.ivBack);
		if(ivBack != null){
			if(flag)
				ivBack.setVisibility(View.GONE);
			else
				ivBack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * While media comment or media pager screens show, both bars stay hidden whatever the keyboard
	 * does. Elsewhere the footer hides while the soft keyboard is open and returns when it closes.
	 * If the lookup throws, the footer simply follows the keyboard.
	 */
	private void keyboardEventListener(){
		KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
			@Override
			public void onVisibilityChanged(boolean isOpen) {
				try{
					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
					if(fragment != null){
						if(fragment.getClass().getSimpleName().equalsIgnoreCase(FeedPostMediaCommentsFragment.class.getSimpleName()) ||
								fragment.getClass().getSimpleName().equalsIgnoreCase(FeedPostSingleMediaCommentsFragment.class.getSimpleName()) ||
								fragment.getClass().getSimpleName().equalsIgnoreCase(ViewPagerFragment.class.getSimpleName())){
							hideDefaultHeader(true);
							hideDefaultFooter(true);
						}else{
							hideDefaultFooter(isOpen);
						}
					}else{
						hideDefaultFooter(isOpen);
					}
				}catch(Exception e){
					LogUtil.e(e.getMessage());
					hideDefaultFooter(isOpen);
				}
			}
		});
	}

	/**
	 * Method to show the image select alert
	 */
	private void showImageSelectAlert() {
		// A new dialog is built on each call and kept in imagePickerDialog, so
		// choosePhotoFromGallery or takePhotoFromCamera can dismiss it.
		imagePickerDialog = new CustomDialog(this);
		imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		imagePickerDialog.setTitle(getResources().getString(R.string.course_image));
		imagePickerDialog.setDescription(getResources().getString(R.string.upload_image_from));
		imagePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
		imagePickerDialog.setNegativeText(getResources().getString(R.string.camera));

		// The positive button is gallery and the negative is camera. Without permission, request
		// codes 100 and 101 let onRequestPermissionsResult retry the same action after a grant.
		imagePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
			@Override
			public void onPositiveClick() {
				if(PermissionHandler.checkIfAlreadyhavePermission(MainActivity.this, PermissionHandler.READ_STORAGE)){
					choosePhotoFromGallery();
				}else{
					ActivityCompat.requestPermissions(MainActivity.this, PermissionHandler.STORAGE_PERMISSION, 100);
				}
			}

			@Override
			public void onNegativeClick() {
				if(PermissionHandler.checkIfAlreadyhavePermission(MainActivity.this, PermissionHandler.CAMERA)){
					takePhotoFromCamera();
				}else{
					ActivityCompat.requestPermissions(MainActivity.this, PermissionHandler.CAMERA_PERMISSION, 101);
				}
			}
		});
		imagePickerDialog.show();
	}

	/**
	 * Method to show the video select alert
	 */
	private void showVideoSelectAlert() {
		videoPickerDialog = new CustomDialog(this);
		videoPickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		videoPickerDialog.setTitle(getResources().getString(R.string.module_video));
		videoPickerDialog.setDescription(getResources().getString(R.string.upload_video_from));
		videoPickerDialog.setPositiveText(getResources().getString(R.string.gallery));
		videoPickerDialog.setNegativeText(getResources().getString(R.string.camera));

		// Same layout for video: codes 102 and 103 resume the gallery or camera action after a
		// grant.
		videoPickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
			@Override
			public void onPositiveClick() {
				if(PermissionHandler.checkIfAlreadyhavePermission(MainActivity.this, PermissionHandler.READ_STORAGE)){
					openVideoGallery();
				}else{
					ActivityCompat.requestPermissions(MainActivity.this, PermissionHandler.STORAGE_PERMISSION, 102);
				}
			}

			@Override
			public void onNegativeClick() {
				if(PermissionHandler.checkIfAlreadyhavePermission(MainActivity.this, PermissionHandler.CAMERA)){
					takeVideoFromCamera();
				}else{
					ActivityCompat.requestPermissions(MainActivity.this, PermissionHandler.CAMERA_PERMISSION, 103);
				}
			}
		});
		videoPickerDialog.show();
	}

	/**
	 * Dismisses the picker and opens the system image picker. The chosen image returns under
	 * REQUEST_TAKE_GALLERY_IMAGE and is sent to the cropper.
	 */
	private void choosePhotoFromGallery() {
		if(imagePickerDialog != null)
			imagePickerDialog.dismiss();

		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(i, REQUEST_TAKE_GALLERY_IMAGE);
	}

	/**
	 * Method to take the image from camera
	 */
	private void takePhotoFromCamera(){
		if(imagePickerDialog != null)
			imagePickerDialog.dismiss();
		// Uses the in-app CameraFragment rather than a system intent. It is added over the
		// container with a back-stack entry, and the captured file returns through
		// onMediaSelected, which pops it again.
		try{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			Fragment frag = CameraFragment.newInstance(TAG, false, false);
			((CameraFragment) frag).setCameraCallback(this);
			transaction.add(R.id.container, frag).addToBackStack(frag.getClass().getSimpleName()).commit();
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	/**
	 * Method to choose the video from gallery
	 */
	private void openVideoGallery() {
		if(videoPickerDialog != null)
			videoPickerDialog.dismiss();
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
	}

	/**
	 * Method to take the video from camera
	 */
	private void takeVideoFromCamera(){
		if(videoPickerDialog != null)
			videoPickerDialog.dismiss();
		Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Launches only if some activity handles video capture; otherwise the tap ends after
		// dismissing the dialog.
		if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takeVideoIntent, REQUEST_TAKE_CAMERA_VIDEO);
		}
	}

	/**
	 * Maps each request code back to the action that asked for it: 100 gallery photo, 101 camera
	 * photo, 102 gallery video, 103 camera video. Only grantResults[0] is checked; a denial or an
	 * empty result shows a toast instead.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 100:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					choosePhotoFromGallery();
				} else {
					Toast.makeText(this, R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
				}
				break;
			case 101:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					takePhotoFromCamera();
				} else {
					Toast.makeText(this, R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
				}
				break;
			case 102:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openVideoGallery();
				} else {
					Toast.makeText(this, R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
				}
				break;
			case 103:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					takeVideoFromCamera();
				} else {
					Toast.makeText(this, R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with code 777 are not handled here; every fragment in the manager receives them,
		// and processing stops.
		if( requestCode == 777 ) {
			for( Fragment fragment : getSupportFragmentManager().getFragments() ) {
				fragment.onActivityResult( requestCode, resultCode, data );
			}
			return;
		}

		// Cancelled results are dropped silently, and any result code other than OK falls through
		// unused.
		if (resultCode == RESULT_CANCELED)
			return;
		if (resultCode == RESULT_OK) {
			// Gallery video URIs are resolved to a file path by FileUtil. A null path means
			// resolution failed, and a toast is shown instead of the create-post screen.
			if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
				currentVideoPath = getVideoPathFromGallery(data.getData());
				if(currentVideoPath != null)
					showCreatePostFragment(currentVideoPath, false, true);
				else
					Toast.makeText(this, R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
			}else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
				// Camera video URIs are resolved through the MediaStore DATA column in getPath,
				// then opened the same way as gallery videos.
				currentVideoPath = getPath(this, data.getData());
				if(currentVideoPath != null)
					showCreatePostFragment(currentVideoPath, false, true);
				else
					Toast.makeText(this, R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
			} else if(requestCode == REQUEST_TAKE_GALLERY_IMAGE){
				// A null intent yields no crop and no message.
				if(data != null){
					try{
						// Rotation and flipping are turned off in the cropper, as in every crop
						// started in this activity.
						CropImage.activity(data.getData()).setAllowRotation(false).setAllowFlipping(false).start(this);
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}
			}else if (requestCode == REQUEST_TAKE_CAMERA_IMAGE) {
				try {
					// The captured image is compressed first, and the compressed copy is what gets
					// cropped. Any failure is only printed.
					String source = ImageUtil.compressImage(this, Uri.parse(currentPhotoPath).toString());
					CropImage.activity(Uri.fromFile(new File(source)))
							.setAllowRotation(false).setAllowFlipping(false)
							.start(this);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
				// The crop library returns under its own request code. The cropped image is
				// compressed again and shown in ViewProfilePicFragment, with this activity as the
				// first argument, on a back-stack entry.
				Log.e("Cropped", "BEGIN");
				CropImage.ActivityResult result = CropImage.getActivityResult(data);
				if (resultCode == RESULT_OK) {

					Fragment frag = ViewProfilePicFragment.newInstance(this, ImageUtil.compressImage(this, result.getUri().toString()), true, true);
					getSupportFragmentManager().beginTransaction().add(R.id.container, frag).addToBackStack(frag.getClass().getSimpleName()).commit();
				} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
					Exception error = result.getError();
					LogUtil.e(error.getMessage());
				}
			}
		}
	}

	/**
	 * Method to get video path from gallery
	 */
	private String getVideoPathFromGallery(Uri uri){
		if(uri == null)
			return null;
		String volumePath = null;
		try{
			volumePath = FileUtil.getVideoPath(this, uri);
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
		return volumePath;
	}

	/**
	 * Reads the DATA column of the first row for the URI. Returns null when the resolver gives no
	 * cursor or anything throws; with an empty cursor, getString fails and the catch also yields
	 * null.
	 */
	public String getPath(Context context, Uri uri) {
		try{
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {

				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				return cursor.getString(column_index);
			}
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
		return null;
	}

	/**
	 * Static REST fetch of the unread count, driving the same badge as the socket. prefs and the
	 * views are static, so this works only after some MainActivity has run onCreate; before that
	 * the token read throws and the outer catch logs it.
	 */
	public static void getNotificationCount(){
		try {
			Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getNotificationCount("Token " + prefs.getToken());
			// Retrofit delivers enqueue callbacks on the Android main thread, so the badge views
			// are touched directly. Every failure path hides the badge and writes 0.
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					try {
						if (response.body() != null) {
							String jsonResponse = response.body().string();
							LogUtil.d(jsonResponse);
							JSONObject resbObj = new JSONObject(jsonResponse);
							if (resbObj.getString("statusType").equalsIgnoreCase("success")) {
								JSONObject detailObj = null;

								if (resbObj.has("detail")) {
									detailObj = resbObj.getJSONObject("detail");
								}

								// A success reply without a detail object leaves the badge as it
								// was.
								if(detailObj != null){
									String count = CommonUtils.checkKeyStringExists(detailObj, "notification_count");
									if(count.trim().length() > 0){
										// For example, "12" shows the badge with
										// formatNotificationCount(12). A count such as "abc" fails
										// parseInt and is shown as is, while "0" or an empty
										// string hides the badge.
										if(count.equalsIgnoreCase("0")){
											layoutNotificationCount.setVisibility(View.GONE);
											txtNotificationCount.setText("0");
										}else{
											layoutNotificationCount.setVisibility(View.VISIBLE);
											try{
												txtNotificationCount.setText(CommonUtils.formatNotificationCount(Integer.parseInt(count)));
											}catch(Exception e){
												LogUtil.e(e.getMessage());
												txtNotificationCount.setText(count);
											}
										}
									}else{
										layoutNotificationCount.setVisibility(View.GONE);
										txtNotificationCount.setText("0");
									}
								}
							} else {
								layoutNotificationCount.setVisibility(View.GONE);
								txtNotificationCount.setText("0");
							}
						} else {
							LogUtil.d("INVALID RESPONSE");
							layoutNotificationCount.setVisibility(View.GONE);
							txtNotificationCount.setText("0");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						layoutNotificationCount.setVisibility(View.GONE);
						txtNotificationCount.setText("0");
					} catch (IOException e) {
						e.printStackTrace();
						layoutNotificationCount.setVisibility(View.GONE);
						txtNotificationCount.setText("0");
					}

				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					LogUtil.e(t.getMessage());
					layoutNotificationCount.setVisibility(View.GONE);
					txtNotificationCount.setText("0");
				}
			});
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}

	//NOTIFICATION CARD READ STATUS
	public void markNotificationRead(String notificationId) {

		// Tells the server that the push notification with this id was opened. An empty body with
		// HTTP 401 sends the user to login; other outcomes are only logged.
		ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
		// prefs can be null if this runs before any onCreate, so a handler is built from the
		// application context.
		if (prefs == null)
			prefs = new SharedPrefsHandler(MyApplication.get());

		Call<ResponseBody> call = api.markNotificationAsRead("Token " + prefs.getToken(), notificationId);

		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.body() != null) {
						String jsonResponse = response.body().string();
						LogUtil.d(jsonResponse);
						JSONObject resbObj = new JSONObject(jsonResponse);
						resbObj.getString("statusType").equalsIgnoreCase("success");
					} else if (response.code() == 401) {
						CommonUtils.redirectToLogin(MyApplication.get());
					} else {
						LogUtil.d("INVALID RESPONSE");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LogUtil.e(t.getMessage());
			}
		});
	}

	/**
	 * The selected style is magenta text on a white disc and also clears the badge. The unselected
	 * style restores white text on like_bg and leaves visibility and count alone.
	 */
	public void changeNotificationCounterColor(boolean isSelected){
		if(isSelected){
			txtNotificationCount.setTextColor(getResources().getColor(R.color.colorMagenta));
			notificationCounterBG.setBackground(getResources().getDrawable(R.drawable.round_border_white_filled));
			layoutNotificationCount.setVisibility(View.GONE);
			txtNotificationCount.setText("0");
		}else{
			txtNotificationCount.setTextColor(getResources().getColor(R.color.colorWhite));
			notificationCounterBG.setBackground(getResources().getDrawable(R.drawable.like_bg));
		}
	}

	private void updateCurrenciesTable(){
		// Asks GlobalValues to refresh the stored currencies only when a network is available. The
		// progress callbacks show nothing, and success is only logged.
		if(CommonUtils.isNetworkAvailable(this)){
			GlobalValues.shouldUpdateCurrencyInDB(this, prefs, new CustomProgressDialog.ProgressDialogHandler() {
				@Override
				public void onShowProgress() {

				}

				@Override
				public void onSuccess() {
					Log.e("Success", "Success");
				}

				@Override
				public void onError(String msg) {

				}
			});
		}
	}

	private void updateNotificationsTable(){
		GlobalValues.shouldUpdateNotificationsInDB(this);
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			String event = intent.getStringExtra("event");
			LogUtil.d("receiver Got message: " + event);
			if(event != null){
				event.equalsIgnoreCase("up");
			}
		}
	};

	private void registerToolbarEventReceiver() {
		LocalBroadcastManager.getInstance(this).registerReceiver((mMessageReceiver), new IntentFilter("scrollEvent"));
	}

	private void unregisterToolbarEventReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Clears the back stack and puts a new CreateFeedPostFragment in the container without a
	 * back-stack entry, then highlights footer index 2, which also hides the header camera. path
	 * is the media file to attach, or "" for none; isGallery and fromHome are passed through
	 * unchanged.
	 */
	private void showCreatePostFragment(String path, boolean isGallery, boolean fromHome) {

		CommonUtils.clearFragmentBackStack(this);

		Fragment fragment = CreateFeedPostFragment.newInstance(TAG, path, isGallery, fromHome, "");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		try{
			if(fragment.isAdded())
				fragmentTransaction.replace(R.id.container, fragment).commit();
			else
				fragmentTransaction.add(R.id.container, fragment).commit();
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}

		changeFooterSelectedItem(2);
	}

	/**
	 * Sends this build's version string and the device type with the user token. When the server
	 * replies success with check false, CommonUtils.forceUpdateApp takes over. A missing check
	 * field, parse errors and network failures are only logged, so the app keeps running.
	 */
	private void verifyAppVersion(){

		try{
			String appVersion = "2.3.7";
			String deviceType = "android";
			Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).checkAppVersion("Token " + prefs.getToken(), deviceType, appVersion);
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					try {
						if (response.body() != null) {
							String jsonResponse = response.body().string();
							LogUtil.d(jsonResponse);
							JSONObject resbObj = new JSONObject(jsonResponse);
							if (resbObj.getString("statusType").equalsIgnoreCase("success")) {
								if(resbObj.has("check") && !resbObj.getBoolean("check")){
									CommonUtils.forceUpdateApp(MainActivity.this);
								}
							}
						} else {
							LogUtil.d("INVALID RESPONSE");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					LogUtil.e(t.getMessage());
				}
			});
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	//Profile pic and camera callbacks
	@Override
	public void onCloseProfilePicClick(String filePath) {
		// Closing the profile-picture preview pops it off the back stack.
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onUploadProfilePicClick(String filePath) {
		CommonUtils.clearFragmentBackStack(this);
		showCreatePostFragment(filePath, true, true);
	}

	/**
	 * Called with the captured file. The camera fragment is popped first; images then go to the
	 * cropper. If the cropper cannot start, a create-post screen opens with the uncropped file.
	 * Non-image results stop after the pop.
	 */
	@Override
	public void onMediaSelected(String filePath, String filePathInGallery, boolean isImage) {
		getSupportFragmentManager().popBackStack();

		if(isImage){
			try{
				CropImage.activity(Uri.fromFile(new File(filePath)))
						.setAllowRotation(false).setAllowFlipping(false)
						.start(this);
			}catch(Exception e){
				LogUtil.e(e.getMessage());
				showCreatePostFragment(filePath, isImage, true);
			}
		}
	}

	/**
	 * Header camera action: opens the in-app camera at once, or asks for camera permission under
	 * code 101, whose grant opens it.
	 */
	public void onCameraIconClick() {
		if(PermissionHandler.checkIfAlreadyhavePermission(MainActivity.this, PermissionHandler.CAMERA)){
			takePhotoFromCamera();
		}else{
			ActivityCompat.requestPermissions(MainActivity.this, PermissionHandler.CAMERA_PERMISSION, 101);
		}
	}

	/**
	 * Two-choice dialog titled rhsAction. Positive records video with the system camera, using
	 * code 103 if permission is missing; negative opens the in-app photo camera, using code 101.
	 * The dialog is dismissed before either action.
	 */
	public void showCameraActionAlert(String rhsAction, String lhsAction) {
		CustomDialog customDialog = new CustomDialog(this);
		customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		customDialog.setTitle(rhsAction);
		customDialog.showDescriptionText(false);
		customDialog.setPositiveText(getResources().getString(R.string.video));
		customDialog.setNegativeText(getResources().getString(R.string.image));

		customDialog.setCallback(new CustomDialog.DialogButtonCallback() {
			@Override
			public void onPositiveClick() {
				customDialog.dismiss();
				if(PermissionHandler.checkIfAlreadyhavePermission(MainActivity.this, PermissionHandler.CAMERA)){
					takeVideoFromCamera();
				}else{
					ActivityCompat.requestPermissions(MainActivity.this, PermissionHandler.CAMERA_PERMISSION, 103);
				}
			}

			@Override
			public void onNegativeClick() {
				customDialog.dismiss();
				if(PermissionHandler.checkIfAlreadyhavePermission(MainActivity.this, PermissionHandler.CAMERA)){
					takePhotoFromCamera();
				}else{
					ActivityCompat.requestPermissions(MainActivity.this, PermissionHandler.CAMERA_PERMISSION, 101);
				}
			}
		});
		customDialog.show();
	}

	/**
	 * Method to handle the notification type and redirection
	 */
	private void handleNotificationRedirect(){
		// Returns when either value is null, which happens when the intent had extras without
		// these keys.
		if(notificationType == null || redirectionId == null)
			return;
		// With both a type and a target id, a detail screen is added over the current content with
		// a back-stack entry, so back returns to the feed.
		if(notificationType.trim().length() > 0 && redirectionId.trim().length() > 0){

			Fragment fragment = null;
			// "Group Post activity" and "Group Post" open the post's comments in group mode, with
			// updateCommentLimit given the pushed comment position.
			if(notificationType.equalsIgnoreCase("Group Post activity")){
				fragment = FeedPostCommentsFragment.newInstance(TAG, redirectionId, 0, true, true);
				((FeedPostCommentsFragment) fragment).updateCommentLimit(pushCommentPosition);
			}else if(notificationType.equalsIgnoreCase("Session")){
				fragment = ViewSessionFragment.newInstance(redirectionId);
			}else if(notificationType.equalsIgnoreCase("Group Post")){
				fragment = FeedPostCommentsFragment.newInstance(TAG, redirectionId, 0, true, true);
				((FeedPostCommentsFragment) fragment).updateCommentLimit(pushCommentPosition);
			}else if(!notificationType.contains("Group") && !notificationType.contains("Session")){
					if(notificationType.equalsIgnoreCase("course")){
						fragment = ViewCourseFragment.newInstance(redirectionId);
					}else if(notificationType.equalsIgnoreCase("Media")){
						if(pushMediaId == null)
							pushMediaId = "";
						fragment = ViewPagerFragment.newInstance(TAG, redirectionId, pushMediaId, true);
					}else if(notificationType.equalsIgnoreCase("request_tab")){
						// The request_tab type opens the current user's own follower screen on its
						// sent_requests view, ignoring redirectionId.
						fragment = FollowerFollowingFragment.newInstance(TAG, prefs.getUserId(), "sent_requests");
					}else if(notificationType.equalsIgnoreCase("User")){
						fragment = ProfileFragment.newInstance(redirectionId, redirectionUserType);
					}else if(notificationType.equalsIgnoreCase("Post") || notificationType.equalsIgnoreCase("Scrapbook Post")){
						fragment = FeedPostCommentsFragment.newInstance(TAG, redirectionId, 0, false, true);
						((FeedPostCommentsFragment) fragment).updateCommentLimit(pushCommentPosition);
					}else if(notificationType.equalsIgnoreCase("bank_details")){
						fragment = BankDetailsFragment.newInstance();
					}else if(notificationType.equalsIgnoreCase("defaultNotification")){
						fragment = NotificationsFragment.newInstance();
					}else if(notificationType.equalsIgnoreCase("Refund")){
						fragment = TransactionDetailFragment.newInstance(redirectionId, "", false, true);
					}else if(notificationType.equalsIgnoreCase("Payment")){
						fragment = TransactionDetailFragment.newInstance(redirectionId, "", true, false);
					}
			}else{
				// Any other type containing "Group" or "Session", such as "Group Invite" or
				// "Session Update", opens the group screen with redirectionId.
				fragment = ViewGroupFragment.newInstance(redirectionId, false);
			}
			if(fragment != null)
				getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
			// Marked read whether or not a screen was chosen, as long as an id came with the push.
			if(notificationId != null && notificationId.trim().length() > 0){
				markNotificationRead(notificationId);
			}
		}else if(notificationType.trim().length() > 0){
			if(notificationsFrag == null){
				notificationsFrag = NotificationsFragment.newInstance();
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.container, notificationsFrag).commit();
		}
	}

	/**
	 * Lets other screens push an edited post into the kept home feed instance; without one, the
	 * update is only logged.
	 */
	public void updateHomeFeedPost(FeedPost feedPost){
		if(homeFeedFrag != null)
			((HomeFeedFragment) homeFeedFrag).updateFeedPost(feedPost);
		else
			LogUtil.e("UPDATE POST: homeFeedFrag null");
	}

	/**
	 * Static, so any caller can toggle the spinner of the last created activity; before any layout
	 * is bound it does nothing.
	 */
	public static void showProgressBar(){
		if(layoutProgress != null)
			layoutProgress.setVisibility(View.VISIBLE);
	}

	public static void hideProgressBar(){
		if(layoutProgress != null)
			layoutProgress.setVisibility(View.GONE);
	}

	/**
	 * Takes the shared socket from MyApplication and, only when it exists and is not connected,
	 * registers handlers and connects. The four message listeners are removed before being added,
	 * so each stays registered once across repeated calls. A connected or missing socket is left
	 * untouched.
	 */
	private void connectSocket(){

		mSocket = MyApplication.get().getSocket();
		if(mSocket != null && !mSocket.connected()){
			mSocket.off("notification_message", onNotificationMessage);
			mSocket.off("post_message", onPostMessage);
			mSocket.off("media_message", onMediaMessage);
			mSocket.off("new_post_message", onNewPostMessage);

			mSocket.on(Socket.EVENT_CONNECT, onConnect);
			mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
			mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
			mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);

			mSocket.on("notification_message", onNotificationMessage);
			mSocket.on("post_message", onPostMessage);
			mSocket.on("media_message", onMediaMessage);
			mSocket.on("new_post_message", onNewPostMessage);

			mSocket.connect();
			LogUtil.e("SocketIO: Connecting.... ");
		}
	}

	/**
	 * Retries the connection 2 s later on the main thread, only if the activity is not finishing,
	 * a network is available and the held socket exists but is disconnected. emitPostNotification
	 * calls this before every emit.
	 */
	public void reConnectSocket(){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try{
									if(!isFinishing() && CommonUtils.isNetworkAvailable(MainActivity.this)){
										if(mSocket != null && !mSocket.connected())
											connectSocket();
									}
								}catch(Exception e){
									LogUtil.e(e.getMessage());
								}
							}
						});

					}
				}, 2000);
			}
		});
	}

	/**
	 * On each connect the count poll restarts, so the badge is refreshed every 3 s while
	 * connected.
	 */
	private Emitter.Listener onConnect = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			LogUtil.e("SocketIO: Connected socket.... ");
			emitNotification();
		}
	};


	private Emitter.Listener onDisconnect = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			LogUtil.e("SocketIO: Disconnected socket.... " + String.format("onDisconnect reason:  %s", args));
		}
	};

	/**
	 * Registered for both connect errors and timeouts. It only logs; retries come from
	 * reConnectSocket, the next footer tap or the next resume.
	 */
	private Emitter.Listener onConnectError = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			LogUtil.e("SocketIO: Error connecting socket.... "+ String.format("onConnectError reason:  %s",args));
		}
	};

	/**
	 * Listeners may run off the main thread, so each handler moves view work onto it with
	 * runOnUiThread. Each listener passes the first argument as text, or "" when there is none.
	 */
	private Emitter.Listener onNotificationMessage = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			String response = "";
			if (args.length > 0) {
				response = args[0].toString();
			}
			LogUtil.e("SocketIO: onNotificationMessage.... :" + response);
			handleNotificationSocket(response);
		}
	};

	private Emitter.Listener onPostMessage = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			String response = "";
			if (args.length > 0) {
				response = args[0].toString();
			}
			LogUtil.e("SocketIO: onPostMessage.... :" + response);
			handlePostSocket(response);
		}
	};

	private Emitter.Listener onMediaMessage = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			String response = "";
			if (args.length > 0) {
				response = args[0].toString();
			}
			LogUtil.e("SocketIO: onMediaMessage.... :" + response);
			handleMediaSocket(response);
		}
	};

	private Emitter.Listener onNewPostMessage = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			String response = "";
			if (args.length > 0) {
				response = args[0].toString();
			}
			LogUtil.e("SocketIO: onNewPostMessage.... :" + response);
			handleNewPostSocket(response);
		}
	};

	/**
	 * Disconnects the held socket, drops the four message listeners and clears the socket held by
	 * MyApplication. Does nothing if this activity never obtained a socket.
	 */
	private void disconnectSocket(){

		if(mSocket != null){
			mSocket.disconnect();
			mSocket.off("notification_message", onNotificationMessage);
			mSocket.off("post_message", onPostMessage);
			mSocket.off("media_message", onMediaMessage);
			mSocket.off("new_post_message", onNewPostMessage);
			MyApplication.get().setmSocket(null);
		}
	}

	/**
	 * Only one poll timer is kept: each connect cancels and purges the previous timer before
	 * starting another.
	 */
	private Timer emitTimer;
	private void emitNotification(){
		try{
			if(emitTimer != null){
				emitTimer.cancel();
				emitTimer.purge();
			}
			emitTimer = new Timer();
			// Runs on the timer's own thread every 3000 ms, starting at once. It emits
			// get_notification_count with the user id, but only while the socket is connected.
			emitTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					try{
						if(mSocket != null && mSocket.connected()){
							JSONObject data = new JSONObject();
							data.put("user_id", prefs.getUserId());
							mSocket.emit("get_notification_count", data.toString());
						}
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}
			}, 0, 3000);

		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	/**
	 * Builds the socket payload for a post or media activity of the given type and sends it as
	 * post_message.
	 */
	public void emitPostNotification(int type, String postId, String commentId, String commentReplyId, String comment){
		// Types 0–9 describe post activity. Types 10–19 add manipulate_media and
		// manipulate_media_view, with 14–19 mirroring 0, 1, 7, 8, 5 and 6 for media. An unknown
		// type sends an empty object. With a null socket the emit throws and the catch logs it;
		// the scheduled reconnect only runs 2 s after this emit.
		try{
			reConnectSocket();
			JSONObject data = new JSONObject();
			switch(type){
				// Example: type 3 with postId "p1" sends {"activity":"post_like","post_id":"p1"}
				// as post_message.
				case 0:
					data.put("activity", "comment_like");
					data.put("comment_id", commentId);
					break;
				case 1:
					data.put("activity", "comment_reply_like");
					data.put("comment_reply_id", commentReplyId);
					break;
				case 2:
					data.put("activity", "post_comment_reply");
					data.put("comment_id", commentId);
					data.put("comment_reply", commentReplyId);
					break;
				case 3:
					data.put("activity", "post_like");
					data.put("post_id", postId);
					break;
				case 4:
					// For the comment and comment-update types, the commentId argument is sent
					// under the key comment; for replies, commentReplyId goes under comment_reply.
					data.put("activity", "post_comment");
					data.put("comment", commentId);
					break;
				case 5:
					data.put("activity", "comment_delete");
					data.put("comment_id", commentId);
					data.put("post_id", postId);
					break;
				case 6:
					data.put("activity", "comment_reply_delete");
					data.put("comment_id", commentId);
					data.put("reply_id", commentReplyId);
					break;
				case 7:
					data.put("activity", "comment_update");
					data.put("comment", commentId);
					break;
				case 8:
					data.put("activity", "comment_reply_edit");
					data.put("comment_reply", commentReplyId);
					break;
				case 9:
					data.put("activity", "post_share");
					data.put("post_id", postId);
					data.put("reply_count", false);
					break;
				case 10:
					data.put("activity", "media_like");
					data.put("post_id", postId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 11:
					data.put("activity", "media_comment");
					data.put("comment", commentId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 12:
					data.put("activity", "media_share");
					data.put("post_id", postId);
					data.put("reply_count", false);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 13:
					data.put("activity", "media_comment_reply");
					data.put("comment_id", commentId);
					data.put("comment_reply", commentReplyId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 14:
					data.put("activity", "comment_like");
					data.put("comment_id", commentId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 15:
					data.put("activity", "comment_reply_like");
					data.put("comment_reply_id", commentReplyId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 16:
					data.put("activity", "comment_update");
					data.put("comment", commentId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 17:
					data.put("activity", "comment_reply_edit");
					data.put("comment_reply", commentReplyId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 18:
					data.put("activity", "comment_delete");
					data.put("comment_id", commentId);
					data.put("post_id", postId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
				case 19:
					data.put("activity", "comment_reply_delete");
					data.put("comment_id", commentId);
					data.put("reply_id", commentReplyId);
					data.put("manipulate_media", true);
					data.put("manipulate_media_view", true);
					break;
			}
			mSocket.emit("post_message", data.toString());
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	private void handleNotificationSocket(final String response){
		// Blank payloads are ignored. Otherwise the payload is parsed once here and all view work
		// runs on the UI thread; a malformed payload is logged and dropped.
		if(response.trim().length() == 0)
			return;
		try{
			final JSONObject jsonResult = new JSONObject(response);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateNotificationCount(jsonResult);
				}
			});
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}


	/**
	 * Method to update the notification count
	 * @param resbObj
	 */
	private void updateNotificationCount(JSONObject resbObj){
		// data is a comma-separated string of exactly six fields: notification, request, followers
		// and following counts, then profile id and user id. Any other field count is ignored. For
		// example, "3,1,20,15,p7,u9" shows the badge with 3 and passes u9 with 1, 20 and 15 to an
		// open profile or follower screen.
		String data = CommonUtils.checkKeyStringExists(resbObj, "data");
		if(data == null || data.trim().length() == 0)
			return;
		String[] splitData = data.split(",");

		if(splitData.length != 6)
			return;
		try{
			JSONObject obj = new JSONObject();
			obj.put("notification_count", splitData[0]);
			obj.put("request_count", splitData[1]);
			obj.put("followers_count", splitData[2]);
			obj.put("following_count", splitData[3]);
			obj.put("profile_id", splitData[4]);
			obj.put("user_id", splitData[5]);
			obj.put("is_post_notification", false);

			try{
				String count = CommonUtils.checkKeyStringExists(obj, "notification_count");
				// Same badge rules as the REST fetch: "0" or empty hides it, an integer is
				// formatted, and other text is shown as is.
				if(count.trim().length() > 0){
					if(count.equalsIgnoreCase("0")){
						layoutNotificationCount.setVisibility(View.GONE);
						txtNotificationCount.setText("0");
					}else{
						layoutNotificationCount.setVisibility(View.VISIBLE);
						try{
							txtNotificationCount.setText(CommonUtils.formatNotificationCount(Integer.parseInt(count)));
						}catch(Exception e){
							LogUtil.e(e.getMessage());
							txtNotificationCount.setText(count);
						}
					}
				}else{
					layoutNotificationCount.setVisibility(View.GONE);
					txtNotificationCount.setText("0");
				}

				//Show notification pop up
				try{
					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
					if(fragment != null){
						String selectedFrag = fragment.getClass().getSimpleName();
						// Only the notifications screen gets the in-page pop-up with the count;
						// "0" or an empty count hides it.
						if(selectedFrag.equalsIgnoreCase(NotificationsFragment.class.getSimpleName())){
							if(count.trim().length() > 0){
								if(count.equalsIgnoreCase("0")){
									((NotificationsFragment) fragment).hideNotificationPopUp();
								}else{
									((NotificationsFragment) fragment).showNewNotificationPopUp(count);
								}
							}else{
								((NotificationsFragment) fragment).hideNotificationPopUp();
							}
						}
					}
				}catch(Exception e){
					LogUtil.e(e.getMessage());
				}
			}catch(Exception e){
				LogUtil.e(e.getMessage());
			}

			try{
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
				if(fragment != null){
					String selectedFrag = fragment.getClass().getSimpleName();
					// Profile and follower screens receive the user id plus request, follower and
					// following counts read back as integers.
					if(selectedFrag.equalsIgnoreCase(ProfileFragment.class.getSimpleName())){
						((ProfileFragment) fragment).updateRequestCount(CommonUtils.checkKeyStringExists(obj, "user_id"),
								CommonUtils.checkKeyIntExists(obj, "request_count"), CommonUtils.checkKeyIntExists(obj, "followers_count"),
								CommonUtils.checkKeyIntExists(obj, "following_count"));
					}else if(selectedFrag.equalsIgnoreCase(FollowerFollowingFragment.class.getSimpleName())){
						((FollowerFollowingFragment) fragment).showNewNotificationPopUp(CommonUtils.checkKeyStringExists(obj, "user_id"),
								CommonUtils.checkKeyIntExists(obj, "request_count"), CommonUtils.checkKeyIntExists(obj, "followers_count"),
								CommonUtils.checkKeyIntExists(obj, "following_count"));
					}
				}
			}catch(Exception e){
				LogUtil.e(e.getMessage());
			}

		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	/**
	 * Method to handle the comment actions
	 * @param response
	 */
	private void handlePostSocket(final String response){
		// Dropped when blank or while the app is in the background. A payload whose data is
		// missing, or that createJSONFromResponse cannot map, is dropped too.
		if(response.trim().length() == 0)
			return;
		if(!MyApplication.get().IS_APP_IN_FOREGROUND)
			return;
		try{
			JSONObject resbObj = new JSONObject(response);

			String data = CommonUtils.checkKeyStringExists(resbObj, "data");
			if(data == null || data.trim().length() == 0)
				return;
			final JSONObject jsonResult = createJSONFromResponse(resbObj);
			if(jsonResult == null)
				return;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						// Events caused by the current user are skipped, comparing the user id
						// from the payload case-insensitively.
						if(prefs != null && !prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonResult, "user_id"))){
							//show notification card
							Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
							if(fragment != null){
								String selectedFrag = fragment.getClass().getSimpleName();
								// Comment screens get the whole mapped JSON for their pop-up. The
								// media pager only gets the post counters, with the media flag
								// false.
								if(selectedFrag.equalsIgnoreCase(FeedPostCommentsFragment.class.getSimpleName())){
									((FeedPostCommentsFragment) fragment).showNewNotificationPopUp(jsonResult.toString());
								}else if(selectedFrag.equalsIgnoreCase(FeedPostSingleMediaCommentsFragment.class.getSimpleName())){
									((FeedPostSingleMediaCommentsFragment) fragment).showNewNotificationPopUp(jsonResult.toString());
								}else if(selectedFrag.equalsIgnoreCase(ViewPagerFragment.class.getSimpleName())){
									((ViewPagerFragment) fragment).updatePostCounters(CommonUtils.checkKeyStringExists(jsonResult, "post_id"), CommonUtils.checkKeyIntExists(jsonResult, "likes_count"),
											CommonUtils.checkKeyIntExists(jsonResult, "comment_count"), CommonUtils.checkKeyIntExists(jsonResult, "share_count"), false);
								}
							}
						}
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}
			});

		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	/**
	 * Method to handle the media actions
	 * @param response
	 */
	private void handleMediaSocket(final String response){
		// Same gating as handlePostSocket, but the payload is mapped by
		// createMediaJSONFromResponse.
		if(response.trim().length() == 0)
			return;
		if(!MyApplication.get().IS_APP_IN_FOREGROUND)
			return;
		try{
			JSONObject resbObj = new JSONObject(response);
			String data = CommonUtils.checkKeyStringExists(resbObj, "data");
			if(data == null || data.trim().length() == 0)
				return;
			final JSONObject jsonResult = createMediaJSONFromResponse(resbObj);
			if(jsonResult == null)
				return;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						if(prefs != null && !prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonResult, "user_id"))){
							//show notification card
							Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
							if(fragment != null){
								String selectedFrag = fragment.getClass().getSimpleName();
								if(selectedFrag.equalsIgnoreCase(ViewPagerFragment.class.getSimpleName())){
									// The pager updates counters only for like, share, comment and
									// delete actions, keyed by media_id with the media flag true;
									// other actions are ignored there.
									if(CommonUtils.checkKeyStringExists(jsonResult, "action").equalsIgnoreCase("post_like") ||
											CommonUtils.checkKeyStringExists(jsonResult, "action").equalsIgnoreCase("post_share") ||
											CommonUtils.checkKeyStringExists(jsonResult, "action").equalsIgnoreCase("post_comment")||
											CommonUtils.checkKeyStringExists(jsonResult, "action").equalsIgnoreCase("comment_delete")){
										((ViewPagerFragment) fragment).updatePostCounters(CommonUtils.checkKeyStringExists(jsonResult, "media_id"), CommonUtils.checkKeyIntExists(jsonResult, "likes_count"),
												CommonUtils.checkKeyIntExists(jsonResult, "comment_count"), CommonUtils.checkKeyIntExists(jsonResult, "share_count"), true);
									}
								}else if(selectedFrag.equalsIgnoreCase(FeedPostMediaCommentsFragment.class.getSimpleName())){
									((FeedPostMediaCommentsFragment) fragment).showNewNotificationPopUp(jsonResult.toString());
								}
							}
						}
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}
			});

		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	/**
	 * Method to handle the new post actions
	 * @param response
	 */
	private void handleNewPostSocket(final String response){
		if(response.trim().length() == 0)
			return;
		if(!MyApplication.get().IS_APP_IN_FOREGROUND)
			return;
		try{
			JSONObject resbObj = new JSONObject(response);

			String data = CommonUtils.checkKeyStringExists(resbObj, "data");
			if(data == null || data.trim().length() == 0)
				return;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						// data is split on commas, and its first field is compared with the
						// current user id so the user's own posts raise no pop-up.
						String[] notifData = data.split(",");

						if(prefs != null && notifData.length > 0 && !prefs.getUserId().equalsIgnoreCase(notifData[0])){
							//show notification card
							Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
							if(fragment != null){
								String selectedFrag = fragment.getClass().getSimpleName();
								// Screen-specific substring filters on data: the home feed shows
								// the pop-up unless data contains scrapbook; profile needs
								// profile, the group screen needs group_post and the scrapbook
								// needs scrapbook.
								if(selectedFrag.equalsIgnoreCase(HomeFeedFragment.class.getSimpleName())){
									if(!data.contains("scrapbook"))
										((HomeFeedFragment) fragment).showNewNotificationPopUp();
								}else if(selectedFrag.equalsIgnoreCase(ProfileFragment.class.getSimpleName())){
									if(data.contains("profile"))
										((ProfileFragment) fragment).showNewNotificationPopUp(notifData);
								}else if(selectedFrag.equalsIgnoreCase(ViewGroupFragment.class.getSimpleName())){
									if(data.contains("group_post"))
										((ViewGroupFragment) fragment).showNewNotificationPopUp(notifData);
								}else if(selectedFrag.equalsIgnoreCase(ScrapbookFragment.class.getSimpleName())){
									if(data.contains("scrapbook"))
										((ScrapbookFragment) fragment).showNewNotificationPopUp();
								}
							}
						}
					}catch(Exception e){
						LogUtil.e(e.getMessage());
					}
				}
			});

		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	}

	/**
	 * Maps a post_message payload, whose data object holds an action and a comma-separated data
	 * string, into named fields chosen by action. Returns null when the data object or string is
	 * missing or the field count does not match the action. An unknown action returns JSON holding
	 * only the action. String.split drops trailing empty strings, so a payload ending in an empty
	 * field has one field fewer and is rejected.
	 */
	private JSONObject createJSONFromResponse(JSONObject resItemObj){
		JSONObject json = new JSONObject();
		try{
			JSONObject dataObj = CommonUtils.checkKeyObjectExists(resItemObj, "data");
			if(dataObj == null)
				return null;
			String action = CommonUtils.checkKeyStringExists(dataObj, "action");
			String data = CommonUtils.checkKeyStringExists(dataObj, "data");
			json.put("action", action);
			if(data == null || data.trim().length() == 0)
				return null;
			String[] splitData = data.split(",");

			if(splitData.length == 0)
				return null;
			// Example: post_like with "u4,12,3,1,p9" gives user_id u4, likes_count 12,
			// comment_count 3, share_count 1 and post_id p9. "u4,12,3,1" has four fields and
			// returns null.
			if(action.equalsIgnoreCase("post_like") ||
					action.equalsIgnoreCase("post_share")){
				if(splitData.length != 5)
					return null;
				//user_id, likes_count, comment_count, share_count, post_id
				json.put("user_id", splitData[0]);
				json.put("likes_count", splitData[1]);
				json.put("comment_count", splitData[2]);
				json.put("share_count", splitData[3]);
				json.put("post_id", splitData[4]);
			}else if(action.equalsIgnoreCase("post_comment") || action.equalsIgnoreCase("comment_delete")){
				if(splitData.length != 6)
					return null;
				//user_id, likes_count, comment_count, share_count, comment_id, post_id
				json.put("user_id", splitData[0]);
				json.put("likes_count", splitData[1]);
				json.put("comment_count", splitData[2]);
				json.put("share_count", splitData[3]);
				json.put("comment_id", splitData[4]);
				json.put("post_id", splitData[5]);
			}else if(action.equalsIgnoreCase("post_comment_reply")){
				if(splitData.length != 5)
					return null;
				//user_id, comment_id, reply_count, comment_reply, post_id
				json.put("user_id", splitData[0]);
				json.put("comment_id", splitData[1]);
				json.put("reply_count", splitData[2]);
				json.put("comment_reply", splitData[3]);
				json.put("post_id", splitData[4]);
			}else if(action.equalsIgnoreCase("comment_reply_delete")){
				if(splitData.length != 5)
					return null;
				//user_id, comment_id, comment_reply_id, reply_count, post_id
				json.put("user_id", splitData[0]);
				json.put("comment_id", splitData[1]);
				json.put("comment_reply_id", splitData[2]);
				json.put("reply_count", splitData[3]);
				json.put("post_id", splitData[4]);
			}else if(action.equalsIgnoreCase("comment_reply_edit")){
				if(splitData.length != 4)
					return null;
				//user_id, comment_reply, comment_id, post_id
				json.put("user_id", splitData[0]);
				json.put("comment_reply", splitData[1]);
				json.put("comment_id", splitData[2]);
				json.put("post_id", splitData[3]);
			}else if(action.equalsIgnoreCase("comment_like")){
				if(splitData.length != 4)
					return null;
				//user_id, comment_id, comment_like_count, post_id
				json.put("user_id", splitData[0]);
				json.put("comment_id", splitData[1]);
				json.put("comment_like_count", splitData[2]);
				json.put("post_id", splitData[3]);
			}else if(action.equalsIgnoreCase("comment_reply_like")){
				if(splitData.length != 5)
					return null;
				//user_id, comment_id, comment_reply_id, comment_reply_like_count, post_id
				json.put("user_id", splitData[0]);
				json.put("comment_id", splitData[1]);
				json.put("comment_reply_id", splitData[2]);
				json.put("comment_reply_like_count", splitData[3]);
				json.put("post_id", splitData[4]);
			}else if(action.equalsIgnoreCase("comment_update")){
				if(splitData.length != 3)
					return null;
				//user_id, comment_id, post_id
				json.put("user_id", splitData[0]);
				json.put("comment_id", splitData[1]);
				json.put("post_id", splitData[2]);
			}
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
		LogUtil.d("data: " + json.toString());
		return json;
	}

	/**
	 * Same parsing for media_message payloads, always ending in media_id. Like, share, comment and
	 * delete carry five fields with counters; every other known action carries only user_id and
	 * media_id.
	 */
	private JSONObject createMediaJSONFromResponse(JSONObject resItemObj){
		JSONObject json = new JSONObject();
		try{
			JSONObject dataObj = CommonUtils.checkKeyObjectExists(resItemObj, "data");
			if(dataObj == null)
				return null;
			String action = CommonUtils.checkKeyStringExists(dataObj, "action");
			String data = CommonUtils.checkKeyStringExists(dataObj, "data");
			json.put("action", action);
			if(data == null || data.trim().length() == 0)
				return null;
			String[] splitData = data.split(",");

			if(splitData.length == 0)
				return null;
			if(action.equalsIgnoreCase("post_like") ||
					action.equalsIgnoreCase("post_share")){
				if(splitData.length != 5)
					return null;
				//user_id, likes_count, comment_count, share_count, media_id
				json.put("user_id", splitData[0]);
				json.put("likes_count", splitData[1]);
				json.put("comment_count", splitData[2]);
				json.put("share_count", splitData[3]);
				json.put("media_id", splitData[4]);
			}else if(action.equalsIgnoreCase("post_comment") || action.equalsIgnoreCase("comment_delete")){
				// Unlike the post mapping, comment and comment_delete take five fields here, with
				// no comment id.
				if(splitData.length != 5)
					return null;
				//user_id, likes_count, comment_count, share_count, media_id
				json.put("user_id", splitData[0]);
				json.put("likes_count", splitData[1]);
				json.put("comment_count", splitData[2]);
				json.put("share_count", splitData[3]);
				json.put("media_id", splitData[4]);
			}else if(action.equalsIgnoreCase("post_comment_reply")){
				// Example: post_comment_reply with "u4,m2" gives user_id u4 and media_id m2. Any
				// other field count returns null.
				if(splitData.length != 2)
					return null;
				//user_id, media_id
				json.put("user_id", splitData[0]);
				json.put("media_id", splitData[1]);
			}else if(action.equalsIgnoreCase("comment_reply_delete")){
				if(splitData.length != 2)
					return null;
				//user_id, media_id
				json.put("user_id", splitData[0]);
				json.put("media_id", splitData[1]);
			}else if(action.equalsIgnoreCase("comment_reply_edit")){
				if(splitData.length != 2)
					return null;
				//user_id, media_id
				json.put("user_id", splitData[0]);
				json.put("media_id", splitData[1]);
			}else if(action.equalsIgnoreCase("comment_like")){
				if(splitData.length != 2)
					return null;
				//user_id, media_id
				json.put("user_id", splitData[0]);
				json.put("media_id", splitData[1]);
			}else if(action.equalsIgnoreCase("comment_reply_like")){
				if(splitData.length != 2)
					return null;
				//user_id, media_id
				json.put("user_id", splitData[0]);
				json.put("media_id", splitData[1]);
			}else if(action.equalsIgnoreCase("comment_update")){
				if(splitData.length != 2)
					return null;
				//user_id, media_id
				json.put("user_id", splitData[0]);
				json.put("media_id", splitData[1]);
			}
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
		LogUtil.d("Media data: " + json.toString());
		return json;
	}

}
