/*
 * Shows the user agreement or the privacy policy in a WebView inside a simple titled page. The
 * page is chosen by the "type" extra, which the two static openers set to 1 or 2. The page has a
 * close button and a progress bar that is visible while a page loads. Links with non-web schemes
 * are handed to other apps.
 */
package com.ly.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lywx.framework.R;

public class UserAgreementActivity extends Activity {

    private TextView mTitle;
    private ProgressBar mProgressBar;
    private View mClose;
    private WebView mWebView;

    /**
     * Returns false when startActivity throws, after printing the error, so callers know the page
     * did not open.
     */
    public static boolean openUserAgreement(Context context) {
        try {
            Intent intent = new Intent(context, UserAgreementActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openPrivacyPolicy(Context context) {
        try {
            Intent intent = new Intent(context, UserAgreementActivity.class);
            intent.putExtra("type", 2);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ly_useragreement);

        mTitle = findViewById(R.id.ly_useragreement_title);
        mProgressBar = findViewById(R.id.ly_useragreement_progressbar);
        mClose = findViewById(R.id.ly_useragreement_close);

        mClose.setOnClickListener(v -> finish());

        mWebView = findViewById(R.id.ly_useragreement_webview);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Only http and https URLs stay in the WebView. Any other scheme is sent out as an
                // ACTION_VIEW intent, and returning true stops the WebView from loading it. If
                // starting that intent throws, false lets the WebView try the URL instead.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is on and the cache is skipped, so each open loads the page again from the
        // network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // A missing extra defaults to the user agreement. Any value other than 1 or 2 leaves the
        // title as the layout set it and loads no page.
        int type = getIntent().getIntExtra("type", 1);

        if (type == 1) {
            mTitle.setText("用户服务协议");
            mWebView.loadUrl("https://www.vendor.example/agree/user_agreement.html");
        } else if (type == 2) {
            mTitle.setText("隐私保护政策");
            mWebView.loadUrl("https://oss.vendor.example/privacy/policy.html");
        }
    }
}
