package netcard.qmrz.com.netcard.bean;

/**
 * Gson target: the answer to a real-person face login.
 */
public class RealFaceAuthBean {
    private int state;

    public int getState() {
        return state;
    }
}
