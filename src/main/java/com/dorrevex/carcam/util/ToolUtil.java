package com.dorrevex.carcam.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dorrevex.carcam.data.SettingModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Folders of the app on external storage, file naming rules, and helpers for the settings lists.
 */
public class ToolUtil {

    private static final String APP_DIR_NAME = "CarCam";
    private static final String DOWNLOAD_DIR_NAME = "download";
    private static final String THUMB_DIR_NAME = "thumb";
    private static final String SCREEN_DIR_NAME = "screen";

    /**
     * The app's folder, where a firmware file to upload is placed.
     */
    public static File getAppDir() {
        return new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME);
    }

    /**
     * Downloaded camera files; made when missing.
     */
    public static File getDownloadDir() {
        File dir = new File(getAppDir(), DOWNLOAD_DIR_NAME);
        dir.mkdirs();
        return dir;
    }

    /**
     * The download folder's file named after the last path segment of the URL.
     */
    public static File getDownloadFilePath(String url) {
        return new File(getDownloadDir(), Uri.parse(url).getLastPathSegment());
    }

    /**
     * A file of the thumbnail cache, whose folder is made when missing so a download can write it.
     */
    public static File getThumbCacheFile(String name) {
        File dir = new File(getAppDir(), THUMB_DIR_NAME);
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * A file's thumbnail is the cached one named as FileBean.getCoverFileName names it: the file
     * name without ".MP4", plus ".jpg".
     */
    public static String realFilePath2ThumbFilePath(String path) {
        // Only an exact upper-case ".MP4" is removed, wherever it occurs: "a.MP4" gives "a.jpg",
        // but "a.mp4" gives "a.mp4.jpg".
        String name = new File(path).getName().replace(".MP4", "") + ".jpg";
        return getThumbCacheFile(name).getAbsolutePath();
    }

    /**
     * The screen image has the thumbnail's name, in the screen folder beside the thumbnail folder.
     */
    public static String thumbFilePath2ScreenFilePath(String thumbPath) {
        // Only the file name is kept: "/x/thumb/a.jpg" becomes <app dir>/screen/a.jpg. Unlike the
        // thumb folder, the screen folder is not created here.
        return new File(new File(getAppDir(), SCREEN_DIR_NAME), new File(thumbPath).getName()).getAbsolutePath();
    }

    public static void scanFileAsync(Context context, File file) {
        // The broadcast returns at once, and the media scanner handles the file later.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Deletes the file and tells the media scanner; returns whether it was deleted.
     */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        boolean deleted = file.delete();
        if (deleted) {
            scanFileAsync(context, file);
        }
        return deleted;
    }

    public static List<String> getList(Context context, int arrayId) {
        // Copied into an ArrayList so callers can add or remove items, because the list from
        // Arrays.asList has a fixed size.
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayId)));
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive dp: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * SettingModel.ON for a non-zero status, OFF for 0, null when the map lacks the cmd.
     */
    public static String getCurrentSwicthStatus(Map<Integer, Integer> map, int cmd) {
        Integer status = map.get(cmd);
        if (status == null) {
            return null;
        }
        return status != 0 ? SettingModel.ON : SettingModel.OFF;
    }

    public static List<String> getResolutionList(String dvrType) {
        return getResolutionList(dvrType, false);
    }

    /**
     * The model's resolution labels: for each entry of its index table (ResolutionEnum ordinals),
     * the label at that index; the second sensor selects the dual table and labels (DR022: triple).
     * Null for a model without tables.
     */
    public static List<String> getResolutionList(String dvrType, boolean secondSensor) {
        int[] indexes;
        // The labels follow the sensor count for every model except DR022, which replaces them
        // below.
        String[] labels = secondSensor ? ResolutionUtils.duoResolutions : ResolutionUtils.singleResolutions;
        if (DVRType.P3PLUS.equals(dvrType)) {
            indexes = secondSensor ? ResolutionUtils.P3PLUS_DUO_INDEXES : ResolutionUtils.P3PLUS_INDEXES;
        } else if (DVRType.GS150W.equals(dvrType)) {
            indexes = secondSensor ? ResolutionUtils.GS150W_DUO_INDEXES : ResolutionUtils.GS150W_INDEXES;
        } else if (DVRType.GS150S.equals(dvrType)) {
            indexes = secondSensor ? ResolutionUtils.GS150S_DUO_INDEXES : ResolutionUtils.GS150S_INDEXES;
        } else if (DVRType.D12K.equals(dvrType)) {
            indexes = secondSensor ? ResolutionUtils.D12K_DUO_INDEXES : ResolutionUtils.D12K_INDEXES;
        } else if (DVRType.DR022.equals(dvrType)) {
            indexes = secondSensor ? ResolutionUtils.DR022_TRIPLE_INDEXES : ResolutionUtils.DR022_DOUBLE_INDEXES;
            labels = secondSensor ? ResolutionUtils.tripleResolutions : ResolutionUtils.duoResolutions;
        } else {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int index : indexes) {
            // Each index must lie within labels, or this throws ArrayIndexOutOfBoundsException.
            // The list keeps the order of the table, duplicates included.
            list.add(labels[index]);
        }
        return list;
    }
}
