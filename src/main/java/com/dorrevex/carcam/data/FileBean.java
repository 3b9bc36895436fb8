/*
 * Describes one media file that is either on the camera or local. A non-empty cameraFilePath marks
 * a camera file, and its file, cover, thumbnail and info URLs are then all derived from that path.
 * Otherwise fileUrl is the local path, and the cover comes from ToolUtil's thumbnail mapping. The
 * file type comes from the name's extension, then from emergency or emr in the camera path, or in
 * the name when there is no camera path.
 */
package com.dorrevex.carcam.data;

import android.text.TextUtils;

import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.util.ToolUtil;

import java.io.Serializable;

public class FileBean implements Serializable {

    public static final int TYPE_PHOTO = 1;

    public static final int TYPE_VIDEO = 2;

    public static final int TYPE_EMERGENCY = 3;

    public static final int TYPE_OTHER = 4;

    private String fileName;

    private String fileTime;

    private String cover;

    private long fileSize;

    private String timeStart;

    private String timeEnd;

    private String cameraFilePath;

    private String fileUrl;

    private boolean isSelected;

    private boolean shouldToast;

    /**
     * In source this is an escaped backslash, so the text is RO followed by one backslash; it is
     * matched against the raw camera path before backslashes are turned into slashes.
     */
    public final static String LOCKED_FILE = "RO\\";

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCameraFilePath() {
        return cameraFilePath;
    }

    public void setCameraFilePath(String cameraFilePath) {


        this.cameraFilePath = cameraFilePath;

    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * For a camera file any stored fileUrl is ignored; for a local file (null or empty
     * cameraFilePath) it is returned unchanged.
     */
    public String getFileUrl() {

        return TextUtils.isEmpty(cameraFilePath)?fileUrl:getRemoteFileUrl();
    }



    public String getCover() {

        if(TextUtils.isEmpty(cameraFilePath)){
            return getFileCoverPathFromLocalFilePath();
        }
        else {
            return getRemoteScreenUrl();
        }
    }

    /**
     * Throws NullPointerException when cameraFilePath is null, so call it only for camera files.
     */
    public boolean isLockedFile(){
        return getCameraFilePath().contains(LOCKED_FILE);
    }

    private String getFileCoverPathFromLocalFilePath(){

        return ToolUtil.realFilePath2ThumbFilePath(fileUrl);

    }

    public String getScreenCoverFilePathFromFileName(){

        return ToolUtil.thumbFilePath2ScreenFilePath(getThumbCacheFilePathFromFileName());

    }

    public String getThumbCacheFilePathFromFileName(){
        return ToolUtil.getThumbCacheFile(getCoverFileName()).getAbsolutePath();
    }

    /**
     * Only an uppercase .MP4 is removed: VID.MP4 becomes VID.jpg, vid.mp4 becomes vid.mp4.jpg, and
     * a .MOV name keeps its extension. fileName must be set.
     */
    public String getCoverFileName(){
        return this.fileName.replace(".MP4","")+".jpg";
    }

    private String getRemoteFileUrl() {

        // getFileUrl and getCover reach this only with a non-empty path, but the public info and
        // thumbnail methods can reach it with null and then return just their suffix.
        if(cameraFilePath == null) return "";

        return cameraFilePath
                .replace("emergency_","")
                .replace("\\", "/").replace("A:", "http://" + WifiCommandConstant.CAMERA_IP);
    }

    /**
     * Gives the cover of a camera file: its file URL plus the cmd=4002 screen suffix.
     */
    private String getRemoteScreenUrl() {

        return getRemoteFileUrl()+ WifiCommandConstant.SCREEN_SUFFIX;

    }

    public String getRemoteFileInfoUrl(){

        return getRemoteFileUrl()+ WifiCommandConstant.FILE_INFO_SUFFIX;
    }

    public String getRemoteThumbImageUrl() {

        return getRemoteFileUrl() + WifiCommandConstant.THUMB_SUFFIX;
    }


    public boolean isLocalFile(){
        return TextUtils.isEmpty(getCameraFilePath());
    }

    public boolean isPhoto(){
        return getFileType() == TYPE_PHOTO;
    }

    public boolean isVideo(){
        return getFileType() == TYPE_VIDEO;
    }

    public boolean isEmergency(){
        return getFileType() == TYPE_EMERGENCY;
    }

    /**
     * All checks use lowercased strings, so FILE.JPG counts as a photo; fileName must not be null.
     * For a video extension the name is searched only when cameraFilePath is null. An empty,
     * non-null path is searched instead, finds nothing, and gives TYPE_VIDEO. For example,
     * EMR_01.MP4 with a null path gives TYPE_EMERGENCY.
     */
    public int getFileType(){
        if (getFileName().toLowerCase().endsWith(".jpg")) {
            return TYPE_PHOTO;
        } else if (getFileName().toLowerCase().endsWith(".mp4") || getFileName().toLowerCase().endsWith(".mov")
                || getFileName().toLowerCase().endsWith(".ts")) {
            if (getCameraFilePath() == null){
                if(getFileName().toLowerCase().contains("emergency")){
                    return TYPE_EMERGENCY;
                }
                else if(getFileName().toLowerCase().contains("emr")){
                    return TYPE_EMERGENCY;
                }
                else {
                    return TYPE_VIDEO;
                }
            } else if (getCameraFilePath().toLowerCase().contains("emergency")){
                return TYPE_EMERGENCY;
            } else if (getCameraFilePath().toLowerCase().contains("emr")){
                return TYPE_EMERGENCY;
            } else {
                return TYPE_VIDEO;
            }


        } else {
            /**
             * type 1:jpg 2:mp4 || mov || ts 3:emergency video 4:other
             */
                    return TYPE_OTHER;


        }
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public boolean isShouldToast() {
        return shouldToast;
    }

    public void setShouldToast(boolean shouldToast) {
        this.shouldToast = shouldToast;
    }
}
