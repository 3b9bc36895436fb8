/*
 * Hosts the guide screens in the guide_root container and shows one fragment at a time. onCreate
 * colors the status bar orange on Lollipop and later and installs the toolbar with a back arrow
 * that acts like the back key. It then opens GuideFragment3 as the first screen with no back-stack
 * entry. The guide fragments call gotoFragment to move on, and they must be framework fragments
 * because this uses getFragmentManager.
 */
package com.dorrevex.carcam.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.ui.builder.TitleBuilder;

public class GuideActivity extends BaseActivity {

    Fragment mPendingFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Android M and later use the theme-aware getColor, Lollipop uses the older overload, and
        // earlier versions keep the default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_orange, null));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_orange));
        }
        setSupportActionBar(toolbar);

        new TitleBuilder(this)
                .setTitleLeftImage(R.drawable.ic_left)
                .setTitleLeftOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuideActivity.this.onBackPressed();
                    }
                })
                .build();

        gotoFragment(new GuideFragment3(), false);
    }

    public void gotoFragment(Fragment fragment, boolean addToBack) {
        // Keeps the last fragment passed in, which is also the one placed into the container.
        mPendingFragment = fragment;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.guide_root, mPendingFragment);
        // With addToBack, pressing back undoes this replace and shows the previous fragment again.
        // Without it, back cannot return to the replaced fragment.
        if (addToBack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
