/*
 * Mutable holder for four values, IpAddr, HWAddr, Device and a reachability flag, all set together
 * by the constructor and each replaceable through its setter, with no validation or null checks.
 */
package com.dorrevex.carcam.data;

public class ClientScanResult {

    private String IpAddr;

    private String HWAddr;

    private String Device;

    private boolean isReachable;

    /**
     * Stores the arguments as given; null is accepted.
     */
    public ClientScanResult(String ipAddr, String hWAddr, String device, boolean isReachable) {
        IpAddr = ipAddr;
        HWAddr = hWAddr;
        Device = device;
        this.isReachable = isReachable;

    }

    public String getIpAddr() {return IpAddr;}

    public void setIpAddr(String ipAddr) { IpAddr = ipAddr;}

    public String getHWAddr() {return HWAddr; }

    public void setHWAddr(String hWAddr) {HWAddr = hWAddr; }

    public String getDevice(){ return Device; }

    public void setDevice(String device) {Device = device;}

    public boolean isReachable() {return isReachable;}

    public void setReachable(boolean reachable) {isReachable = reachable;}
}
