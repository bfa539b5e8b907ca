/*
 * Names user_table and its columns as constants, declares abstract typed accessors for a row, and
 * supplies a Builder that gathers column values into ContentValues for BriteDatabase insert and
 * update calls. The constant strings must match the column names in DBHelper's CREATE TABLE
 * statement, because the Builder's keys and DBUserManager's queries depend on them.
 */
package netcard.qmrz.com.netcard.db;

import android.content.ContentValues;
import android.os.Parcelable;

public abstract class UserTableDBBean implements Parcelable{

    public static final String TABLE = "user_table";

    /**
     * _id is the table's only key, so putting it through Builder.id makes a CONFLICT_REPLACE
     * insert replace the row with that id instead of adding a new one.
     */
    public static final String ID = "_id";
    public static final String TEL = "user_tel";
    public static final String LOGINDATE = "user_loginDate";
    public static final String NAME = "user_name";
    public static final String IDCARD = "user_idCard";
    public static final String FACEPIC = "user_facePic";
    public static final String NETPIC = "user_netPic";
    public static final String NICKNAME = "user_nickName";
    public static final String BEGINDATE = "user_beginDate";
    public static final String ENDDATE = "user_endDate";
    public static final String AUTHCODE ="user_authCode";
    public static final String AUTHTYPE = "user_authType";
    public static final String FACEAUTH = "user_faceAuth";
    public static final String NETAUTH = "user_netAuth";
    public static final String AUTHDATE = "user_authDate";
    public static final String FACEAUTHDATE = "user_faceAuthDate";
    public static final String NETAUTHDATE = "user_netAuthDate";

    public UserTableDBBean(){

    }

    /**
     * Nothing in this class backs these accessors; the Builder writes ContentValues directly and
     * never goes through them.
     */
    public abstract long id();
    public abstract String tel();
    public abstract String loginDate();
    public abstract String name();
    public abstract String idCard();
    public abstract String facePic();
    public abstract String netPic();
    public abstract String nickName();
    public abstract String beginDate();
    public abstract String endDate();
    public abstract String authCode();
    public abstract int authType();
    public abstract boolean faceAuth();
    public abstract boolean netAuth();
    public abstract String authDate();
    public abstract String faceAuthDate();
    public abstract String netAuthDate();

    public static final class Builder {

        /**
         * One ContentValues per Builder. Each setter puts a key and replaces any earlier value for
         * that key, so tel("a") followed by tel("b") leaves b.
         */
        private final ContentValues values = new ContentValues();

        public Builder() {
        }
        public Builder id(long id){
            values.put(ID, id);
            return this;
        }
        public Builder tel(String tel){
            values.put(TEL, tel);
            return this;
        }
        public Builder loginDate(String loginDate){
            values.put(LOGINDATE, loginDate);
            return this;
        }
        public Builder name(String name){
            values.put(NAME, name);
            return this;
        }
        public Builder idCard(String idCard){
            values.put(IDCARD, idCard);
            return this;
        }
        public Builder facePic(String facePic){
            values.put(FACEPIC, facePic);
            return this;
        }
        public Builder netPic(String netPic){
            values.put(NETPIC, netPic);
            return this;
        }
        public Builder nickName(String nickName){
            values.put(NICKNAME, nickName);
            return this;
        }
        public Builder beginDate(String beginDate){
            values.put(BEGINDATE, beginDate);
            return this;
        }
        public Builder endDate(String endDate){
            values.put(ENDDATE, endDate);
            return this;
        }
        public Builder authCode(String authCode){
            values.put(AUTHCODE, authCode);
            return this;
        }
        public Builder authType(int authType){
            // Stored as an INTEGER; DBUserManager passes 1 for net-card records and 2 for face
            // records.
            values.put(AUTHTYPE, authType);
            return this;
        }
        public Builder faceAuth(boolean isFaceAuth){
            // A Boolean in ContentValues reaches SQLite as 1 or 0 in the BOOLEAN column.
            values.put(FACEAUTH, isFaceAuth);
            return this;
        }
        public Builder netAuth(boolean isNetAuth){
            values.put(NETAUTH, isNetAuth);
            return this;
        }
        public Builder authDate(String authDate){
            values.put(AUTHDATE, authDate);
            return this;
        }
        public Builder faceAuthDate(String faceAuthDate){
            values.put(FACEAUTHDATE, faceAuthDate);
            return this;
        }
        public Builder netAuthDate(String netAuthDate){
            values.put(NETAUTHDATE, netAuthDate);
            return this;
        }

        /**
         * Returns the Builder's own map, not a copy, so setters called after build change values
         * already handed out. Only keys that were put are written: an update leaves other columns
         * untouched, while an insert leaves them NULL.
         */
        public ContentValues build(){
            return values;
        }

    }

}
