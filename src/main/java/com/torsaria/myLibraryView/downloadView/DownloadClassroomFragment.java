/*
 * Lists the purchased modules of one course for offline download and playback. setCourseDetail
 * supplies the course and also stores it in the arguments, so a fragment the system recreates can
 * restore it in onCreateView. 200 ms after the view is made, the list is built if storage
 * permission is held, or else the permission is requested and the list is built once it is
 * granted. Adapter row actions come back through DownloadClassroomListener: a download saves the
 * course offline and fetches its thumbnail, play opens the full-screen player, and a finished
 * video rechecks the "download all" button.
 */
package com.torsaria.myLibraryView.downloadView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.databinding.MultiselectRowitemFragmentBinding;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;

import java.util.ArrayList;
import java.util.List;

public class DownloadClassroomFragment extends Fragment implements DownloadClassroomAdapter.DownloadClassroomListener {

    /**
     * The adapter holds this same list, so it must be changed in place and not replaced.
     */
    List<Modules> modulesList = new ArrayList<>();
    private MultiselectRowitemFragmentBinding binding;
    private DownloadClassroomAdapter notificationsAdapter;
    private String TAG = getClass().getSimpleName();
    private Course courseDetail;
    /**
     * Only setCourseDetail sets this, so after the system recreates the fragment it stays null and
     * onDestroy sends no refresh.
     */
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    /**
     * Only initView changes this, setting it true once any module is purchased.
     */
    private boolean hasPurchasedModules = false;

