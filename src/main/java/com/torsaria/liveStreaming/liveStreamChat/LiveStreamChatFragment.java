/*
 * Runs the chat panel of a live stream. It mirrors the host LiveStreamingActivity's message list
 * into one shared list that the adapter reads, sends typed text through LiveStreamActionListener,
 * and reports when typing starts and stops using a one-second timer. Attachments come from the
 * gallery or a file picker, after a storage permission check. Each one is uploaded through
 * CloudinaryHelper, with videos compressed first, and the resulting URL is appended to the input
 * box. The scroll listener writes the last visible position into the activity's
 * lastMsgUnreadPosition and sets shouldAutoScroll, which initRecyclerView and onNewMessageReceived
 * then read. Sending messages and typing reports only work after updateLiveStreamListener has been
 * called.
 */
package com.torsaria.liveStreaming.liveStreamChat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ChatFragmentBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.LiveStreamingActivity;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CloudinaryUtils.CloudinaryVideoListener;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.VideoUtil;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveStreamChatFragment extends Fragment implements LiveStreamChatAdapter.ChatMessageAdapterListener {

    // Fields
    private String TAG = getClass().getSimpleName();

    /**
     * Set in onCreateView. Every method that touches views depends on it, so they only work after
     * the view is created.
     */
    private ChatFragmentBinding binding;
    private LiveStreamChatAdapter mAdapter;
    /**
     * The same list object is handed to the adapter. It is refilled in place with clear and addAll
     * so the adapter sees each update.
     */
    private List<LiveStreamChat> streamChatList = new ArrayList<>();

    /**
     * Stays null until updateLiveStreamListener is called. While it is null, sending a message and
     * typing reports are skipped.
     */
    private LiveStreamActionListener liveStreamActionListener;

    /**
     * Replaced on every text change. A cancelled java.util.Timer cannot schedule new tasks, so
     * afterTextChanged creates a fresh one each time.
     */
    private Timer timer = new Timer();
    /**
     * Quiet period after the last edit before typing is reported as stopped.
     */
    private final long DELAY = 1000; // in ms

    // scroll to the newest message only while the list is at its bottom
    private boolean shouldAutoScroll = false;

    // dialogs
    private CustomDialog filePickerDialog;
    private CustomDialog videoUploadProgressDialog;
    /**
     * Holds the upload id received in onStart. An empty value means there is nothing for the
     * cancel button to cancel.
     */
    private String videoUploadRequestId = "";
    /**
     * Reset before each compression and set by the compression onError callback. onSuccess reads
     * it to choose between the compressed file and the original.
     */
    private boolean isErrorOnCompress = false;



    /**
     * Takes no arguments, so all setup happens in onCreateView and through
     * updateLiveStreamListener.
     */
    public static Fragment newInstance() {
        return new LiveStreamChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chat_fragment, container, false);
        View view = binding.getRoot();

        // Lets the data binding observe LiveData for as long as this fragment's lifecycle allows.
        binding.setLifecycleOwner(this);

        // Starts with the typing header hidden. INVISIBLE keeps the header's space in the layout.
        shouldShowTypingHeader(false, "");

        initRecyclerView();

        setSearchTextWatcher();

        setClickListeners();

        return view;
    }

    // Methods
    public void updateLiveStreamListener(LiveStreamActionListener liveStreamActionListener) {
        this.liveStreamActionListener = liveStreamActionListener;
    }

    /**
     * Both branches set the username text, so hiding with an empty name also clears any previous
     * name.
     */
    public void shouldShowTypingHeader(boolean isVisible, String username) {
        if (isVisible) {
            binding.layoutTypingHeader.setVisibility(View.VISIBLE);
            binding.txtUsername.setText(username);
        } else {
            binding.layoutTypingHeader.setVisibility(View.INVISIBLE);
            binding.txtUsername.setText(username);
        }
    }

    /**
     * Copies the activity's whole message list and rebinds every row. It jumps to the newest
     * message only if the last idle scroll ended at the bottom. Nothing happens before
     * initRecyclerView has created mAdapter.
     */
    public void onNewMessageReceived() {
        if (mAdapter != null) {
            if (getActivity() instanceof LiveStreamingActivity) {
                streamChatList.clear();
                streamChatList.addAll(((LiveStreamingActivity) getActivity()).getStreamChatMessages());

                mAdapter.notifyDataSetChanged();

                if (streamChatList.size() > 0) {
                    if (shouldAutoScroll) {
                        binding.recyclerView.scrollToPosition(streamChatList.size() - 1);
                        // hide unread counter
                        ((LiveStreamingActivity) getActivity()).hideChatCounter();
                    }
                }
            }
        }
    }


    /**
     * Does nothing unless the host is a LiveStreamingActivity, and in that case mAdapter stays
     * null. It restores the reading position from lastMsgUnreadPosition.
     */
    private void initRecyclerView() {
        // get chats
        if (getActivity() instanceof LiveStreamingActivity) {
            // update list
            streamChatList.clear();
            streamChatList.addAll(((LiveStreamingActivity) getActivity()).getStreamChatMessages());

            // Starting at size means no scroll, because the later check needs size to be greater
            // than scrollPosition.
            int scrollPosition = streamChatList.size();
            if (streamChatList.size() > 0) {
                // A value of 0 counts as unset and becomes the list size, so that first open does
                // not jump.
                if (((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition == 0) {
                    ((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition = streamChatList.size();
                }

                // For example, with 10 messages and lastMsgUnreadPosition 6, scrollPosition
                // becomes 6 and the list later scrolls to index 5. If lastMsgUnreadPosition is 10
                // or more, no scroll happens.
                if (streamChatList.size() > ((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition) {
                    scrollPosition = ((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition;
                }

                LogUtil.e("scrollPosition: " + scrollPosition);
                LogUtil.e("streamChatList: " + streamChatList.size());
                LogUtil.e("lastMsgUnreadPosition: " + ((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition);

                // Only logged; nothing else reads this value.
                boolean isMoreMessage = streamChatList.size() > ((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition;
                LogUtil.e("lastMsgUnreadPosition: " + isMoreMessage);
            }

            // recycler view set
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setNestedScrollingEnabled(false);

            // The adapter gets the same streamChatList that onNewMessageReceived refills.
            mAdapter = new LiveStreamChatAdapter(getActivity(), streamChatList, this);
            binding.recyclerView.setAdapter(mAdapter);

            if (streamChatList.size() > 0) {
                if (streamChatList.size() > scrollPosition) {
                    binding.recyclerView.scrollToPosition(scrollPosition - 1);
                }
            }

            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Decides only once scrolling settles. When the list cannot scroll further
                    // down, it is at the bottom, so the unread counter is hidden and new messages
                    // will auto-scroll. Any other position turns auto-scroll off.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!recyclerView.canScrollVertically(1)) {
                            // hide unread counter
                            ((LiveStreamingActivity) getActivity()).hideChatCounter();
                            // update check
                            shouldAutoScroll = true;
                        } else {
                            shouldAutoScroll = false;
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Stores the last visible index as the activity's lastMsgUnreadPosition,
                        // which initRecyclerView reads the next time the view is built. When
                        // nothing is visible, the index is RecyclerView.NO_POSITION (-1), so
                        // get(-1) throws and the catch stores the list size instead.
                        int startPosition = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        int endPosition = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        ((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition = endPosition;
                        if (streamChatList.size() > endPosition) {
                            LogUtil.e("endPosition: " + endPosition + " msg: " +
                                    streamChatList.get(endPosition).getChatMessage());
                        } else {
                            LogUtil.e("endPosition: " + endPosition);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                        ((LiveStreamingActivity) getActivity()).lastMsgUnreadPosition = streamChatList.size();
                    }
                }
            });
        }
    }

    private void setClickListeners() {
        binding.ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileIntentPopUp();
            }
        });

        // Trimmed text that is empty is ignored. The box is cleared only when a listener received
        // the message. The scroll targets the last item already in the list, because the sent
        // message arrives later through onNewMessageReceived.
        binding.ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check message is empty or not
                if (binding.edtMessage.getText().toString().trim().length() == 0) {
                    return;
                }

                // send new message
                if (liveStreamActionListener != null) {
                    liveStreamActionListener.onSendNewMessage(binding.edtMessage.getText().toString().trim());
                    binding.edtMessage.setText("");

                    if (streamChatList.size() > 0) {
                        binding.recyclerView.scrollToPosition(streamChatList.size() - 1);
                    }
                }
            }
        });

        // Hides the typing header and clears the shown name directly, the same as
        // shouldShowTypingHeader(false, "").
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.layoutTypingHeader.setVisibility(View.INVISIBLE);
                binding.txtUsername.setText("");
            }
        });

        // appendToMessage("") swaps the upload bar back to the input bar, adding a trailing space
        // to the text. The Cloudinary request is cancelled only when an id was stored in onStart.
        binding.ivCancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendToMessage("");
                if (videoUploadRequestId.trim().length() > 0) {
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }
            }
        });
    }

    private void setSearchTextWatcher() {
        binding.edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start,
                                      int before, int count) {

                // user is typing: reset already started timer (if existing)
                if (timer != null) {
                    timer.cancel();
                }

                if (liveStreamActionListener != null) {
                    liveStreamActionListener.onTypingNewMessage(true);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Schedules a task on the Timer's own background thread, so the listener call at
                // 388 runs off the main thread. If another edit arrives within DELAY, this task is
                // cancelled.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // no input for DELAY ms: report that typing stopped
                            if (liveStreamActionListener != null) {
                                liveStreamActionListener.onTypingNewMessage(false);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }

                }, DELAY);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 100 (gallery) and 101 (file picker) match the codes used in
        // showFileIntentPopUp. Only the first grant result is checked.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhotoFromGallery();
            } else {
                Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            } else {
                Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The positive button opens the gallery and the negative button opens the file picker. Each
     * checks read-storage permission first and otherwise requests it with the matching code, which
     * onRequestPermissionsResult routes back to the same picker.
     */
    private void showFileIntentPopUp() {
        filePickerDialog = new CustomDialog(getActivity());
        filePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        filePickerDialog.setTitle(getResources().getString(R.string.upload_from));
        filePickerDialog.setDescription(getResources().getString(R.string.upload_file_from));
        filePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        filePickerDialog.setNegativeText(getResources().getString(R.string._file));
        filePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    openFilePicker();
                } else {
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 101);
                }
            }
        });

        filePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Copies the picked image's bytes into a new cache file and then uploads that copy as
            // an image, because isVideo and isFile are both false. Any failure while copying shows
            // "Unable to upload image".
            if (requestCode == 100) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(selectedImageUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        FileInputStream fis = new FileInputStream(fileDescriptor);
                        byte[] bb = VideoUtil.readImageVideoBinaryStream(fis);
                        File imagefile = ImageUtil.createImageFileCache(getActivity());
                        boolean isSucceed = VideoUtil.writeImageVideoFile(imagefile, bb);
                        if (isSucceed) {
                            try {
                                final String imagePath = imagefile.getAbsolutePath();
                                if (imagePath != null) {
                                    // The no-argument Handler binds to the current thread's
                                    // looper, which is the main thread in onActivityResult, so the
                                    // upload starts on the main thread 500 ms later.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {

                                            uploadMediaToServer(imagePath, false, false);
                                        }
                                    }, 500);
                                } else {
                                    Toast.makeText(getActivity(), "Error opening file", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        } else {
                            Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == 101) {
                try {
                    Uri selectedFileUri = data.getData();
                    final String filePath = FileUtil.getPath(getActivity(), selectedFileUri);
                    LogUtil.d("File filePath: " + filePath);
                    if (filePath != null && filePath.trim().length() > 0) {
                        String mimeType = FileUtil.getMimeType(filePath);
                        if (mimeType != null) {
                            LogUtil.d("getMimeType:: " + mimeType);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    uploadMediaToServer(filePath, mimeType.startsWith("video"),
                                            !mimeType.startsWith("video") && !mimeType.startsWith("image"));
                                }
                            }, 500);
                        } else {
                            Toast.makeText(getActivity(), "Error opening file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "File not found.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onMessageClicked(LiveStreamChat chat) {

    }


    /**
     * Routes uploads. Plain files go up as non-image resources, images go up as images, and videos
     * are compressed first and then uploaded as non-image resources.
     */
    private void uploadMediaToServer(String filePath, boolean isVideo, boolean isFile) {
        if (isFile) {
            uploadFileToCloudinary(filePath, false);
        } else {
            if (isVideo) {
                Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
                isErrorOnCompress = false;

                try {
                    // Compressed output is expected at cacheDir/output.mp4. The original file is
                    // uploaded instead if the output is missing, if onError ran, or if compression
                    // throws.
                    FileUtil.encodeVideo(getActivity(), filePath, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            CommonUtils.showProgressDialog(getActivity());
                            LogUtil.d("Starting Compression");
                        }

                        @Override
                        public void onError(String error) {
                            CommonUtils.hideProgressDialog();
                            LogUtil.d("Compression Error: " + error);
                            isErrorOnCompress = true;
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.hideProgressDialog();
                            LogUtil.d("Compression Complete! ");
                            try {
                                File outputFile = new File(getActivity().getCacheDir(), "output.mp4");
                                if (outputFile.exists() && !isErrorOnCompress) {
                                    uploadFileToCloudinary(outputFile.getAbsolutePath(), false);
                                } else {
                                    uploadFileToCloudinary(filePath, false);
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                                uploadFileToCloudinary(filePath, false);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    uploadFileToCloudinary(filePath, false);
                }
            } else {
                uploadFileToCloudinary(filePath, true);
            }
        }
    }

    /**
     * Builds a new CloudinaryHelper for each upload. Finishing or failing both call
     * appendToMessage, which restores the input bar. Progress is truncated to an int, so 42.7
     * shows as 42.
     */
    private void uploadFileToCloudinary(String fileURL, boolean isImage) {
        // initialize helper
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadLiveStreamResource(fileURL, isImage,
                new CloudinaryVideoListener() {
                    @Override
                    public void onStart(String requestId) {
                        videoUploadRequestId = requestId;
                        showUploadingText();
                    }

                    @Override
                    public void onProgressUpdate(double percent) {
                        binding.circularProgress.setProgress((int) percent);
                    }

                    @Override
                    public void onFinish(String bucketURL) {
                        appendToMessage(bucketURL);
                    }

                    @Override
                    public void onError(String error) {
                        appendToMessage("");
                        Toast.makeText(getActivity(), "Cloudinary Error: " + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds a separating space only when the box already has non-blank text. For example, "hi" plus
     * a URL becomes "hi URL ". It also resets the progress and swaps the upload bar back to the
     * input bar.
     */
    private void appendToMessage(String text) {
        if (binding.edtMessage.getText().toString().trim().length() > 0) {
            binding.edtMessage.append(" ");
        }

        binding.edtMessage.append(text);
        binding.edtMessage.append(" ");

        binding.circularProgress.setProgress(0);
        binding.layoutInput.setVisibility(View.VISIBLE);
        binding.layoutUploadFile.setVisibility(View.GONE);
    }

    /**
     * Swaps the input bar for the upload bar. appendToMessage reverses this swap.
     */
    private void showUploadingText() {
        binding.layoutInput.setVisibility(View.GONE);
        binding.layoutUploadFile.setVisibility(View.VISIBLE);

        String uploadText = getResources().getString(R.string.uploading) + "...";

        binding.txtUpload.setText(uploadText);
    }

    /**
     * Closes the chooser dialog and picks from external images. The result returns to
     * onActivityResult with code 100.
     */
    private void choosePhotoFromGallery() {
        if (filePickerDialog != null) {
            filePickerDialog.dismiss();
        }
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(photoPickerIntent, 100);
    }

    /**
     * Accepts any MIME type through a system chooser. The result returns with code 101 and is
     * classified by type there.
     */
    private void openFilePicker() {
        if (filePickerDialog != null) {
            filePickerDialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), 101);
    }

}
