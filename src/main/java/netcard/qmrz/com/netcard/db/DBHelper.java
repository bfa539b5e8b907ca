/*
 * Creates the user table the first time the database is built, at schema version 1, by logging and
 * then running one CREATE TABLE statement; onUpgrade does nothing, so a version change leaves the
 * existing table as it is.
 */
package netcard.qmrz.com.netcard.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SupportSQLiteOpenHelper.Callback{

    /**
     * Only _id is a key and user_tel has no uniqueness rule, so one phone may occupy several rows;
     * the BOOLEAN columns hold 1 or 0.
     */
    private static final String CREATE_USERTABLE="CREATE TABLE user_table(" +
            "_id INTEGER NOT NULL PRIMARY KEY," +
            "user_tel TEXT," +
            "user_loginDate TEXT," +
            "user_name TEXT," +
            "user_idCard TEXT," +
            "user_facePic TEXT," +
            "user_netPic TEXT," +
            "user_nickName TEXT," +
            "user_beginDate TEXT," +
            "user_endDate TEXT," +
            "user_authCode TEXT," +
            "user_authType INTEGER,"+
            "user_faceAuth BOOLEAN,"+
            "user_netAuth BOOLEAN,"+
            "user_authDate TEXT,"+
            "user_faceAuthDate TEXT,"+
            "user_netAuthDate TEXT"+
            ")";

    public DBHelper(){
        super(VERSION);
    }

    private static final int VERSION=1;

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        Log.e("===Mockingjau===","CREATE_USERTABLE:"+CREATE_USERTABLE);
        db.execSQL(CREATE_USERTABLE);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
