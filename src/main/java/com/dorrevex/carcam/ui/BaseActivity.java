/*
 * Base activity that keeps one lazily created ProgressDialog and sets up a Toolbar title through
 * TitleBuilder. showDialog reuses the same dialog and only replaces its message. dismissDialog
 * closes it only while it is showing. setToolBar routes both title buttons to this activity's
 * onClick, which does nothing here.
 */
package com.dorrevex.carcam.ui;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrevex.carcam.ui.builder.TitleBuilder;

/**
 * 所有页面的基类：进度对话框和标题栏
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String message) {
        if (progressDialog == null) {
            // Created on first use and then reused, so later calls only change its message.
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * An icon of 0 hides that button; the visible title_left and title_right send their clicks to
     * onClick.
     */
    public void setToolBar(Toolbar toolbar, String title, int leftIcon, int rightIcon) {
        setSupportActionBar(toolbar);
        // Hides the action bar's own title, so only the title set through TitleBuilder shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        new TitleBuilder(this)
                .setTitleName(title)
                .setTitleLeftImage(leftIcon)
                .setTitleRightImage(rightIcon)
                .setTitleLeftOnclick(this)
                .setTitleRightOnclick(this)
                .build();
    }

    @Override
    public void onClick(View v) {
    }
}
