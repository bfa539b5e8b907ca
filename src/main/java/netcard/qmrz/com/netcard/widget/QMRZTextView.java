package netcard.qmrz.com.netcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's own TextView, used in layouts (the certificate type label).
 */
public class QMRZTextView extends TextView {

    public QMRZTextView(Context context) {
        super(context);
    }

    public QMRZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMRZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
