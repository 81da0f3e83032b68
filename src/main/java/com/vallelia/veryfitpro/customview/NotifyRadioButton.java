/*
 * Draws the normal radio button and then, when the flag set by notify is on, a filled circle in
 * the unread colour near its top-right corner.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.vallelia.veryfitpro.R;

/**
 * A tab button that can show a red dot.
 */
public class NotifyRadioButton extends RadioButton {

    private boolean showDot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NotifyRadioButton(Context context) {
        this(context, null);
    }

    public NotifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.story_unread));
    }

    public void notify(boolean show) {
        // invalidate forces a redraw, so the dot appears or disappears at once.
        showDot = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot) {
            // r is 4dp. At density 2, r is 8 px and the centre sits 16 px in from the right and 16
            // px down, which keeps the dot inside the view.
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - 2 * r, 2 * r, r, paint);
        }
    }
}
