/*
 * Reads and writes user_table rows matched by phone number for login, face and net-card records,
 * on a BriteDatabase the caller passes in, such as DBManager's. Writes build their values with
 * UserTableDBBean.Builder, which sets only the columns named. Reads open a cursor on rows whose
 * user_tel matches and copy chosen columns into a new UserTableBean or list. Exceptions raised
 * while walking a cursor are caught and ignored, and whatever was read so far is returned.
 */
package netcard.qmrz.com.netcard.db;

import android.database.Cursor;
import android.util.Log;

import com.squareup.sqlbrite3.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

public class DBUserManager {

    private static volatile DBUserManager mInstance;

    private DBUserManager(){

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static DBUserManager getInstance() {

        if (mInstance==null){

            synchronized (DBUserManager.class){
                if (mInstance==null){
                    mInstance = new DBUserManager();
                }
            }

        }

        return mInstance;

    }

    /**
     * Inserts a new row holding only phone and login date, with every other column NULL. No _id is
     * given, so CONFLICT_REPLACE has no key to clash on and an existing row for the phone is not
     * replaced.
     */
    public void insertTelAndDate(BriteDatabase db, String phone, String loginDate) {

        db.insert(UserTableDBBean.TABLE, CONFLICT_REPLACE,new UserTableDBBean.Builder()
                        .tel(phone)
                        .loginDate(loginDate)
                        .build());

    }
    public void updateTelAndDate(BriteDatabase db,String  phone, String loginDate){
        Log.e("===MockingJay===","执行了这里updateTelAndDate....");

        // Changes only user_loginDate on every row whose user_tel equals phone; if none match,
        // nothing is written and no row is created.
        db.update(UserTableDBBean.TABLE,CONFLICT_REPLACE,new UserTableDBBean.Builder().
                        loginDate(loginDate)
                        .build(),
                        "user_tel = ?",phone);

    }
    public String getLoginDate(BriteDatabase db,String  phone){
        String loginDate = "";
        // Returns an empty string when no row matches, null when the matching row's column is
        // NULL, and the value from the last row the cursor yields when several match.
        Cursor c = db.query("select * from " + UserTableDBBean.TABLE + " where " + UserTableDBBean.TEL + " = ?", phone);
        try {
            while (c.moveToNext()) {
                loginDate = c.getString(c.getColumnIndex("user_loginDate"));
            }
        } catch (Exception e){

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return loginDate;
    }
    /**
     * Records a face check: faceAuth true, authType 2, and both authDate and faceAuthDate set to
     * the given date.
     */
    public void insertFaceData(BriteDatabase db, String phone,  String name, String idCard,String facePic,String faceAuthDate){//插入人脸数据
        db.insert(UserTableDBBean.TABLE, CONFLICT_REPLACE,new UserTableDBBean.Builder().
                tel(phone).name(name).idCard(idCard).facePic(facePic).faceAuth(true).faceAuthDate(faceAuthDate).
                authDate(faceAuthDate).authType(2).
                build()
        );
    }
    public void updateFaceData(BriteDatabase db,String phone,  String name, String idCard,String facePic,String faceAuthDate){
        // Unlike insertFaceData, leaves user_tel and user_authDate out of the values, so matched
        // rows keep their earlier authDate and only faceAuthDate changes.
        db.update(UserTableDBBean.TABLE,CONFLICT_REPLACE,new UserTableDBBean.Builder().
                name(name).idCard(idCard).facePic(facePic).faceAuth(true).faceAuthDate(faceAuthDate).
                authType(2).
                build(),
                "user_tel = ?",phone

                );
    }
    public UserTableBean getFaceData(BriteDatabase db,String phone){//查询人脸数据
        // Because the bean is created up front, an unmatched phone returns an object with null
        // strings and authType 0 rather than null.
        UserTableBean userTableBean = new UserTableBean();
        String name,idCard,facePic;
        Cursor c = db.query("select * from " + UserTableDBBean.TABLE + " where " + UserTableDBBean.TEL + " = ?", phone);
        try {
            // Each matching row overwrites the bean. If a net-card row with authType 1 is read
            // before a face row with authType 2, the result carries 2. The faceAuth, netAuth, tel
            // and login fields are never read.
            while (c.moveToNext()) {
                name = c.getString(c.getColumnIndex("user_name"));
                idCard = c.getString(c.getColumnIndex("user_idCard"));
                facePic = c.getString(c.getColumnIndex("user_facePic"));
                userTableBean.setUser_name(name);
                userTableBean.setUser_idCard(idCard);
                userTableBean.setUser_authType(c.getInt(c.getColumnIndex("user_authType")));
                userTableBean.setUser_netPic(c.getString(c.getColumnIndex("user_netPic")));
                userTableBean.setUser_endDate(c.getString(c.getColumnIndex("user_endDate")));
                userTableBean.setUser_authCode(c.getString(c.getColumnIndex("user_authCode")));
                userTableBean.setUser_facePic(facePic);
                userTableBean.setUser_beginDate(c.getString(c.getColumnIndex("user_beginDate")));
                userTableBean.setUser_authDate(c.getString(c.getColumnIndex("user_authDate")));

            }
        } catch (Exception e) {

        } finally {
            c.close();
        }
        return userTableBean;
    }
    public List<String> getTels(BriteDatabase db){//查询所有的手机号码
        List<String> tels = new ArrayList<>();

        String tel;
        // Lists user_tel from every row in cursor order, duplicates and nulls included, so two
        // inserts for one phone yield that phone twice.
        Cursor c = db.query("select * from " + UserTableDBBean.TABLE);
        try {
            while (c.moveToNext()) {
                tel = c.getString(c.getColumnIndex("user_tel"));
                tels.add(tel);
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }
        return tels;
    }
    public UserTableBean getNameAndIdCard(BriteDatabase db, String phone){//根据手机号码查询姓名和身份证号

        // Fills only name and ID card; every other bean field keeps its default.
        UserTableBean userTableBean = new UserTableBean();
        String name,idCard;
        Cursor c = db.query("select * from " + UserTableDBBean.TABLE + " where " + UserTableDBBean.TEL + " = ?", phone);
        try {
            while (c.moveToNext()) {
                name = c.getString(c.getColumnIndex("user_name"));
                idCard = c.getString(c.getColumnIndex("user_idCard"));
                userTableBean.setUser_name(name);
                userTableBean.setUser_idCard(idCard);
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }
        return userTableBean;
    }
    public void insertNetCardData(BriteDatabase db,String phone, String name, String idCard, String authCode, String netPic, String beginDate,
                                  String endDate, String netAuthDate) {//插入网卡数据
        // Records a net-card check: authType 1, netAuth true, and authDate copied from
        // netAuthDate. faceAuth and facePic are left NULL in the new row.
        db.insert(UserTableDBBean.TABLE, CONFLICT_REPLACE,new UserTableDBBean.Builder().
                name(name)
                        .idCard(idCard)
                        .netPic(netPic)
                        .authCode(authCode)
                        .beginDate(beginDate)
                        .endDate(endDate)
                        .netAuthDate(netAuthDate)
                        .authDate(netAuthDate)
                        .authType(1).netAuth(true).tel(phone)
                        .build()
        );
    }
    public UserTableBean getNetData(BriteDatabase db,String phone){//查询网卡信息
        // Reads the same columns as getFaceData and behaves the same way on no match and on
        // several matching rows.
        UserTableBean userTableBean = new UserTableBean();
        String name,idCard;

        Cursor c = db.query("select * from " + UserTableDBBean.TABLE + " where " + UserTableDBBean.TEL + " = ?", phone);
        try {
            while (c.moveToNext()) {
                name = c.getString(c.getColumnIndex("user_name"));
                idCard = c.getString(c.getColumnIndex("user_idCard"));
                userTableBean.setUser_name(name);
                userTableBean.setUser_idCard(idCard);
                userTableBean.setUser_authType(c.getInt(c.getColumnIndex("user_authType")));
                userTableBean.setUser_netPic(c.getString(c.getColumnIndex("user_netPic")));
                userTableBean.setUser_endDate(c.getString(c.getColumnIndex("user_endDate")));
                userTableBean.setUser_authCode(c.getString(c.getColumnIndex("user_authCode")));
                userTableBean.setUser_facePic(c.getString(c.getColumnIndex("user_facePic")));
                userTableBean.setUser_beginDate(c.getString(c.getColumnIndex("user_beginDate")));
                userTableBean.setUser_authDate(c.getString(c.getColumnIndex("user_authDate")));
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }
        return userTableBean;
    }
}
