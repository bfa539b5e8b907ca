/*
 * Replaces a run of text with a pill-shaped badge. getSize reserves the text's width plus half the
 * text size of padding on each side; draw fills a rounded rectangle of that width spanning the
 * line's top to bottom and draws the text inside it in the span's own colour.
 */
package netcard.qmrz.com.netcard.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a rounded badge: a background colour behind it and a text colour of its own.
 */
public class RoundBackgroundSpannable extends ReplacementSpan {
    private final int mBgColor;
    private final int mTextColor;

    public RoundBackgroundSpannable(int bgColor, int textColor) {
        mBgColor = bgColor;
        mTextColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // E.g. text at size 14 measuring 40 px reserves 40 + 2 × 7 = 54 px; fm is left untouched,
        // so line height stays the same.
        return Math.round(paint.measureText(text, start, end) + 2 * padding(paint));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        float padding = padding(paint);
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end) + 2 * padding, bottom);
        paint.setColor(mBgColor);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // Restores the original colour because the same Paint goes on to draw the rest of the
        // line.
        paint.setColor(color);
    }

    private static float padding(Paint paint) {
        return paint.getTextSize() / 2;
    }
}
