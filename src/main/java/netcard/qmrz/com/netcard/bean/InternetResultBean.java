package netcard.qmrz.com.netcard.bean;

/**
 * Gson target: the answer to waiting for a shown code's confirmation; returnstate 0 is confirmed.
 */
public class InternetResultBean {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int returnstate;

        public int getReturnstate() {
            return returnstate;
        }
    }
}
