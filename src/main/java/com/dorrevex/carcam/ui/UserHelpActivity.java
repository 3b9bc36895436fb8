/*
 * Shows the user manual as plain text read from an app asset chosen by the device locale.
 * Simplified Chinese is used for zh-CN, English for any English locale, and the "fan" file for
 * every other locale.
 */
package com.dorrevex.carcam.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrevex.carcam.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class UserHelpActivity extends BaseActivity {

    private static final String english = "user_help_en";
    private static final String fan = "user_help_fan";
    private static final String jian = "user_help_jian";

    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        setToolBar(findViewById(R.id.toolbar), getString(R.string.user_manual), R.drawable.ic_left, 0);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(getContent());
    }

    private boolean isZhRCN() {
        return Locale.getDefault().getLanguage().equals("zh")
                && Locale.getDefault().getCountry().equals("CN");
    }

    private boolean isEn() {
        return Locale.getDefault().getLanguage().equals("en");
    }

    private String getContent() {
        // Defaults to the "fan" asset. Chinese locales outside CN, such as zh-TW, and all
        // non-English, non-Chinese locales keep this default.
        String lan = fan;
        if (isZhRCN()) {
            lan = jian;
        }
        if (isEn()) {
            lan = english;
        }

        String result = "";
        try {
            // Reads the whole asset in one call, with a buffer sized by available(), and decodes
            // it with the platform default charset; any IOException leaves the text empty.
            InputStream is = getAssets().open(lan);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {//返回上一页
            onBackPressed();
        }
    }

}
