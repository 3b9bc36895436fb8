/*
 * Shows the guide layout used as the first screen. Its continue button opens the system Wi-Fi
 * settings, or the main settings screen when no app handles the Wi-Fi action, and then finishes
 * the host activity.
 */
package com.dorrevex.carcam.ui;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrevex.carcam.R;

public class GuideFragment3 extends Fragment {

    private final String TAG = "xxx";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_guide3, container, false);


        result.findViewById(R.id.btn_fragment_continue).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both launches go through the host activity with request code 233. Only
                    // ActivityNotFoundException from the Wi-Fi action leads to the fallback.
                    getActivity().startActivityForResult(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), 233);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();

                    Log.d(TAG, "Wi-Fi setting action is not match, then go to Settings page");
                    getActivity().startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 233);
                }

                // Runs after either launch, so the guide activity is closed by the time the user
                // comes back from settings.
                GuideFragment3.this.getActivity().finish();
            }
        });

        return result;
    }
}
