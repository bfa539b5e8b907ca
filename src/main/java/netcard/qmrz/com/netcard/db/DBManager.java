/*
 * Opens the SQLite file qmrz.db through the framework open helper with DBHelper as its callback,
 * and wraps it in a SqlBrite BriteDatabase whose query notifications run on the io scheduler. One
 * shared instance is built lazily from the application context.
 */
package netcard.qmrz.com.netcard.db;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.content.Context;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.schedulers.Schedulers;

import netcard.qmrz.com.netcard.app.AppApplication;

public class DBManager {

    private BriteDatabase briteDb;

    private static volatile DBManager instance;

    public DBManager(Context context){
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper
                .Configuration.builder(context).name("qmrz.db").callback(new DBHelper()).build();
        SupportSQLiteOpenHelper.Factory factory = new FrameworkSQLiteOpenHelperFactory();
        SupportSQLiteOpenHelper helper = factory.create(configuration);
        SqlBrite sqlBrite = new SqlBrite.Builder().build();
        briteDb = sqlBrite.wrapDatabaseHelper(helper, Schedulers.io());
        briteDb.setLoggingEnabled(true);
    }

    public static DBManager getInstance(){

        // The first call builds the instance and later calls return it, so every caller shares one
        // BriteDatabase and one open helper.
        if (instance==null){

            instance = new DBManager(AppApplication.getAppContext());
        }

        return instance;
    }

    public BriteDatabase getBriteDb(){
        return briteDb;
    }

}
