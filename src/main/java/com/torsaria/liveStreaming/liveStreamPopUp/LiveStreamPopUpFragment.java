/*
 * Shows a popup before a live session starts, with a camera preview, video and audio switches and
 * a start button, and then launches the streaming screen. newInstance packs the session values
 * into the fragment arguments. onCreateView copies them into fields, and initView and
 * setClickListeners then build the UI from those fields, so the fields must be set before either
 * runs. setupCamera runs at once if camera permission is already held, or from
 * onRequestPermissionsResult after the request. Pressing start enqueues two server calls for
 * group-session owners and opens LiveStreamingActivity, passing along the current switch states.
 */
package com.torsaria.liveStreaming.liveStreamPopUp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.LiveStreamPopupDialogBinding;
import com.torsaria.liveStreaming.LiveStreamingActivity;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class LiveStreamPopUpFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    private LiveStreamPopupDialogBinding binding;
    private SharedPrefsHandler prefs;
    /**
     * Filled only in onCreateView, from the arguments or from fixed defaults. initView parses
     * startDateTime and endDateTime with the pattern "yyyy-MM-dd HH:mm:ss", and most of these
     * fields are forwarded as extras when the session starts.
     */
    private String liveSessionId, sessionOwnerId, groupId, name, duration, startDateTime, endDateTime;
    private int maxParticipants;
    private boolean isGroupSession, isSessionOwner, isVideoType;

    /**
     * Each value goes into the argument Bundle under a key that onCreateView reads back, so a key
     * renamed here must be renamed there too. Because the values live in the arguments rather than
     * in fields, they are kept when Android recreates the fragment.
     */
    public static Fragment newInstance(String liveSessionId, String sessionOwnerId, String groupId,
                                       String name, String duration,
                                       String startDateTime, String endDateTime,
                                       boolean isGroupSession, boolean isSessionOwner, boolean isVideoType,
                                       int maxParticipants) {
        Fragment liveStreamPopUpFragment = new LiveStreamPopUpFragment();
        Bundle args = new Bundle();
        args.putString("liveSessionId", liveSessionId);
        args.putString("sessionOwnerId", sessionOwnerId);
        args.putString("groupId", groupId);
        args.putString("name", name);
        args.putString("duration", duration);
        args.putString("startDateTime", startDateTime);
        args.putString("endDateTime", endDateTime);
        args.putBoolean("isGroupSession", isGroupSession);
        args.putBoolean("isSessionOwner", isSessionOwner);
        args.putBoolean("isVideoType", isVideoType);
        args.putInt("maxParticipants", maxParticipants);
        liveStreamPopUpFragment.setArguments(args);
        return liveStreamPopUpFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.live_stream_popup_dialog, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            liveSessionId = bundle.getString("liveSessionId");
            sessionOwnerId = bundle.getString("sessionOwnerId");
            groupId = bundle.getString("groupId");
            name = bundle.getString("name");
            duration = bundle.getString("duration");
            startDateTime = bundle.getString("startDateTime");
            endDateTime = bundle.getString("endDateTime");
            maxParticipants = bundle.getInt("maxParticipants");
            isGroupSession = bundle.getBoolean("isGroupSession");
            isSessionOwner = bundle.getBoolean("isSessionOwner");
            isVideoType = bundle.getBoolean("isVideoType");
        } else {
            liveSessionId = "00";
            sessionOwnerId = "00";
            name = "00";
            duration = "00";
            startDateTime = "00";
            endDateTime = "00";
            maxParticipants = 9;
            isGroupSession = false;
            isSessionOwner = false;
            isVideoType = false;
        }

        // Header and footer are hidden only when the host is MainActivity; any other host keeps
        // its own chrome.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultHeader(true);
            ((MainActivity) getActivity()).hideDefaultFooter(true);
        }
        // Fields are set by this point, so initView can read name, the times and the owner and
        // video flags, and setClickListeners can forward them.
        initView();
        setClickListeners();
        return view;
    }

    /**
     * On phones the camera preview is closed and reopened after a rotation or other configuration
     * change; tablets skip this entirely. Any exception is logged rather than thrown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!CommonUtils.isTablet(getActivity())) {
            // reopen the camera shortly after a configuration change on phones
            try {
                if (binding != null) {
                    // Without camera permission, or with video switched off, the camera is neither
                    // closed nor reopened.
                    if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)
                            && binding.switchBlockVideo.isOn()) {
                        binding.camera.close();
                        // The Handler uses the current thread's looper, so the reopen runs 100 ms
                        // later on the main thread. A failure there is caught inside the Runnable,
                        // because the outer try has already finished by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    binding.camera.open();
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                            }
                        }, 100);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }


    private void initView() {
        prefs = new SharedPrefsHandler(getActivity());
        // With permission already held the camera is set up now. Otherwise the request is sent,
        // and setupCamera waits for the result callback with code 103.
        if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
            setupCamera();
        } else {
            // Request code 103 must match the check in onRequestPermissionsResult.
            requestPermissions(PermissionHandler.CAMERA_STORAGE, 103);
        }

        binding.txtName.setText(CommonUtils.capitalizeString(name));

        // Both times are shown as a range of clock times only, and the date part is dropped. With
        // standard pattern letters, 13:05:00 is shown as 01:05 PM.
        String startTime = CommonUtils.changeDateFormat(startDateTime, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
        String endTime = CommonUtils.changeDateFormat(endDateTime, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
        binding.txtDuration.setText(startTime + " - " + endTime);

        // Only the session owner may change the audio switch. Other users have it forced off and
        // disabled, with an explanatory message shown, so they always start with audio off.
        if (isSessionOwner) {
            binding.switchBlockAudio.setEnabled(true);
            binding.txtAudioMsg.setVisibility(View.GONE);
        } else {
            binding.switchBlockAudio.setOn(false);
            binding.switchBlockAudio.setEnabled(false);
            binding.txtAudioMsg.setVisibility(View.VISIBLE);
        }

        //show user profile image on ui
        RequestOptions requestOption = new RequestOptions()
                .circleCrop()
                .error(R.drawable.ic_default_profile)
                .placeholder(R.drawable.ic_default_profile);
        // Loads the saved profile picture as a circle, showing the default drawable while it loads
        // and if it fails.
        Glide.with(getActivity())
                .load(prefs.getProfilePic())
                .apply(requestOption)
                .into(binding.ivProfile);
    }


    private void setClickListeners() {
        //to not cancel popup on click of card view
        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Dismissing pops this fragment off the back stack. The parent layout below does the same,
        // so tapping outside the card also closes it.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        binding.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        // Nothing happens offline except a toast. When online, both server calls are only enqueued
        // and run in the background, so the activity launches without waiting for them; the popup
        // is popped before the activity starts.
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    sessionStartNotification();
                    sessionStartEndTiming();
                    Intent intent = new Intent(getActivity(), LiveStreamingActivity.class);
                    intent.putExtra("liveSessionId", liveSessionId);
                    intent.putExtra("sessionOwnerId", sessionOwnerId);
                    intent.putExtra("name", name);
                    intent.putExtra("duration", duration);
                    intent.putExtra("endDateTime", endDateTime);
                    intent.putExtra("maxParticipants", maxParticipants);
                    intent.putExtra("isGroupSession", isGroupSession);
                    intent.putExtra("isSessionOwner", isSessionOwner);
                    intent.putExtra("isVideoType", isVideoType);
                    // The streaming screen gets the switch states as enableVideo and enableAudio,
                    // separate from the session's isVideoType.
                    intent.putExtra("enableVideo", binding.switchBlockVideo.isOn());
                    intent.putExtra("enableAudio", binding.switchBlockAudio.isOn());
                    getFragmentManager().popBackStack();
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Turning video on shows the live preview and hides the placeholder and profile picture;
        // turning it off does the reverse and closes the camera, so what is shown always matches
        // whether the camera is open.
        binding.switchBlockVideo.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    binding.camera.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                    binding.layoutProfilePic.setVisibility(View.GONE);
                    binding.camera.open();
                } else {
                    binding.camera.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.layoutProfilePic.setVisibility(View.VISIBLE);
                    binding.camera.close();
                }
            }
        });
    }


    /**
     * Called from initView or after camera permission is granted. Video sessions get a live
     * preview; other sessions get the switch forced off and disabled, so video cannot be enabled
     * for them.
     */
    private void setupCamera() {
        //setup camera if session type is video
        if (isVideoType) {
            binding.switchBlockVideo.setEnabled(true);
            binding.emptyView.setVisibility(View.GONE);
            binding.layoutProfilePic.setVisibility(View.GONE);
            binding.camera.setVisibility(View.VISIBLE);
            // The camera is tied to the view's lifecycle rather than the fragment's, so the
            // library can follow the view being created and destroyed.
            binding.camera.setLifecycleOwner(getViewLifecycleOwner());
            binding.camera.setFlash(Flash.OFF);
            // Flash is off and picture mode is used because only a preview is needed here.
            binding.camera.setMode(Mode.PICTURE);
            binding.camera.open();
        } else {
            binding.switchBlockVideo.setOn(false);
            binding.switchBlockVideo.setEnabled(false);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.layoutProfilePic.setVisibility(View.VISIBLE);
            binding.camera.setVisibility(View.GONE);
            binding.camera.close();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result decides, even though a group of permissions was
        // requested. If it is denied, a toast appears and the preview stays hidden.
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //camera permission granted
                setupCamera();
            } else {
                //camera permission denied
                Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /***
     * This method created to call API to trigger notification for user.
     * Session start notification.
     */
    public void sessionStartNotification() {
        // Only the owner of a group session triggers the notification; for everyone else the
        // method does nothing.
        if(isGroupSession && isSessionOwner) {
            // The context comes from MyApplication.get() instead of the fragment. The callback
            // needs it after this fragment has already been popped by the start button.
            Context context = MyApplication.get();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            SharedPrefsHandler prefs = new SharedPrefsHandler(context);
            // The server expects the saved token with a "Token " prefix in the Authorization
            // header.
            String authorization = "Token " + prefs.getToken();
            Call<ResponseBody> call = apiService.sessionNotification(authorization, groupId);
            // Retrofit runs the call on a background thread and delivers the callbacks on the main
            // thread. For a non-2xx status the body is null, so a 401 reaches the redirect branch
            // below.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String responseString = response.body().string();
                            LogUtil.d(responseString);

                            JSONObject jsonObject = new JSONObject(responseString);

                            // getString throws JSONException if statusType is missing, and the
                            // catch below only prints it. The outcome is logged but does not
                            // change the UI.
                            String code = jsonObject.getString("statusType");
                            if (code.equalsIgnoreCase("success")) {
                            } else if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                            }

                        } else if (response.code() == 401) {
                            // A 401 means the saved token was rejected, so the user is sent back
                            // to the login flow.
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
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
    }


    /***
     * This method created to call API to send the start time for session or group session.
     * Start time format is "yyyy-MM-dd HH:mm".
     */
    public void sessionStartEndTiming() {
        // Same guard as the notification call. Because isGroupSession must be true to get here,
        // session_type is always sent as "group_session".
        if(isGroupSession && isSessionOwner) {
            Context context = MyApplication.get();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            SharedPrefsHandler prefs = new SharedPrefsHandler(context);
            String authorization = "Token " + prefs.getToken();
            HashMap<String, String> streamData = new HashMap<>();
            streamData.put("session_id", liveSessionId);
            streamData.put("session_type", isGroupSession ? "group_session" : "session");
            // The start time is the device's current clock at minute precision, matching the
            // "yyyy-MM-dd HH:mm" format the server is sent.
            String currentDate = CommonUtils.changeDateFormat(new Date(), "yyyy-MM-dd HH:mm");
            streamData.put("start_time", currentDate);

            // The response is handled as in sessionStartNotification: the JSON body is logged and
            // parsed, a 401 redirects to login, and any other empty response is logged.
            Call<ResponseBody> call = apiService.sessionStartEndTiming(authorization, streamData);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String responseString = response.body().string();
                            LogUtil.d(responseString);

                            JSONObject jsonObject = new JSONObject(responseString);

                            String code = jsonObject.getString("statusType");
                            if (code.equalsIgnoreCase("success")) {
                            } else if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                            }

                        } else if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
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
    }
}
