package netcard.qmrz.com.netcard.bean;

/**
 * Gson target: the answer to a net-card download request; data is the challenge in hex.
 */
public class LoginDateACNetCardBean {
    private int state;
    private String message;
    private String data;

    public int getState() {
        return state;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
