/*
 * Draws three concentric filled circles that grow from the centre out to the smaller
 * half-dimension and fade as they grow. The phase comes from the uptime clock, so the view keeps
 * no animation state of its own. Each onDraw schedules the next frame 40 ms later for as long as
 * the view is shown.
 */
package netcard.qmrz.com.netcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import netcard.qmrz.com.netcard.R;

/**
 * The waves around the Wi-Fi image while a network is being joined: rings grow from the centre
 * and fade out, redrawn while the view is shown.
 */
public class WaveView extends View {
    private static final int WAVE_COUNT = 3;
    private static final long PERIOD = 2400;
    private static final long FRAME = 40;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(context.getResources().getColor(R.color.color_wifi_wave));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        // Cycles from 0 to 1 every 2400 ms; e.g. at uptime 3600 ms the phase is 1200 / 2400 = 0.5.
        float phase = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Spaces the rings a third of a cycle apart, wrapped by % 1; at phase 0.5 the
            // fractions are 0.5, 0.833 and 0.167.
            float fraction = (phase + i / (float) WAVE_COUNT) % 1f;
            // Alpha falls from 120 at the centre to 0 at the largest radius, so each ring vanishes
            // just before it wraps back.
            mPaint.setAlpha((int) (120 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
        if (isShown()) {
            // Stops scheduling once the view isn't shown; drawing resumes only when something
            // invalidates the view again.
            postInvalidateDelayed(FRAME);
        }
    }
}
