package netcard.qmrz.com.netcard.bean;

/**
 * The answer to an internet net-card request: state 0 with the server's challenge (hex) in data, or the reason in message.
 */
public class InternetNetCardAuthBean {
    private int state;
    private String message;
    private String data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
