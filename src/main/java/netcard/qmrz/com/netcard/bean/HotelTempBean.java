package netcard.qmrz.com.netcard.bean;

/**
 * The answer to a temporary-identity hotel check-in: state 0 on success.
 */
public class HotelTempBean {
    private int state;

    public int getState() {
        return state;
    }
}
