/*
 * Shows a web page in a WebView under a toolbar. The "url" extra names the page, and the toolbar
 * title is the privacy policy or the user agreement depending on the boolean "privateRule" extra,
 * which is false when absent.
 */
package com.dorrevex.carcam.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorrevex.carcam.R;

/**
 * 用户协议 / 隐私政策页面，显示 url 指向的网页
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        boolean privateRule = getIntent().getBooleanExtra("privateRule", false);
        setToolBar(findViewById(R.id.toolbar),
                getString(privateRule ? R.string.privacy_policy : R.string.user_agreement), R.drawable.ic_left, 0);
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left view is handled, and it acts as the back key.
        if (v.getId() == R.id.title_left) {
            onBackPressed();
        }
    }
}
