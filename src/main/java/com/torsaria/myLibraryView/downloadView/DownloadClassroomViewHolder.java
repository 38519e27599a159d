/*
 * Shows one module row in a download list, with the module name, a button that reads Download or
 * Play, a circular progress indicator and the remote video size. Binding checks whether the module
 * is already stored offline. If it is not, a PRDownloader request can be started, keyed by the
 * video URL, the app's video directory and a file name made from the module id. The download
 * callbacks switch the button between retry and play and report to the adapter's listener. The
 * size is fetched on a background thread, and a view tag keeps a late result from landing on a row
 * that has been recycled.
 */
package com.torsaria.myLibraryView.downloadView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.utils.Utils;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.databinding.ItemDownloadClassroomBinding;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.LogUtil;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Rows are recycled, so every bind and every download callback sets the button's text, visibility
 * and click listener again rather than relying on earlier state.
 */
public class DownloadClassroomViewHolder extends RecyclerView.ViewHolder {

    private final ItemDownloadClassroomBinding binding;

    public DownloadClassroomViewHolder(ItemDownloadClassroomBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The context must be a FragmentActivity because getVideoSize casts it to post to the UI
     * thread. When isFromDownload is true, a module that is neither offline nor already
     * downloading starts downloading right away. postion is handed back unchanged to the listener
     * callbacks.
     */
    public void bindDownloadViewHolder(Context context, final Modules module, final int postion,
                                       boolean isFromDownload, DownloadClassroomAdapter.DownloadClassroomListener listener,
                                       Course courseDetail, List<Modules> modulesList) {
        if (module != null) {
            binding.txtUsername.setText(CommonUtils.capitalizeString(module.getModuleName()));
            binding.txtDetail.setVisibility(View.GONE);
            if (!CommonUtils.checkIfOfflineModuleIsAvailable(context, module)) {
                // The status check stops a rebind from starting a second request for a file that
                // is already queued or running.
                boolean downloading = isDownloadActive(module);
                if (isFromDownload && !downloading) {
                    startDownloading(context, module, postion, listener, courseDetail, modulesList);
                }
                // A rebind during a running download keeps its progress shown.
                binding.circularProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
                binding.btnRetry.setVisibility(downloading ? View.GONE : View.VISIBLE);
                binding.btnRetry.setText(context.getResources().getString(R.string.download));
                // A manual click starts a download even if an automatic one was just started
                // above.
                binding.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownloading(context, module, postion, listener, courseDetail, modulesList);
                    }
                });
            } else {
                // The module is already offline, so the button plays it and no progress is shown.
                binding.btnRetry.setVisibility(View.VISIBLE);
                binding.circularProgress.setVisibility(View.GONE);
                binding.btnRetry.setText(context.getResources().getString(R.string.play));
                binding.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPlayVideoClicked(module, postion);
                    }
                });
            }
            // The size lookup runs for every bound module, whether it is offline or not.
            getVideoSize(context, module, postion);
        }
    }


    /**
     * Rebuilds the same id PRDownloader derives from URL, directory and file name, so the naming
     * here must match startDownloading exactly. Only RUNNING and QUEUED count as active. Paused,
     * finished or unknown downloads return false.
     */
    private boolean isDownloadActive(Modules modules) {
        String dirPath = FileUtil.getVideoDirPath(MyApplication.get());
        String fileName = modules.getId() + CloudinaryHelper.getVideoNameWithFormat(modules.getVideoUrl());
        Status status = PRDownloader.getStatus(Utils.getUniqueId(modules.getVideoUrl(), dirPath, fileName));
        return status == Status.RUNNING || status == Status.QUEUED;
    }

    private void startDownloading(Context context, final Modules modules, int position, DownloadClassroomAdapter.DownloadClassroomListener listener, Course courseDetail, List<Modules> modulesList) {

        String dirPath = FileUtil.getVideoDirPath(MyApplication.get());
        // The module id prefix gives two modules that share a video URL separate files and
        // separate download ids.
        final String fileName = modules.getId() + CloudinaryHelper.getVideoNameWithFormat(modules.getVideoUrl());
        final String finalFilePath = dirPath + fileName;

        Log.e("FilePathDir", dirPath);
        Log.e("FileName", fileName);
        Log.e("FilePath", finalFilePath);

        try {
            PRDownloader.download(modules.getVideoUrl(), dirPath, fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            Log.e("OuterException", "onStartResume");
                            binding.circularProgress.setVisibility(View.VISIBLE);
                            binding.btnRetry.setVisibility(View.GONE);
                            // The listener is told on every start and on every resume, not only
                            // the first start.
                            listener.onStartDownloadClicked(modules, position);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            Log.e("OuterException", "onPause");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            Log.e("OuterException", "onCancel");
                            // After a cancel, the code checks every module in modulesList. The
                            // offline course is deleted only if none of them is stored offline.
                            boolean hasOfflineModule = false;

                            // Remove the offline course when none of its modules is available offline
                            for (int i = 0; i < modulesList.size(); i++) {
                                if (CommonUtils.checkIfOfflineModuleIsAvailable(context, modulesList.get(i))) {
                                    hasOfflineModule = true;
                                }
                            }

                            if (!hasOfflineModule) {
                                CommonUtils.deleteOfflineCourse(context, courseDetail);
                            }
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // The byte count is multiplied by 100 before dividing, so the long
                            // division keeps whole percents. For example, 25,000,000 of
                            // 100,000,000 bytes gives 2,500,000,000 / 100,000,000 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            binding.circularProgress.setProgress((int) progressPercent);
                            Log.e("OuterException", "onProgress: " + progressPercent);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            Log.e("OuterException", "onComplete");

                            binding.btnRetry.setVisibility(View.VISIBLE);
                            binding.circularProgress.setVisibility(View.GONE);
                            binding.btnRetry.setText(context.getResources().getString(R.string.play));
                            binding.btnRetry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onPlayVideoClicked(modules, position);
                                }
                            });
                            // The row is switched to Play before the listener is notified, so the
                            // listener sees a row already in its final state.
                            listener.onVideoDownloaded();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            Log.e("OuterException", "onError");
                            // A null server message falls back to "Error". A blank message such as
                            // " " is not shown as a toast but is still logged.
                            String errorMsg = (error.getServerErrorMessage() != null) ? error.getServerErrorMessage() : "Error";
                            if (errorMsg.trim().length() > 0) {
                                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                            LogUtil.e(errorMsg);
                            binding.btnRetry.setVisibility(View.VISIBLE);
                            binding.circularProgress.setVisibility(View.GONE);
                            binding.btnRetry.setText(context.getResources().getString(R.string.download));
                            // Retry builds a completely new request through startDownloading, with
                            // the same file name and therefore the same download id.
                            binding.btnRetry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startDownloading(context, modules, position, listener, courseDetail, modulesList);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            Log.e("OuterException", "OuterException");
            LogUtil.e(e.getMessage());
            binding.btnRetry.setVisibility(View.GONE);
            // This handles exceptions thrown while building or starting the request. Clicking the
            // button repeats the whole request.
            binding.btnRetry.setText(context.getResources().getString(R.string.download));
            binding.btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownloading(context, modules, position, listener, courseDetail, modulesList);
                }
            });
        }
    }


    private void getVideoSize(Context context, Modules modules, int position) {
        try {
            // The module is stored as the tag before the thread starts. The UI-thread step
            // compares the tag by identity and drops the result if the holder has since been
            // rebound to another module.
            binding.txtDetail.setTag(modules);
            // A new thread is started on each bind because Android does not allow network access
            // on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(modules.getVideoUrl());
                        URLConnection urlConnection = url.openConnection();
                        urlConnection.connect();
                        // getContentLength returns an int, and it is -1 when the server sends no
                        // length. The value is widened to long here.
                        long fileSize = urlConnection.getContentLength();  // size in bytes

                        LogUtil.d("file_size = " + fileSize);
                        ((FragmentActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.txtDetail.getTag() != modules) {
                                    return;
                                }
                                binding.txtDetail.setVisibility(View.VISIBLE);
                                binding.txtDetail.setText(CommonUtils.getFileSize(fileSize));
                            }
                        });


                    } catch (Exception e) {
                        // If the lookup fails, txtDetail stays hidden as it was set at the start
                        // of the bind.
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }
}
