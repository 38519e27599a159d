/*
 * Shows an invoice file in a WebView through an online embedded document viewer and lets the user
 * download or share the same file. onCreateView reads the file URL and name from the arguments
 * built by newInstance. Only when the network is reachable does it load the viewer and attach the
 * button listeners. Viewing, downloading and sharing each need the storage permission first; when
 * it is missing, the request code (100, 101 or 102) records which action
 * onRequestPermissionsResult should resume. Downloads go through PRDownloader into an invoice
 * folder from FileUtil; when one completes, the file is either shared or, from Android 10, copied
 * into the public Downloads collection.
 */
package com.torsaria.myTransactionsView;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.torsaria.R;
import com.torsaria.databinding.InvoiceWebviewFragmentBinding;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;

public class InvoiceWebViewFragment extends Fragment {

    private InvoiceWebviewFragmentBinding binding;
    private String TAG = getClass().getSimpleName();
    private String type = "";
    /**
     * Prefix of the embedded viewer page; the file address is appended as the value of its url
     * parameter without any encoding.
     */
    private final String gDriveURL = "https://docs.google.com/gview?embedded=true&url=";
    private String url = "";
    private String fileURL = "";
    private String fileName = "";
    private String localPath = "";
    private String fileFormat = "";



    /**
     * The argument keys set here must match the ones read back in onCreateView.
     */
    public static Fragment newInstance(String fileUrl, String fileName) {
        Fragment fragment = new InvoiceWebViewFragment();
        Bundle args = new Bundle();
        args.putString("fileURL", fileUrl);
        args.putString("fileName", fileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.invoice_webview_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        // Without arguments both strings stay empty, which makes the download and share buttons
        // return early.
        if (bundle != null) {
            fileURL = bundle.getString("fileURL");
            fileName = bundle.getString("fileName");
        } else {
            fileURL = "";
            fileName = "";
        }


        // Connectivity is checked only once, when the view is created. When offline, the
        // no-internet layout is shown and no click listeners are set, so the buttons do nothing.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            binding.layoutNoInternet.setVisibility(View.GONE);
            binding.layoutShowInvoice.setVisibility(View.VISIBLE);
            // For example, a file URL ending in invoice.pdf becomes the viewer prefix followed by
            // that whole URL.
            url = gDriveURL + fileURL;
            fileFormat = CloudinaryHelper.getFormatFromURL(fileURL);
            // The temp directory path is joined to the name with no separator, so it has to end in
            // one; a pdf format gives the name temp.pdf.
            localPath = FileUtil.getTempDirPath(getActivity()) + "temp." + CloudinaryHelper.getFormatFromURL(fileURL);

            // Request code 100 marks viewing as the action to run once the permission is granted.
            if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE))
                initPDFRendererViewer();
            else
                requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);

            setClickListener();
        } else {
            binding.layoutNoInternet.setVisibility(View.VISIBLE);
            binding.layoutShowInvoice.setVisibility(View.GONE);
        }

        return view;
    }

    private void initPDFRendererViewer() {
        loadWebview(gDriveURL + fileURL);
    }


    /**
     * All settings are applied before loadUrl, so the first page already loads with JavaScript,
     * zoom and wide-viewport behaviour.
     */
    private void loadWebview(String url) {
        binding.pdfRendererView.setWebViewClient(new MyBrowser());
        binding.pdfRendererView.getSettings().setLoadsImagesAutomatically(true);
        binding.pdfRendererView.getSettings().setBuiltInZoomControls(true);
        binding.pdfRendererView.getSettings().setDisplayZoomControls(false);
        binding.pdfRendererView.getSettings().setJavaScriptEnabled(true);
        binding.pdfRendererView.getSettings().setLoadWithOverviewMode(true);
        binding.pdfRendererView.getSettings().setUseWideViewPort(true);
        // Removing the "; wv" token from the default user agent makes the page see an ordinary
        // mobile browser rather than an Android WebView.
        binding.pdfRendererView.getSettings().setUserAgentString(binding.pdfRendererView.getSettings().getUserAgentString().replace("; wv", ""));
        binding.pdfRendererView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        binding.pdfRendererView.loadUrl(url);
    }

    /**
     * Keeps every navigation inside this WebView and reloads pages that finish with no content.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true means this WebView, not an outside browser,
            // shows each followed link.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // the embedded viewer sometimes finishes with an empty page; retry
            if (view.getContentHeight() == 0) {
                view.reload();
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }
    }


    private void setClickListener() {
        binding.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank URL, including the empty default, skips both the permission check and
                // the download.
                if (fileURL.trim().length() == 0)
                    return;

                // Request code 101 resumes a plain download once the user answers the permission
                // prompt.
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE))
                    startDownload(false);
                else
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 101);
            }
        });

        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileURL.trim().length() == 0)
                    return;

                // Request code 102 resumes the download-then-share path once the user answers the
                // permission prompt.
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE))
                    startDownload(true);
                else
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 102);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each code reruns the action that asked for the permission. An empty result array counts
        // as a denial and shows the permission toast.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    initPDFRendererViewer();
                else
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startDownload(false);
                else
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startDownload(true);
                else
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Rebuilds the target name in the completion handler to find the file again, so both places
     * must build it the same way: fileName, a dot, then the format taken from the URL (INV-7 and
     * pdf give INV-7.pdf). The progress layout is shown before the request starts. It is hidden on
     * completion, on error, or when an exception is thrown.
     */
    private void startDownload(boolean shareFile) {
        try {
            binding.layoutProgress.setVisibility(View.VISIBLE);
            if (shareFile) {
                Toast.makeText(getActivity(), "Processing Please Wait", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.downloading_invoice, Toast.LENGTH_SHORT).show();
            }


            // The download may end after the screen was left, when the fragment has no context left.
            Context context = getActivity();
            PRDownloader.download(fileURL,
                    FileUtil.getDownloadsInvoiceFolder(getActivity()),
                    fileName + "." + CloudinaryHelper.getFormatFromURL(fileURL))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            binding.layoutProgress.setVisibility(View.VISIBLE);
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

                            // Multiplying by 100 before dividing keeps the integer result from
                            // dropping to 0; 512 of 2048 bytes gives 51200 / 2048 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            binding.circularProgress.setProgress((int) progressPercent);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            binding.layoutProgress.setVisibility(View.GONE);
                            if (shareFile) {
                                // The folder and file name are joined with no separator, so the
                                // folder string has to end in one.
                                String path = FileUtil.getDownloadsInvoiceFolder(context) + fileName + "." + CloudinaryHelper.getFormatFromURL(fileURL);

                                File file = new File(path);
                                if (file.exists()) {
                                    shareFile(file);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.cannot_download_file), Toast.LENGTH_LONG).show();
                                }

                            } else {
                                // From Android 10, the downloaded copy is read back through its
                                // FileProvider URI and written into the shared Downloads
                                // collection. On older versions the file stays where PRDownloader
                                // wrote it, and only a message is shown.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    String path = FileUtil.getDownloadsInvoiceFolder(context) + fileName + "." + CloudinaryHelper.getFormatFromURL(fileURL);
                                    File file = new File(path);
                                    // The authority must match a FileProvider declared by the app;
                                    // otherwise getUriForFile throws, and the catch below shows
                                    // the failure message.
                                    Uri p = FileProvider.getUriForFile(context, "com.torsaria.fileprovider", file);
                                    try {
                                        FileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(p, "r").getFileDescriptor();
                                        FileInputStream fd = new FileInputStream(fileDescriptor);

                                        saveToDownloads(context, fd, fileName + "." + CloudinaryHelper.getFormatFromURL(fileURL));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.cannot_download_file), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.invoice_downloaded_you_can_access_from), Toast.LENGTH_LONG).show();
                                }
                            }

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // With no server message the text falls back to "Error". The message
                            // is logged in every case, and the progress layout is hidden.
                            String errorMessage = error.getServerErrorMessage() != null ? error.getServerErrorMessage() : "Error";
                            if (errorMessage.trim().length() > 0)
                                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                            LogUtil.e(errorMessage);
                            binding.layoutProgress.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            // Catches failures while the request is being built or started; failures during the
            // download itself arrive in onError instead.
            LogUtil.e(e.getMessage());
            binding.layoutProgress.setVisibility(View.GONE);
        }

    }


    /**
     * Inserts a Downloads entry under Torsaria/Invoice through MediaStore. RELATIVE_PATH and
     * MediaStore.Downloads exist only from Android 10, which is why the caller checks the version.
     * The MIME type is always PDF, whatever the file's extension.
     */
    private void saveToDownloads(Context context, InputStream inputStream, String fileName) {

        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "Torsaria/Invoice");

        // insert creates the new Downloads entry with the name, type and folder above, and returns
        // the URI its bytes are written to.
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

        try {

            // Opening the new entry in write mode gives a descriptor whose written bytes become
            // the saved file.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");

            FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());

            byte[] buffer = new byte[4096];
            int read;
            // Copies 4096 bytes at a time and stops once read returns no bytes (-1 at end of
            // stream); a 10000-byte file takes writes of 4096, 4096 and 1808.
            while ((read = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            inputStream.close();
            pfd.close();

            // The success message appears only after every byte is written and all three handles
            // are closed.
            Toast.makeText(context, context.getString(R.string.invoice_downloaded_you_can_access_from), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            // Any failure while opening or copying lands here and shows the cannot-download
            // message instead of the success one.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.cannot_download_file), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Offers the file to other apps through a chooser, exposing it as a FileProvider content URI
     * rather than a file path. The MIME type is guessed from the file name's extension, so a .pdf
     * name is sent as a PDF. Any exception is only logged, so a failed share shows nothing to the
     * user.
     */
    private void shareFile(File file) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri p = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", file);
            share.setType(URLConnection.guessContentTypeFromName(file.getName()));
            share.putExtra(Intent.EXTRA_STREAM, p);
            startActivity(Intent.createChooser(share, "Share File"));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    private void createFile(Uri pickerInitialUri) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, "invoice.pdf");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,pickerInitialUri);


    }

}
