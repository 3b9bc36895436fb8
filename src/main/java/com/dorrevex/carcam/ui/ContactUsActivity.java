/*
 * Shows a contact screen with a website row and a service phone row. Tapping a row sends an
 * intent: the phone row opens the dialer with the number filled in, and the website row opens the
 * address in a browser.
 */
package com.dorrevex.carcam.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.ui.builder.SetupItemBuilder;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    private String phone;
    /**
     * Public constant; it is both the text shown in its row and the address opened on a tap.
     */
    public static final String website = "http://www.vendor-site.example";
    private String line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setToolBar(findViewById(R.id.toolbar), getString(R.string.contact_us), R.drawable.ic_left, 0);
        phone = getString(R.string.service_number);
        initSettingItem(R.id.item_website, getString(R.string.website), true, website);
        initSettingItem(R.id.item_phone, getString(R.string.phone_number), true, phone);
    }

    /**
     * Builds one row; a null rightText builds nothing and returns null. With hasRight set, the
     * row's clicks come back to this activity's onClick under the row id.
     */
    private TextView initSettingItem(int layoutId, String leftText, boolean hasRight, String rightText) {
        if (rightText == null) {
            return null;
        }
        SetupItemBuilder builder = new SetupItemBuilder(this, layoutId);
        builder.setLeftText(leftText);
        if (hasRight) {
            builder.setRightTextAndRightImage(rightText).setItemOnClickListener(this).build();
        } else {
            builder.setRightText(rightText).build();
        }
        return builder.getRightTextView();
    }

    @Override
    public void onClick(View v) {
        // Each case matches a row id or the toolbar's left button.
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.item_phone:
                dialPhone(phone);
                break;
            case R.id.item_website:
                goToUrl(website);
                break;
            case R.id.item_line:
                goToUrl(line);
                break;
            default:
                break;
        }
    }

    private void dialPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the number in the dialer, so the user still places the call
        // and no call permission is needed.
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    private void goToUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(url);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // BROWSABLE restricts the match to activities that can be opened from a link;
        // startActivity throws ActivityNotFoundException if no app handles the intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(data);
        startActivity(intent);
    }

}