    public DownloadClassroomFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {

        // Returns a bare fragment, so setCourseDetail must be called before the view is created,
        // or initView fails on a null course.
        return new DownloadClassroomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.multiselect_rowitem_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // The button stays hidden here until initView decides whether "download all" applies.
        binding.layoutSearchBar.setTitle(getString(R.string.download));
        binding.btnAction.setText(getString(R.string.download_all));
        binding.layoutSearchBar.setVisibility(View.VISIBLE);
        binding.layoutHeader.setVisibility(View.GONE);
        binding.btnAction.setVisibility(View.GONE);
        // A screen the system recreates has no setter call: its course comes from the arguments.
        if (courseDetail == null && getArguments() != null) {
            courseDetail = (Course) getArguments().getSerializable("course");
        }
        // The Handler is tied to the thread running onCreateView, so the delayed check runs on
        // that same thread 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left before this runs is detached and has nothing to set up.
                if (getActivity() == null) {
                    return;
                }
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    initView();
                } else {
                    // Request code 100 is matched in onRequestPermissionsResult, which builds the
                    // list when the permission is granted.
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                }
            }
        }, 200);

        return view;
    }

    public void setCourseDetail(Course courseDetail, UpdateClassroomPageCallback updateClassroomPageCallback) {
        // The fragment library rejects setArguments once the fragment is added and its state
        // saved, so this must be called before that.
        this.courseDetail = courseDetail;
        this.updateClassroomPageCallback = updateClassroomPageCallback;
        Bundle args = new Bundle();
        args.putSerializable("course", courseDetail);
        setArguments(args);
    }

    private void initView() {

        // Clearing first keeps a repeat call from adding the modules twice.
        modulesList.clear();
        for (int i = 0; i < courseDetail.getModules().size(); i++) {
            if (courseDetail.getModules().get(i).isPurchased()) {
                modulesList.add(courseDetail.getModules().get(i));
                hasPurchasedModules = true;
            }
        }

        // Each call makes a new adapter bound to the refilled list.
        notificationsAdapter = new DownloadClassroomAdapter(getContext(), modulesList, this, courseDetail);
        binding.recyclerView.setAdapter(notificationsAdapter);
        binding.recyclerView.setHasFixedSize(true);

        boolean isDownloadAllVisible = false;
        for (int i = 0; i < modulesList.size(); i++) {
            if (!CommonUtils.checkIfOfflineModuleIsAvailable(getActivity(), modulesList.get(i))) {
                isDownloadAllVisible = true;
            }
        }

        // The button shows only when at least one module lacks an offline copy and there is more
        // than one module. For example, 3 modules with one missing show it, while a single missing
        // module or a fully downloaded course hides it.
        if (isDownloadAllVisible) {
            if (modulesList.size() > 1) {
                binding.btnAction.setVisibility(View.VISIBLE);
            } else {
                binding.btnAction.setVisibility(View.GONE);
            }
        } else {
            binding.btnAction.setVisibility(View.GONE);
        }
        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds every row with the download-all flag set, and the rows act on it.
                notificationsAdapter.downloadAllModules(true);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // An empty result, as when the request is interrupted, counts as a denial and shows
            // the storage-permission toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initView();
            } else {
                Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStartDownloadClicked(Modules model, int position) {
        // Saves the whole course offline and fetches its thumbnail, whichever row was tapped.
        if (courseDetail != null && hasPurchasedModules) {
            CommonUtils.saveCourseOffline(getActivity(), courseDetail);
            downloadThumbnail(courseDetail);
        }
    }

    @Override
    public void onCancelDownloadClicked(Modules model, int position) {
        // Only reads the offline course list and logs its size.
        List<Course> courseList = CommonUtils.getAllOfflineCourses(getActivity());
        LogUtil.d("List Size: " + courseList.size());
    }

    @Override
    public void onPlayVideoClicked(Modules model, int position) {
        // Plays only when an offline copy exists. The path is read now, and the player opens one
        // second later.
        if (CommonUtils.checkIfOfflineModuleIsAvailable(getActivity(), model)) {
            final String path = CommonUtils.getOfflineVideoPath(getActivity(), model);
            LogUtil.d("Video Path : " + path);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Left within the second: the player is not opened over the screen now shown.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                    intent.putExtra("video_uri", path);
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    @Override
    public void onVideoDownloaded() {
        try {
            // The main-looper Handler makes the button update run on the UI thread whichever
            // thread reports the download, 500 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    // Applies the same visibility rule as initView to the current module list.
                    boolean isDownloadAllVisible = false;
                    for (int i = 0; i < modulesList.size(); i++) {
                        if (!CommonUtils.checkIfOfflineModuleIsAvailable(getActivity(), modulesList.get(i))) {
                            isDownloadAllVisible = true;
                        }
                    }
                    if (isDownloadAllVisible) {
                        if (modulesList.size() > 1) {
                            binding.btnAction.setVisibility(View.VISIBLE);
                        } else {
                            binding.btnAction.setVisibility(View.GONE);
                        }
                    } else {
                        binding.btnAction.setVisibility(View.GONE);
                    }
                }
            }, 500);
        } catch (Exception e) {
            // A failure while posting the update is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every PRDownloader download, not only this screen's. The classroom page is then
        // told to refresh, when this screen is taken off it; when the activity itself goes, that
        // page goes too.
        PRDownloader.cancelAll();
        super.onDestroy();
        Log.e("Destroy","Destroy");
        // isRemoving is true only when this fragment itself is being taken off the page.
        if (updateClassroomPageCallback != null && isRemoving()) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }

    /**
     * Downloads the course's first image into the thumbnail directory. The file name is the course
     * name lower-cased with spaces turned into underscores, then the id and ".jpg", so "Intro
     * Math" with id 42 becomes "intro_math42.jpg". Only errors are logged, and exceptions thrown
     * while setting up the download are caught and logged.
     */
    private void downloadThumbnail(Course course) {
        // A course with no images gets no thumbnail.
        if (course.getCourseImages().size() > 0) {
            try {
                String fileName = course.getCourseName().toLowerCase().replace(" ", "_") + course.getCourseId() + ".jpg";

                PRDownloader.download(course.getCourseImages().get(0).getName(), FileUtil.getThumbnailDirPath(MyApplication.get()), fileName)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {

                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {

                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {

                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {

                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                LogUtil.e("Download Thumbnail error");
                            }
                        });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
