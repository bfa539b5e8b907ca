/*
 * Plain mutable holder of five String properties, each read and written through a getter and
 * setter pair with no checks or conversion, and each null until set.
 */
package netcard.qmrz.com.netcard.bean;

/**
 * No equals, hashCode or toString is defined, so two holders with identical values are unequal
 * under equals.
 */
public class HotelCopyDataBean {

    private String ctidIndex;
    private String result;
    private String ctidName;
    private String ctidInfo;
    private String ctidStatus;

    public String getCtidIndex() {
        return ctidIndex;
    }

    public void setCtidIndex(String ctidIndex) {
        this.ctidIndex = ctidIndex;
    }

    public String getCtidInfo() {
        return ctidInfo;
    }

    public void setCtidInfo(String ctidInfo) {
        this.ctidInfo = ctidInfo;
    }
    public String getCtidName() {
        return ctidName;
    }

    public void setCtidName(String ctidName) {
        this.ctidName = ctidName;
    }
    public String getCtidStatus() {
        return ctidStatus;
    }

    public void setCtidStatus(String ctidStatus) {
        this.ctidStatus = ctidStatus;
    }
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
