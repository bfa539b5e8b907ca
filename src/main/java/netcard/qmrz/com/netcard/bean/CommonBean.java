package netcard.qmrz.com.netcard.bean;

/**
 * Gson target: an answer whose data is text.
 */
public class CommonBean {
    private int state;
    private String message;
    private String data;

    public int getState() {
        return state;
    }

    public String getData() {
        return data;
    }
}
