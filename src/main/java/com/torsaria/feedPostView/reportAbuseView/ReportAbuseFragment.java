/*
 * Shows a popup in which the user picks one or more abuse reasons for a post, profile, group,
 * course or session, and then sends a report. newInstance puts the id, type and list position into
 * the arguments. onCreateView reads them back and builds the view, then loads the options: a fixed
 * local list for most types, or a server request for profile and group types. Option taps come
 * back through onMultiAbuseItemClick into the adapter. The action button checks the input, sends
 * the report through the view model and, on success, pops the back stack and tells the listener.
 */
package com.torsaria.feedPostView.reportAbuseView;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torsaria.R;
import com.torsaria.databinding.PopupRecyclerviewFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportAbuseFragment extends Fragment implements ReportAbuseViewHolder.ReportAbuseSelectListener {

    private PopupRecyclerviewFragmentBinding binding;
    /**
     * Both view model fields are fetched from the same owner with the same class, so they refer to
     * one instance; the report call uses feedPostActionViewModel.
     */
    private ReportAbuseAdapter abuseTagsAdapter;
    private FeedPostActionViewModel viewModel;
    private FeedPostActionViewModel feedPostActionViewModel;
    /**
     * Shared with the adapter by reference: it is cleared and refilled in place, so reassigning it
     * would detach the adapter from later updates.
     */
    private List<RowItem> tagsList = new ArrayList<>();
    private SharedPrefsHandler prefs;
    private String TAG = getClass().getSimpleName();
    private String postId = "";
    private String reportType = "";
    /**
     * -1 means there is no list position, and in that case the success listener is skipped.
     */
    private int position = -1;

    /**
     * Values for reportType. They are sent to the server and compared without regard to case.
     */
    public static final String REPORT_COURSE = "course";
    public static final String REPORT_SESSION = "session";
    public static final String REPORT_PROFILE = "profile";
    public static final String REPORT_GROUP = "group";
    public static final String REPORT_FEED_POST = "status";

    /**
     * Static, so it holds the listener from the most recent newInstance call. Unlike the
     * arguments, it is not kept in the bundle.
     */
    public static onReportAbuseSuccessListener reportAbuseListener;

    /**
     * Set directly on the new object rather than stored in the bundle, so a fragment that the
     * system recreates through its no-argument constructor has this as null and skips the success
     * callback.
     */
    private onReportAbuseSuccessListener successListener;

    public static Fragment newInstance(String postId, String reportType, int position, onReportAbuseSuccessListener listener){
        Fragment fragment = new ReportAbuseFragment();
        Bundle args = new Bundle();
        args.putString("postId", postId);
        args.putString("reportType", reportType);
        args.putInt("position", position);
        fragment.setArguments(args);
        ReportAbuseFragment.reportAbuseListener = listener;
        ((ReportAbuseFragment) fragment).successListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_recyclerview_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments the type is empty, which gives the generic title, the fixed option
        // list and a hidden reason box.
        Bundle b = getArguments();
        if (b != null) {
            this.postId = b.getString("postId");
            this.reportType = b.getString("reportType");
            this.position = b.getInt("position");
        } else {
            this.postId = "";
            this.reportType = "";
            this.position = -1;
        }
        // prefs must exist before initView, because getSearchTags may start a category request
        // that reads the saved token from it.
        prefs = new SharedPrefsHandler(getActivity());
        initView();
        setClickListeners();

        return view;
    }

    @Override
    public void onPause() {
        // The reason box may hold focus, so the keyboard is hidden whenever the popup pauses.
        CommonUtils.hideKeyboard(getActivity());
        super.onPause();
    }

    private void initView() {
        // Compares against literals equal to the REPORT_ constants. The feed post type "status"
        // and any unknown type fall through to the generic report title.
        if(reportType.equalsIgnoreCase("profile")){
            binding.txtTitle.setText(getResources().getString(R.string.report_user));
        } else if(reportType.equalsIgnoreCase("group")){
            binding.txtTitle.setText(getResources().getString(R.string.report_group));
        } else if(reportType.equalsIgnoreCase("course")){
            binding.txtTitle.setText(getResources().getString(R.string.report_course));
        } else if(reportType.equalsIgnoreCase("session")){
            binding.txtTitle.setText(getResources().getString(R.string.report_session));
        }else {
            binding.txtTitle.setText(getResources().getString(R.string.report_abuse));
        }
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // The adapter receives this fragment's tagsList and this fragment as its select listener.
        abuseTagsAdapter = new ReportAbuseAdapter(getContext(), tagsList, this);
        binding.recyclerView.setAdapter(abuseTagsAdapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager;
        // Check current orientation of the device
        if (getResources().getConfiguration().orientation == 1) {
            // Portrait
            if (CommonUtils.isTablet(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity(), 3);
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 2);
            }
        } else {
            // Landscape
            layoutManager = new GridLayoutManager(getActivity(), 4);
        }
        binding.recyclerView.setLayoutManager(layoutManager);

        // Returns false so the touch is not consumed and the EditText still handles focus and
        // typing normally.
        binding.edtReportReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The reason box is shown only for profile reports. Its trimmed text is still read and
        // sent for every type.
        if (reportType.equalsIgnoreCase(REPORT_PROFILE)) {
            binding.edtReportReason.setVisibility(View.VISIBLE);
        }else {
            binding.edtReportReason.setVisibility(View.GONE);
        }

        // Runs last, after the adapter is attached, because loading the options notifies the
        // adapter.
        getSearchTags();
    }

    private void setClickListeners() {
        // A tap on the outer layout closes the popup without reporting.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks double submission. Each path re-enables it: both
                // validation failures and both the error and success callbacks of the request.
                v.setEnabled(false);
                String selectedTags = abuseTagsAdapter.getSelectedTags();
                if (selectedTags.length() == 0) {
                    v.setEnabled(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_atleast_one_option), Toast.LENGTH_SHORT).show();
                } else if (reportType.equalsIgnoreCase(REPORT_PROFILE) && TextUtils.isEmpty(binding.edtReportReason.getText().toString().trim())) {
                    v.setEnabled(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_reason_to_report), Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("Reported","Reported");
                    // Sends the selected names from getSelectedTags rather than the codes, along
                    // with the id, the type and the trimmed reason.
                    feedPostActionViewModel.reportPostFromFeed(postId, reportType, selectedTags, binding.edtReportReason.getText().toString().trim(), new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onError(String errorMessage) {
                            Log.e("Reported","Reported3");
                            v.setEnabled(true);
                        }

                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onSuccess() {
                            Log.e("Reported","Reported2");
                            v.setEnabled(true);
                            // The popup is removed before the listener runs. The listener is
                            // called only for a non-negative position and when this instance has one.
                            getFragmentManager().popBackStack();
                            if (position >= 0 && successListener != null)
                                successListener.onReportAbuseSuccess(postId, reportType, position);
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the list first. Profile and group types fetch their options from the server behind a
     * progress dialog. Other types get five fixed options whose name and code are both the same
     * localized string, and the adapter is notified at once.
     */
    private void getSearchTags() {
        tagsList.clear();
        if(reportType.equalsIgnoreCase(REPORT_PROFILE)||reportType.equalsIgnoreCase(REPORT_GROUP)){
            getCategoryList(new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String errorMessage) {
                    CommonUtils.hideProgressDialog();
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                }
            });
        } else {
            tagsList.add(new RowItem(getString(R.string.nudity), getString(R.string.nudity)));
            tagsList.add(new RowItem(getString(R.string.abusive), getString(R.string.abusive)));
            tagsList.add(new RowItem(getString(R.string.irrelevant), getString(R.string.irrelevant)));
            tagsList.add(new RowItem(getString(R.string.offensive), getString(R.string.offensive)));
            tagsList.add(new RowItem(getString(R.string.racist), getString(R.string.racist)));
            abuseTagsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls onShowProgress before the request starts. Retrofit's enqueue runs the call in the
     * background and delivers the callback on the Android main thread, so the list and the adapter
     * are touched there. The request sends "Token " plus the saved token, together with the report
     * type.
     */
    private void getCategoryList(CustomProgressDialog.ProgressDialogHandler progressHandler) {

        progressHandler.onShowProgress();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getReportCategories("Token " + prefs.getToken(),reportType);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit gives a null body for unsuccessful HTTP codes, so those codes fall
                    // to the 401 and generic branches below.
                    if (response.body() != null) {

                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);
                        JSONObject jsonObject = new JSONObject(jsonData);

                        // getString throws JSONException if statusType is missing; the handler
                        // below catches it and reports it through onError.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess hides the dialog before the payload is parsed. A later
                            // JSONException then also calls onError. The expected shape is
                            // detail.data as an array of objects with name and id. If detail or
                            // data is missing, the list stays empty.
                            progressHandler.onSuccess();

                            JSONObject dataObject = null;
                            if (jsonObject.has("detail")){
                                dataObject = jsonObject.getJSONObject("detail");
                            }

                            JSONArray array = null;
                            if(dataObject!=null){
                                if (dataObject.has("data")){
                                    array = dataObject.getJSONArray("data");
                                }

                                if(array!=null){
                                    // Cleared again right before filling, so the options appear
                                    // only once even if the list was filled in the meantime.
                                    tagsList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        // The id is stored as the RowItem code, so
                                        // getSelectedTagIds would return server ids for these
                                        // types.
                                        tagsList.add(new RowItem(CommonUtils.checkKeyStringExists(obj, "name"), CommonUtils.checkKeyStringExists(obj, "id")));
                                    }
                                    abuseTagsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // If the server gives no message, the error text falls back to "Error
                            // Code: " followed by the status value.
                            String errorMessage;
                            if (jsonObject.has("message"))
                                errorMessage = jsonObject.getString("message");
                            else
                                errorMessage = "Error Code: " + statusType;
                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                            progressHandler.onError(errorMessage);
                        }
                    } else if (response.code() == 401) {
                        // A 401 sends the user back to the login screen before the error is
                        // reported to the handler.
                        CommonUtils.redirectToLogin(getActivity());
                        progressHandler.onError("401");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Other codes show the generic error string with the HTTP code appended,
                        // for example a 500 response ends in "500".
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        progressHandler.onError(getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    progressHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on network or conversion failures, where no response exists.
                LogUtil.e(t.getMessage());
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                progressHandler.onError(t.getMessage());
            }

        });
    }

    @Override
    public void onMultiAbuseItemClick(RowItem rowItem, int position) {
        abuseTagsAdapter.setSelectedTag(rowItem, position);
    }

    public interface onReportAbuseSuccessListener {
        void onReportAbuseSuccess(String postId, String reportType, int position);
    }

    /**
     * A success listener that hears the report as a message sent: the reported id, its type and
     * the position.
     */
    public interface ReportMessageResponseCallback extends onReportAbuseSuccessListener {
        void onReportMessageSent(String message, String messageType, int position);

        @Override
        default void onReportAbuseSuccess(String postId, String reportType, int position) {
            onReportMessageSent(postId, reportType, position);
        }
    }
}
