package netcard.qmrz.com.netcard.bean;

/**
 * The answer to a hotel check-in request: state 0 on success; data carries the server's challenge (hex) where there is one.
 */
public class HotelFirstAuthBean {
    private int state;
    private String data;

    public int getState() {
        return state;
    }

    public String getData() {
        return data;
    }
}
