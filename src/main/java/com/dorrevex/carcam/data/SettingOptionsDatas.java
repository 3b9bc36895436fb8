/*
 * Loads option lists from string-array resources into static fields through ToolUtil.getList, so
 * one initOptions(context) call fills lists shared by every instance, and a later call replaces
 * them. Until initOptions runs, the resource-backed lists are null.
 */
package com.dorrevex.carcam.data;

import android.content.Context;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.util.ToolUtil;

import java.util.Arrays;
import java.util.List;

public class SettingOptionsDatas {

    /**
     * Keeps the context passed to initOptions so that init can read resources from it.
     */
    private Context mContext;
    public static List<String> mVideoReslution_Single;
    public static List<String> mVideoCyclicList;
    public static List<String> mGsensorList;
    public static List<String> mGpsInfoStamp;
    public static List<String> mSpeedUnit;
    public static List<String> mScreenSaver;
    public static List<String> mFrequencyList;
    public static List<String> mTimeLapseRecord;
    public static List<String> mVideoReslutionList;
    public static List<String> mVideoReslutionList_DOUBLE;

    public SettingOptionsDatas(){

    }

    public void initOptions(Context context) {
        mContext = context;
        init();

    }

    private void init(){

        mVideoReslution_Single = ToolUtil.getList(mContext, R.array.video_resolution);
        mVideoCyclicList = ToolUtil.getList(mContext, R.array.video_cyclic);
        mGsensorList = ToolUtil.getList(mContext, R.array.g_sensor);
        mSpeedUnit = ToolUtil.getList(mContext, R.array.speed_unit);
        mGpsInfoStamp = ToolUtil.getList(mContext, R.array.gps_info_stamp);
        mScreenSaver = ToolUtil.getList(mContext, R.array.screen_saver);
        mFrequencyList = ToolUtil.getList(mContext, R.array.frequency);
        mTimeLapseRecord = ToolUtil.getList(mContext, R.array.time_lapse_recording);
        // Fixed in code rather than read from resources; Arrays.asList returns a fixed-size list,
        // so add or remove on it throws UnsupportedOperationException.
        mVideoReslutionList_DOUBLE = Arrays.asList("1080P30+1080P30", "1080P30+1080P30(R)");

    }
}
