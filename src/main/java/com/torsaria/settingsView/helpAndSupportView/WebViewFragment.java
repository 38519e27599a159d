/*
 * Shows one of four fixed web pages inside a WebView, chosen by a "type" string passed through
 * newInstance. onCreateView reads that type back from the arguments and maps it to an address. It
 * then either shows a no-internet layout or configures the WebView and loads the address. The
 * inner client keeps link clicks inside the WebView, shows a progress dialog at each page start
 * and hides it at each finish, and toasts load errors. Back key presses first walk back through
 * the WebView's history, and only when there is none does the event reach the host.
 */
package com.torsaria.settingsView.helpAndSupportView;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.databinding.WebviewFragmentBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

public class WebViewFragment extends Fragment {

    /**
     * Values accepted for the "type" argument; onCreateView compares each one case-insensitively
     * to pick the page address.
     */
    public static final String TYPE_ABOUT_US = "aboutUs";
    public static final String TYPE_AD = "advertise";
    public static final String TYPE_PRIVACY = "privacy";
    public static final String TYPE_TnC = "tnc";

    private String TAG = this.getClass().getSimpleName();

    /**
     * Both are filled once in onCreateView; url keeps its field initializer when type matches none
     * of the four constants.
     */
    private String type = "";
    private String url = "";
    /**
     * Assigned in onCreateView and read later by initWebview, the client and the key listener, so
     * all of them depend on the view having been created first.
     */
    private WebviewFragmentBinding binding;

    /**
     * Stores the type under the "type" key, which onCreateView reads back; pass one of the TYPE_
     * constants to get a page.
     */
    public static Fragment newInstance(String type)
    {
        Fragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.webview_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // A missing argument bundle gives an empty type, which matches none of the constants.
        Bundle arguments = getArguments();
        if(arguments!=null) {
            type = arguments.getString("type");
        }
        else{
            type = "";
        }

        // The match ignores case, so "Privacy" also selects the privacy page.
        if(type.equalsIgnoreCase(TYPE_AD))
        {
            url = "https://www.learning-portal.example/login/advertiser/";
        }
        else if(type.equalsIgnoreCase(TYPE_PRIVACY))
        {
            url = "https://www.learning-portal.example/privacy-policy/?key=True";
        }
        else if(type.equalsIgnoreCase(TYPE_ABOUT_US))
        {
            url = "https://www.learning-portal.example/about/?key=True";
        }
        else if(type.equalsIgnoreCase(TYPE_TnC))
        {
            url = "https://www.learning-portal.example/terms-and-conditions/?key=True";
        }
        // Connectivity is checked once each time the view is created; when offline the WebView is
        // hidden and never configured or loaded, and nothing in this class retries.
        if(CommonUtils.isNetworkAvailable(getActivity())) {
            binding.layoutNoInternet.setVisibility(View.GONE);
            binding.webview.setVisibility(View.VISIBLE);
            initWebview();
        }else{
            binding.layoutNoInternet.setVisibility(View.VISIBLE);
            binding.webview.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Settings and clients are applied before loadUrl so the first page already runs with
     * JavaScript, DOM storage and the custom client.
     */
    private void initWebview(){

        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webview.setWebChromeClient(new WebChromeClient());
        binding.webview.setWebViewClient(new MyWebViewClient());

        binding.webview.loadUrl(url);

        // When the back key is released and history exists, the WebView steps back and the event
        // is consumed; with no history it returns false so the host handles back normally.
        binding.webview.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == MotionEvent.ACTION_UP && binding.webview.canGoBack()) {
                    binding.webview.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Drives the progress dialog by showing it at each page start and hiding it at each finish, so
     * a chain of redirects shows it several times.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any https address also contains "http", so this appends "?key=True" to almost every
            // address that doesn't already end that way; the rewritten string only reaches the log
            // and the superclass call, while the WebView keeps loading the address it started
            // with.
            if((url.contains("https") || url.contains("http") || url.contains("learning-portal")) && !url.endsWith("key=True")){
                url = url+"?key=True";
            }
            LogUtil.d("Loading URL: " +url);
            super.onPageStarted(view, url, favicon);
            CommonUtils.showProgressDialog(getActivity());
        }

        /**
         * Returning false lets the WebView load clicked links itself instead of handing them to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Consumes the event only when its action code equals 4 and there is history to go
            // back to; otherwise the default decision applies.
            if (event.getAction() == 4 && binding.webview.canGoBack()) {
                binding.webview.goBack();
                return true;
            }
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CommonUtils.hideProgressDialog();
        }

        /**
         * Shows the WebView's error description as a short toast and does nothing else.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
        }
    }

    private void overrideBackPress(){
        View viewById = getActivity().findViewById(R.id.ivBack);
        if(viewById!=null){
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(binding.webview.canGoBack()){
                        binding.webview.goBack();
                    }else{
                        try {
                            getFragmentManager().popBackStack();
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                }
            });
        }
    }
}
