/*
 * Carries one user_table row as public fields named after its columns, each also reachable through
 * a getter and setter that read or assign it without checks. DBUserManager's readers fill a subset
 * of the fields and return the object.
 */
package netcard.qmrz.com.netcard.db;

public class UserTableBean{

    /**
     * No DBUserManager reader sets this field; it stays null unless a caller assigns it.
     */
    public String user_tel;
    /**
     * Also not filled by the readers; getLoginDate returns the date as a plain String instead.
     */
    public String user_loginDate;
    public String user_name;
    public String user_idCard;
    public String user_facePic;
    public String user_netPic;
    /**
     * None of DBUserManager's readers copy this column.
     */
    public String user_nickName;
    public String user_beginDate;
    public String user_endDate;
    public String user_authCode;
    /**
     * Holds 1 for a net-card record and 2 for a face record, as DBUserManager writes them, and 0
     * when no row matched, since int fields default to 0.
     */
    public int user_authType;
    /**
     * Neither auth flag is copied by DBUserManager's readers, so both read false even for a row
     * stored with 1.
     */
    public boolean user_faceAuth;
    public boolean user_netAuth;
    /**
     * Copied from the row. The insert methods set it together with faceAuthDate or netAuthDate,
     * but updateFaceData does not.
     */
    public String user_authDate;
    /**
     * This date and user_netAuthDate are written to the table, but DBUserManager never reads them
     * back into the bean.
     */
    public String user_faceAuthDate;
    public String user_netAuthDate;

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getUser_loginDate() {
        return user_loginDate;
    }

    public void setUser_loginDate(String user_loginDate) {
        this.user_loginDate = user_loginDate;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_idCard() {
        return user_idCard;
    }

    public void setUser_idCard(String user_idCard) {
        this.user_idCard = user_idCard;
    }

    public String getUser_facePic() {
        return user_facePic;
    }

    public void setUser_facePic(String user_facePic) {
        this.user_facePic = user_facePic;
    }

    public String getUser_netPic() {
        return user_netPic;
    }

    public void setUser_netPic(String user_netPic) {
        this.user_netPic = user_netPic;
    }

    public String getUser_nickName() {
        return user_nickName;
    }

    public void setUser_nickName(String user_nickName) {
        this.user_nickName = user_nickName;
    }

    public String getUser_beginDate() {
        return user_beginDate;
    }

    public void setUser_beginDate(String user_beginDate) {
        this.user_beginDate = user_beginDate;
    }

    public String getUser_endDate() {
        return user_endDate;
    }

    public void setUser_endDate(String user_endDate) {
        this.user_endDate = user_endDate;
    }

    public String getUser_authCode() {
        return user_authCode;
    }

    public void setUser_authCode(String user_authCode) {
        this.user_authCode = user_authCode;
    }

    public int getUser_authType() {
        return user_authType;
    }

    public void setUser_authType(int user_authType) {
        this.user_authType = user_authType;
    }

    public boolean isUser_faceAuth() {
        return user_faceAuth;
    }

    public void setUser_faceAuth(boolean user_faceAuth) {
        this.user_faceAuth = user_faceAuth;
    }

    public boolean isUser_netAuth() {
        return user_netAuth;
    }

    public void setUser_netAuth(boolean user_netAuth) {
        this.user_netAuth = user_netAuth;
    }

    public String getUser_authDate() {
        return user_authDate;
    }

    public void setUser_authDate(String user_authDate) {
        this.user_authDate = user_authDate;
    }

    public String getUser_faceAuthDate() {
        return user_faceAuthDate;
    }

    public void setUser_faceAuthDate(String user_faceAuthDate) {
        this.user_faceAuthDate = user_faceAuthDate;
    }

    public String getUser_netAuthDate() {
        return user_netAuthDate;
    }

    public void setUser_netAuthDate(String user_netAuthDate) {
        this.user_netAuthDate = user_netAuthDate;
    }
}
