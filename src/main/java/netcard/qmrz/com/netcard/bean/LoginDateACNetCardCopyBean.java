package netcard.qmrz.com.netcard.bean;

/**
 * Gson target: the answer to a net-card copy request; data is the copy as JSON text.
 */
public class LoginDateACNetCardCopyBean {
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
