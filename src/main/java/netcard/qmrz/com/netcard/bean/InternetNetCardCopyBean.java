package netcard.qmrz.com.netcard.bean;

/**
 * Gson target: the answer to an identity check that issues a one-time code (uniqueNum).
 */
public class InternetNetCardCopyBean {
    private int state;
    private String message;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uniqueNum;

        public String getUniqueNum() {
            return uniqueNum;
        }
    }
}
