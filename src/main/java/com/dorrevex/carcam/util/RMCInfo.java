/*
 * A plain mutable holder with no checks or conversions. Every field has its own setter and getter
 * except reservd, which has only a setter. The decimal-degree googleLatLng is stored apart from
 * the latitude and longitude floats, so the two agree only if whoever fills the object sets both.
 */
package com.dorrevex.carcam.util;

import com.google.android.gms.maps.model.LatLng;

/**
 * One GPS record (NMEA RMC fields) read from a camera video; googleLatLng is the position in
 * decimal degrees.
 */
public class RMCInfo {

    /**
     * Time of the fix, kept as separate fields and stored as given with no range check.
     */
    private int hour;
    private int minute;
    private int second;
    /**
     * Date of the fix, stored as given with no range or century check.
     */
    private int year;
    private int month;
    private int day;
    /**
     * 'A' when the fix is valid.
     */
    private char status;
    /**
     * Hemisphere indicators for the raw coordinates; nothing in this class applies them to the
     * latitude or longitude floats.
     */
    private char nsInd;
    private char ewInd;
    private char reservd;
    private float latitude;
    private float longitude;
    /**
     * Speed and angle are stored as read, with no unit conversion here.
     */
    private float speed;
    private float angle;
    /**
     * Independent of latitude and longitude: setting either one leaves the other unchanged.
     */
    private LatLng googleLatLng;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    public char getNsInd() {
        return nsInd;
    }

    public void setNsInd(char nsInd) {
        this.nsInd = nsInd;
    }

    public char getEwInd() {
        return ewInd;
    }

    public void setEwInd(char ewInd) {
        this.ewInd = ewInd;
    }

    public void setReservd(char reservd) {
        this.reservd = reservd;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public LatLng getGoogleLatLng() {
        return googleLatLng;
    }

    public void setGoogleLatLng(LatLng googleLatLng) {
        this.googleLatLng = googleLatLng;
    }
}
