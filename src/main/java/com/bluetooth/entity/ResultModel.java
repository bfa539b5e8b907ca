package com.bluetooth.entity;

/**
 * The outcome of IDImpl.ID_YanZheng: status 0 = card read, 1 = card read failed, 2 = card read but
 * its .wz map file is missing, 3 = bad input or the signature could not be checked. Until a call
 * sets it, the status is -1 (no result).
 */
public class ResultModel {
    private int status = -1;
    private String WZPath;
    private byte[] IDData;
    private String WZName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWZPath() {
        return WZPath;
    }

    public void setWZPath(String WZPath) {
        this.WZPath = WZPath;
    }

    public byte[] getIDData() {
        return IDData;
    }

    public void setIDData(byte[] IDData) {
        this.IDData = IDData;
    }

    public String getWZName() {
        return WZName;
    }

    public void setWZName(String WZName) {
        this.WZName = WZName;
    }
}
