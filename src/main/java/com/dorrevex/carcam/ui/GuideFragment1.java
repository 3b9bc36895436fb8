/*
 * Shows the first guide layout. Its continue button asks the host to replace it with
 * GuideFragment3 and record the step on the back stack, so back returns here. The host must be a
 * GuideActivity because getActivity() is cast to it.
 */
package com.dorrevex.carcam.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrevex.carcam.R;

public class GuideFragment1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_guide1, container, false);

        result.findViewById(R.id.btn_fragment_continue).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuideActivity)getActivity()).gotoFragment(new GuideFragment3(), true);
            }
        });
        return result;
    }
}
