/*
 * Holds the camera's settings as strings, one field per setting, along with the app version,
 * firmware and available memory space. Each accessor is a plain get or set with no checks, except
 * getVideoResolution, which reshapes a comma-separated value. Getters return null for anything
 * never set, while getVideoResolution returns an empty string instead. Fields are filled through
 * setters and read back through getters, with no required order between calls.
 */
package com.dorrevex.carcam.data;

import android.text.TextUtils;

import java.io.Serializable;

public class SettingModel implements Serializable {
    //Movie Mode
    public static final String ON = "On";
    public static final String OFF = "Off";


    /**
     * Raw setting values, each null until its setter is called.
     */
    private String videoResolution;
    private String cyclicRecordingPeriod;
    private String recordingAudioOn;
    private String videoGSensor;
    private String exposureValue;
    private String HDR;
    private String videoMotionDetect;
    private String displayMode;
    private String gps;
    private String speedUnit;
    private String timeZone;
    private String gpsInfoStamp;
    private String cameraModeStamp;
    private String timeLapseRecording;
    private String bitrate;
    /**
     * Separate from frequency under general settings; setting one leaves the other unchanged.
     */
    private String lightFrequency;

    //Photo Mode
    private String dateStampOn;


    /**
     * Separate from imageRotation_A129 and frontCameraRotate; each has its own accessor pair, and
     * setting one does not change the others.
     */
    private String imageRotation;

    /**
     * Separate from beep_A129; the two are set and read independently.
     */
    private String beepOn;

    //general setting
    private String language;
    private String frequency;
    private String parkingMode;
    private String rearExposureValue;
    private String rearCameraRotate;
    private String frontCameraRotate;
    private String bootDelay;

    /**
     * Takes a String like every other field here, not a boolean, whatever the parameter name says.
     */
    public void setDateStampOn(String isDateStampOn){
        dateStampOn = isDateStampOn;
    }

    public void setImageRotation(String isImageRotation){
        imageRotation = isImageRotation;
    }

    public void setBeepOn(String isBeepOn){
        beepOn = isBeepOn;
    }


    public String getLightFrequency() {
        return lightFrequency;
    }

    public void setLightFrequency(String lightFrequency) {
        this.lightFrequency = lightFrequency;
    }

    private String imageRotation_A129;

    private String beep_A129;
    //wifi version
    private String appVersion;

    /**
     * Kept as text, with no numeric parsing in this class.
     */
    private String firmware;


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }



    public String getDateStampOn() {
        return dateStampOn;
    }

    public String getImageRotation() {

        return imageRotation;
    }



    public String getBeepOn() {
        return beepOn;
    }

    /**
     * Null gives an empty string. With three or more comma-separated parts, only parts 1 and 2 are
     * kept, joined by a space: A,1920x1080,30fps gives 1920x1080 30fps. With fewer parts the raw
     * value is returned, commas included. split drops trailing empty parts, so a,b, counts as two
     * parts, while a,,b gives a space followed by b.
     */
    public String getVideoResolution() {
        if(videoResolution == null) return "";
        String[] strs = videoResolution.split(",");
        String str = videoResolution;
        if(strs.length>2){
            str = TextUtils.join(" ",new String[]{strs[1],strs[2]});
        }
        return str;
    }

    /**
     * Stores the raw comma-separated form, but reading it back goes through getVideoResolution's
     * reshaping, so a get-then-set round trip can lose the first part and the commas.
     */
    public void setVideoResolution(String videoResolution){
        this.videoResolution = videoResolution;
    }

    public String getCyclicRecordingPeriod() {
        return cyclicRecordingPeriod;
    }

    public void setCyclicRecordingPeriod(String cyclicRecordingPeriod) {
        this.cyclicRecordingPeriod = cyclicRecordingPeriod;
    }

    public String getRecordingAudioOn() {
        return recordingAudioOn;
    }

    public void setRecordingAudioOn(String recordingAudioOn) {
        this.recordingAudioOn = recordingAudioOn;
    }

    public String getVideoMotionDetect() {
        return videoMotionDetect;
    }

    public void setVideoMotionDetect(String videoMotionDetect) {
        this.videoMotionDetect = videoMotionDetect;
    }

    public String getVideoGSensor() {
        return videoGSensor;
    }

    public void setVideoGSensor(String videoGSensor) {
        this.videoGSensor = videoGSensor;
    }

    public String getExposureValue() {
        return exposureValue;
    }

    public void setExposureValue(String exposureValue) {
        this.exposureValue = exposureValue;
    }

    public String getRemoteControl() {
        return remoteControl;
    }

    public void setRemoteControl(String remoteControl) {
        this.remoteControl = remoteControl;
    }

    /**
     * Declared after its accessors, which Java allows for fields used inside methods;
     * availableMemorySpace and screenSaver follow the same pattern.
     */
    private String remoteControl;

    public String getHDR() {
        return HDR;
    }

    public void setHDR(String HDR) {
        this.HDR = HDR;
    }

    public String getAvailableMemorySpace() {
        return availableMemorySpace;
    }

    public void setAvailableMemorySpace(String availableMemorySpace) {
        this.availableMemorySpace = availableMemorySpace;
    }

    /**
     * Stored as a string, so no unit or number conversion happens here.
     */
    private String availableMemorySpace;

    public String getImageRotation_A129() {
        return imageRotation_A129;
    }

    public void setImageRotation_A129(String imageRotation_A129) {
        this.imageRotation_A129 = imageRotation_A129;
    }

    public String getBeep_A129() {
        return beep_A129;
    }

    public void setBeep_A129(String beep_A129) {
        this.beep_A129 = beep_A129;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public String getTimeLapseRecording() {
        return timeLapseRecording;
    }

    public void setTimeLapseRecording(String timeLapseRecording) {
        this.timeLapseRecording = timeLapseRecording;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public String getGpsInfoStamp() {
        return gpsInfoStamp;
    }

    public void setGpsInfoStamp(String gpsInfoStamp) {
        this.gpsInfoStamp = gpsInfoStamp;
    }

    public String getCameraModeStamp() {
        return cameraModeStamp;
    }

    public void setCameraModeStamp(String cameraModeStamp) {
        this.cameraModeStamp = cameraModeStamp;
    }

    public String getScreenSaver() {
        return screenSaver;
    }

    public void setScreenSaver(String screenSaver) {
        this.screenSaver = screenSaver;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getParkingMode() {
        return parkingMode;
    }

    public void setParkingMode(String parkingMode) {
        this.parkingMode = parkingMode;
    }

    public String getRearExposureValue() {
        return rearExposureValue;
    }

    public void setRearExposureValue(String rearExposureValue) {
        this.rearExposureValue = rearExposureValue;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getBootDelay() {
        return bootDelay;
    }

    public String getFrontCameraRotate() {
        return frontCameraRotate;
    }

    public void setFrontCameraRotate(String frontCameraRotate) {
        this.frontCameraRotate = frontCameraRotate;
    }

    public String getRearCameraRotate() {
        return rearCameraRotate;
    }

    public void setRearCameraRotate(String rearCameraRotate) {
        this.rearCameraRotate = rearCameraRotate;
    }

    public void setBootDelay(String bootDelay) {
        this.bootDelay = bootDelay;
    }

    private String screenSaver;


    /**
     * A static key string rather than a setting field, so Java serialization does not write it
     * with the instance.
     */
    public static final String DOWNLOAD_DESTINATION = "download_destination";

}
