/*
 * open builds the intent that onCreate reads back: the title and url as extras. The title bar
 * shows unless hasTitleLayout is false, and open never sets that extra, so pages it starts keep
 * the bar. The page loads in the WebView with a plain WebViewClient, so links load inside it
 * rather than in a browser.
 */
package net.cylavo.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.obnolia.mobile.R;

import net.cylavo.app.base.BaseActivity;

/**
 * Shows a web page (legal pages, ads) under the app's title bar.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "Title";
    private static final String EXTRA_URL = "Url";
    /** False hides the title bar. */
    private static final String EXTRA_HAS_TITLE_LAYOUT = "hasTitleLayout";

    public static void open(Context context, @Nullable String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url);
        // A context that is not an activity, such as the application, has no task to start into,
        // so NEW_TASK is added; from an activity the page joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Only an extra that is explicitly false hides the bar; a missing extra counts as true.
        findViewById(R.id.itb_rl).setVisibility(
                getIntent().getBooleanExtra(EXTRA_HAS_TITLE_LAYOUT, true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.itb_tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ImageView back = findViewById(R.id.itb_iv_left);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_return);
        // The back arrow goes through onBackPressed, the same path as the system back key.
        back.setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Nullable
    @Override
    protected View getTopView() {
        return findViewById(R.id.itb_rl);
    }
}
