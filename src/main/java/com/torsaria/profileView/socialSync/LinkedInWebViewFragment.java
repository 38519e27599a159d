/*
 * Shows LinkedIn's sign-in page full-screen in a WebView built in code, with no layout file and no
 * reading of the result.
 */
package com.torsaria.profileView.socialSync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for LinkedIn sign-in, a sign-in service that is not rebuilt here: the screen only shows
 * LinkedIn's sign-in page in a WebView, and no contact is read back from LinkedIn.
 */
public class LinkedInWebViewFragment extends Fragment {

    public static final String SIGN_IN_URL = "https://www.linkedin.com/login";

    public static Fragment newInstance() {
        return new LinkedInWebViewFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // With a plain WebViewClient set, links and redirects load inside this WebView instead of
        // opening an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SIGN_IN_URL);
        return webView;
    }
}
