package netcard.qmrz.com.netcard.bean;

/**
 * The answer to NW_CARD_APP_UPVERSION: state 0 with the newest version the server holds.
 */
public class VersionUpdateBean {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The version code, as decimal text. */
        private String version;
        private String vername;
        private String downloadurl;

        public String getVersion() {
            return version;
        }

        public String getVername() {
            return vername;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
