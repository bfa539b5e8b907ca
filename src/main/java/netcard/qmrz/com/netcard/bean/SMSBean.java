package netcard.qmrz.com.netcard.bean;

/**
 * Gson target: the SMS server's answer to a code request.
 */
public class SMSBean {
    private int state;

    public int getState() {
        return state;
    }
}
