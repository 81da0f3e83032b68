/*
 * A custom Android View that plots one day of heart-rate samples as a line across 1440 minutes,
 * coloured by heart-rate zone, with a white cursor and a popup giving the time and bpm of the
 * sample nearest the finger. setDatas turns relative sample offsets into minutes of the day, keeps
 * those within the day, drops zero readings, takes zone thresholds from the interval record and
 * triggers a redraw. onDraw rebuilds the scale from the size saved in onSizeChanged, then paints
 * the background, axis labels, threshold lines, the zone line and finally the cursor.
 * drawHeartRateValue must run before drawTouch, because it sets effectiveSize, leftTouchX and
 * tempTouchX2, which drawTouch reads in the same frame. onTouchEvent stores the finger's x,
 * redraws, and reports a tap to the registered listener.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartBarChart extends View {

    /**
     * Not read by the drawing code; drawing and touch use the converted list in points.
     */
    private List<ProHealthHeartRateItem> healthHeartRateItems;

    /**
     * Minute of the day that the first sample offset is counted from; see setDatas.
     */
    private int startTime;
    /**
     * When true, the line stops at the current minute of the day, and the cursor can only pick
     * points already drawn.
     */
    private boolean isToday;

    /**
     * Number of points reached by the last drawHeartRateValue pass; drawTouch uses it as the
     * selectable count for today.
     */
    private int effectiveSize;

    /**
     * -1 means no touch yet, so drawTouch selects the last point; otherwise it holds the raw
     * finger x, which drawTouch snaps onto a point.
     */
    float touchX = -1;
    float touchY = -1;

    private int bgColor;

    /**
     * Translucent white fill for the plot background; 0x3b is the alpha byte.
     */
    private int exelColor = 0x3bffffff;
    private Paint exelPaint;
    private Paint xPaint;
    private Paint yPaint;
    private Paint hrPaint;
    private Paint touchPaint;
    private int h;
    private int w;

    /**
     * Margins in dp, turned into pixels with ScreenUtil.dp2px wherever the plot area is computed.
     */
    private int left = 30;
    private int top = 30;
    private int right = 20;
    private int bottom = 30;

    private float MIN_VALUE = 0;
    /**
     * Top of the vertical scale in bpm; pixel height per bpm is chartHeight divided by this value.
     */
    private float MAX_VALUE = 220 + 5;

    /**
     * Plot area in pixels, worked out again on every onDraw from the view size minus the margins.
     */
    private int chartWidth;
    private int chartHeight;
    /**
     * Pixels per minute (chartWidth / 1440) and pixels per bpm (chartHeight / MAX_VALUE).
     */
    private float chartWidthSpan;
    private float chartHeightSpan;

    private int textColor;
    private float textSize;
    /**
     * Zone thresholds, lowest first; setDatas replaces them with 0 and the four thresholds from
     * the interval record, so there are always five entries.
     */
    private float[] scaleY = {MIN_VALUE, 60, 120, 180, MAX_VALUE};
    /**
     * colors[j] paints the band from scaleY[j-1] up to scaleY[j] in drawHeartRateValue.
     */
    private int[] colors = {0xff3aa820, 0xff57aee5, 0xfffbce48, 0xfff46c0c, 0xffec310c, 0xfffb8720};

    private ProHealthHeartRate interval;
    private List<ProHealthHeartRateItem> items;
    /**
     * Holds absolute minutes of the day, in the order the items arrived, rebuilt by each setDatas
     * call.
     */
    private List<ProHealthHeartRateItem> points = new ArrayList<>();//甚至该心率点符合时间要求符合心率范围条件

    /**
     * Scratch list used by setDatas to keep only the non-zero readings.
     */
    private List<ProHealthHeartRateItem> tempPoints = new ArrayList<>();
    /**
     * Popup drawable picked for the current frame, either popupLeft or popupRight, depending on
     * which side of the cursor has room.
     */
    private NinePatchDrawable popup;

    /**
     * Carry-over start point (minute, bpm) that lets the line bridge a pair where one end reads
     * zero; 0 means no carry-over.
     */
    private float tempY1 = 0;
    private float tempX1 = 0;

    /**
     * Screen x of the last line piece drawn; -1 after setDatas.
     */
    private float tempTouchX2 = 0;

    /**
     * Screen x where the drawn line begins; drawTouch keeps the cursor from going left of it.
     */
    private float leftTouchX = 0;

    private float surplusHeight;
    /**
     * Makes sure leftTouchX is taken from the first line piece only; setDatas clears it.
     */
    private boolean haveRecordLeftTouchX = false;

    /**
     * Index of the non-zero end of the first gap drawHeartRateValue met; tempTouchX1b stops it
     * from being overwritten.
     */
    private int index = -1;
    private boolean tempTouchX1b = true;

    /**
     * When false, taps are not passed on to the click listener.
     */
    private boolean isOnclick = true;

    /**
     * tempTouchX is the fallback cursor x that drawTouch uses when the snapped point to the left
     * of the line start has no positive reading.
     */
    float tempTouchY = -1;
    float tempTouchX = -1;

    public boolean isOnclick() {
        return isOnclick;
    }

    public void setIsOnclick(boolean isOnclick) {
        this.isOnclick = isOnclick;
    }

    /**
     * Reads the text size (styleable index 2, defaulting to the y25 dimension) and the text colour
     * (index 1, defaulting to white), then loads the three popup backgrounds.
     */
    public HeartBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartBarChart);
        float noSize = context.getResources().getDimension(R.dimen.y25);
        textSize = typedArray.getDimension(2, noSize);
        textColor = typedArray.getColor(1, Color.WHITE);
        typedArray.recycle();

        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup);
        selectRect = new Rect();

        // The context is cast to Activity here and in drawX, so the view must be inflated with an
        // Activity context, or a ClassCastException is thrown.
        ScreenUtil.initScreen((Activity) context);

        initPaint();
    }

    private void initPaint() {
        exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Saves the new size; onDraw derives all plot geometry from w and h.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputing the scale on every draw keeps it right after any size change, without extra
        // state.
        chartWidth = w - ScreenUtil.dp2px(right) - ScreenUtil.dp2px(left);
        chartHeight = h - ScreenUtil.dp2px(bottom) - ScreenUtil.dp2px(top);
        // Example: a 1080 px plot gives 0.75 px per minute, so minute 600 sits 450 px right of the
        // left margin.
        chartWidthSpan = chartWidth / 1440f;
        chartHeightSpan = chartHeight / (MAX_VALUE);

        // Pixel offset of the first point's minute; it is reset to 0 when there is no data.
        if (points.size() > 0) {
            surplusHeight = points.get(0).getOffsetMinute() * chartWidthSpan;
        } else {
            surplusHeight = 0;
        }

        // Paint order matters: later layers draw over earlier ones, and drawTouch depends on
        // values that drawHeartRateValue sets in this same pass.
        drawExelBackground(canvas);

        drawX(canvas);

        drawValueAndDottedLine(canvas);

        drawY(canvas);

        drawHeartRateValue(canvas);

        drawTouch(canvas);


    }

    /**
     * Picks the sample to highlight, snaps the cursor onto it, and draws the vertical cursor line,
     * a dot, and a popup with the bpm and the HH:mm time.
     */
    private void drawTouch(Canvas canvas) {
        float heightSpan = chartHeight / (MAX_VALUE);
        int touchIndex = -1;
        int len = 0;
        // For today, only the effectiveSize points reached by the line pass can be selected; for
        // other days every point can.
        if (isToday) {
            len = effectiveSize;
        } else {
            len = points.size();
        }
        if (points.size() != 0) {
            // With a single point, that point is always selected, wherever the finger is.
            if (len == 1) {
                touchX = minutToX(points.get(0).getOffsetMinute(), chartWidth);
                touchY = points.get(0).getHeartRaveValue();
                touchIndex = 0;
            } else if (len > 1) {
                if (touchX != -1) {//左右滑动时一直走的是这个程序
                    // Converts the finger x back to a minute and chooses the nearest sample. A
                    // minute left of the plot picks the first point, and a minute at or after the
                    // last point picks the last one.
                    int touchMinute = xToMinute(touchX, chartWidth);
                    if (touchMinute >= 0) {
                        if (points.get(0).getOffsetMinute() >= touchMinute) {
                            touchMinute = points.get(0).getOffsetMinute();
                            touchY = points.get(0).getHeartRaveValue();
                            touchIndex = 0;
                        } else if (points.get(len - 1).getOffsetMinute() > touchMinute) {
                            for (int i = 0; i < len - 1; i++) {
                                if (points.get(i).getOffsetMinute() <= touchMinute && points.get(i + 1).getOffsetMinute() >= touchMinute) {
                                    // Picks the nearer of the pair; a tie goes to the later point.
                                    // Example: samples at 600 and 610, touch minute 604 picks 600
                                    // (4 < 6), while 605 picks 610.
                                    if (Math.abs(points.get(i).getOffsetMinute() - touchMinute) < Math.abs(points.get(i + 1).getOffsetMinute() - touchMinute)) {
                                        touchMinute = points.get(i).getOffsetMinute();
                                        touchY = points.get(i).getHeartRaveValue();
                                        touchIndex = i;
                                    } else {
                                        touchMinute = points.get(i + 1).getOffsetMinute();
                                        touchY = points.get(i + 1).getHeartRaveValue();
                                        touchIndex = i + 1;
                                    }
                                    // tempXx and tempTouchY record the last chosen minute and bpm
                                    // when the left sample of the pair has a positive reading.
                                    if (points.get(i).getHeartRaveValue() > 0) {
                                        tempTouchY = touchY;
                                        tempXx = touchMinute;
                                    }
                                    break;
                                }
                            }
                        } else {
                            touchMinute = points.get(len - 1).getOffsetMinute();
                            touchY = points.get(len - 1).getHeartRaveValue();
                            touchIndex = len - 1;
                        }
                    } else {
                        touchMinute = points.get(0).getOffsetMinute();
                        touchY = points.get(0).getHeartRaveValue();
                        touchIndex = 0;
                    }
                    // The cursor is snapped to the exact x of the chosen sample, so it jumps from
                    // point to point instead of following the finger.
                    touchX = minutToX(touchMinute, chartWidth);
                } else {
                    // No touch yet (touchX is -1): the latest selectable sample is highlighted.
                    touchX = minutToX(points.get(len - 1).getOffsetMinute(), chartWidth);
                    touchY = points.get(len - 1).getHeartRaveValue();
                    touchIndex = len - 1;
                }
            }
            if (len >= 1) {
                DebugLog.i("touchX:" + touchX + "    leftTouchX:" + leftTouchX + "    tempTouchX2:" + tempTouchX2);
                // Keeps the cursor from sitting left of where the line begins, which is the x
                // recorded from the first drawn piece.
                if (touchX < leftTouchX) {
                    if (points.get(touchIndex).getHeartRaveValue() > 0) {
                        touchX = leftTouchX;
                        tempTouchX = leftTouchX;
                        DebugLog.i("leftTouchX");
                    } else {
                        touchX = tempTouchX;
                        DebugLog.i("leftTouchX");
                    }
                } else if (touchX > tempTouchX2) {
                    if (points.get(touchIndex).getHeartRaveValue() > 0) {

                        DebugLog.i("tempTouchX2");
                    } else {
                        DebugLog.i("tempTouchX2");
                    }
                }

                // A non-positive reading falls back to the first positive reading in points, so
                // the popup never shows zero bpm when any real reading exists.
                if (touchY <= 0) {
                    for (ProHealthHeartRateItem item : points) {
                        if (item.getHeartRaveValue() > 0) {
                            touchY = item.getHeartRaveValue();
                            break;
                        }
                    }
                }

                touchPaint.setColor(Color.WHITE);
                touchPaint.setStrokeWidth(1);
                // This local h shadows the field and is the pixel y of the plot's bottom edge (0
                // bpm); all y values below are measured up from it.
                int h = getHeight() - ScreenUtil.dp2px(bottom);
                if (touchY > 0) {
                    // The cursor runs from the plot bottom to half the top margin, above the plot
                    // area.
                    canvas.drawLine(touchX, h, touchX, ScreenUtil.dp2px(top) / 2, touchPaint);
                }
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The popup text size is fixed at 20 px and does not scale with screen density.
                paint.setTextSize(20);

                // The bpm is shown truncated to a whole number, followed by the heart-rate unit
                // string.
                String rate = (int) touchY + getContext().getString(R.string.heart_unit);

                DebugLog.d("onDraw...........position:" + touchIndex);
                ProHealthHeartRateItem item = points.get(touchIndex);
                // Turns the minute of the day into HH:mm; for example, minute 605 gives "10:05".
                String time = String.format("%02d", (item.getOffsetMinute() / 60)) + ":" + String.format("%02d", (item.getOffsetMinute() % 60));
                // As with the bpm fallback, a sample with no reading takes its time from the first
                // positive sample.
                if (item.getHeartRaveValue() <= 0) {
                    for (ProHealthHeartRateItem heartRateItem : points) {
                        if (heartRateItem.getHeartRaveValue() > 0) {
                            item = heartRateItem;
                            time = String.format("%02d", (item.getOffsetMinute() / 60)) + ":" + String.format("%02d", (item.getOffsetMinute() % 60));
                            break;
                        }
                    }
                } else {
                    time = String.format("%02d", (item.getOffsetMinute() / 60)) + ":" + String.format("%02d", (item.getOffsetMinute() % 60));
                }

                float widthRate = paint.measureText(rate);
                float widthTime = paint.measureText(time);
                // The text starts 5 dp right of the cursor by default, with the left-pointing
                // popup.
                float txtRX = (touchX + ScreenUtil.dp2px(5));
                float txtTX = (touchX + ScreenUtil.dp2px(5));
                popup = popupLeft;
                // If either text line would not fit within the view width (text plus 10 dp), both
                // lines are right-aligned 5 dp left of the cursor and the right-hand popup is
                // used.
                if (touchX + ScreenUtil.dp2px(10) + widthRate > getWidth()) {
                    txtRX = touchX - ScreenUtil.dp2px(5) - widthRate;
                    txtTX = touchX - ScreenUtil.dp2px(5) - widthTime;
                    popup = popupRight;
                }

                if (touchX + ScreenUtil.dp2px(10) + widthTime > getWidth()) {
                    txtRX = touchX - ScreenUtil.dp2px(5) - widthRate;
                    txtTX = touchX - ScreenUtil.dp2px(5) - widthTime;
                    popup = popupRight;
                }
                // Nothing is drawn if no positive reading was found.
                if (touchY > 0) {
                    if (popup == popupRight) {
                        // Popup box: the rate text sits 17 dp (right popup) or 15 dp (left popup)
                        // above the point, padded by its text height plus 2 dp above and 11 dp
                        // plus text height below, and by 2 dp on each side.
                        selectRect.bottom = (int) (h - (touchY - scaleY[0]) * heightSpan + ScreenUtil.dp2px(11) + ScreenUtil.getTextHeight(paint, rate) + ScreenUtil.dp2px(2) - ScreenUtil.dp2px(17));
                        selectRect.top = (int) (h - (touchY - scaleY[0]) * heightSpan - ScreenUtil.getTextHeight(paint, rate) - ScreenUtil.dp2px(2) - ScreenUtil.dp2px(17));

                        selectRect.left = (int) txtRX - ScreenUtil.dp2px(2);
                        selectRect.right = (int) (txtRX + widthRate + ScreenUtil.dp2px(2));
                    } else {
                        selectRect.bottom = (int) (h - (touchY - scaleY[0]) * heightSpan + ScreenUtil.dp2px(11) + ScreenUtil.getTextHeight(paint, rate) + ScreenUtil.dp2px(2) - ScreenUtil.dp2px(15));
                        selectRect.top = (int) (h - (touchY - scaleY[0]) * heightSpan - ScreenUtil.getTextHeight(paint, rate) - ScreenUtil.dp2px(2) - ScreenUtil.dp2px(15));

                        selectRect.left = (int) txtTX - ScreenUtil.dp2px(2);
                        selectRect.right = (int) (txtTX + widthRate + ScreenUtil.dp2px(2));
                    }

                    // The nine-patch is stretched to selectRect before the text is drawn over it,
                    // so the text stays on top.
                    popup.setBounds(selectRect);
                    popup.draw(canvas);
                    // The time baseline is 6 dp above the point, 11 dp below the rate's baseline,
                    // so the time appears under the bpm.
                    canvas.drawText(time, txtTX, h - (touchY - scaleY[0]) * heightSpan + ScreenUtil.dp2px(11) - ScreenUtil.dp2px(17), paint);
                    // A 5 px dot marks the selected sample on the line.
                    canvas.drawCircle(touchX, (h - (touchY - scaleY[0]) * heightSpan), 5, paint);
                    canvas.drawText(rate, (txtRX), h - (touchY - scaleY[0]) * heightSpan - ScreenUtil.dp2px(17), paint);
                }

            }
        }
    }

    /**
     * Minute of the last sample chosen in the between-samples search of drawTouch.
     */
    float tempXx;
    private NinePatchDrawable popupLeft;
    private NinePatchDrawable popupRight;
    private NinePatchDrawable popupCenter;

    /**
     * Draws the heart-rate line one pair of consecutive points at a time, splitting each piece
     * where it crosses a zone threshold so that every part takes its zone's colour. While drawing,
     * it records effectiveSize, leftTouchX and tempTouchX2 for drawTouch.
     */
    private void drawHeartRateValue(Canvas canvas) {
        hrPaint.setStrokeWidth(4);

        if (points != null && points.size() > 0) {
            // x origin is 1 dp inside the left margin; y origin is the plot bottom, where 0 bpm
            // sits.
            float startX = ScreenUtil.dp2px(left) + ScreenUtil.dp2px(1);
            float startY = h - ScreenUtil.dp2px(bottom);
            for (int i = 0; i < points.size(); i++) {
                if (i != 0) {

                    float x2 = 0;
                    float y2 = 0;
                    // If an earlier pair ended in a zero reading, the piece starts from the saved
                    // non-zero point instead of the previous sample, which bridges the gap.
                    float x1 = tempX1;
                    float y1 = tempY1;
                    if (tempY1 == 0) {
                        int offsetMinute = points.get(i - 1).getOffsetMinute();
                        int heartRaveValue = points.get(i - 1).getHeartRaveValue();
                        x1 = offsetMinute;
                        y1 = heartRaveValue;
                    }

                    x2 = points.get(i).getOffsetMinute();
                    y2 = points.get(i).getHeartRaveValue();

                    // For today, drawing stops at the first point later than the current minute of
                    // the day, so future minutes stay empty.
                    if (isToday && (TimeUtil.getToDayTotalMinutes(System.currentTimeMillis()) < x2)) {
                        return;
                    }

                    // Counts the points reached so far, including the current one.
                    effectiveSize = i + 1;

                    if (y1 != 0 && y2 != 0) {
                        tempY1 = 0;
                        tempX1 = 0;
                        // split the segment where it crosses each threshold and color each part by its zone
                        for (int j = 1; j < scaleY.length; j++) {
                            // Rising through threshold j: the crossing x is found by linear
                            // interpolation, and the part below it is drawn in colors[j]. The
                            // start then moves to the crossing so that higher thresholds handle
                            // the rest.
                            if (y1 <= scaleY[j] && y2 >= scaleY[j] && y1 != y2) {
                                float y = scaleY[j];
                                // Example: from (0 min, 50 bpm) to (10 min, 130 bpm) with
                                // thresholds 60 and 120: the first cut is at x = 10*10/80 = 1.25,
                                // and the second at 1.25 + 60*8.75/70 = 8.75. The last part, 8.75
                                // to 10, is drawn in the 120–180 band colour.
                                float x = (y - y1) * (x2 - x1) / (y2 - y1) + x1;

                                hrPaint.setColor(colors[j]);
                                float startx = startX + chartWidthSpan * x1;
                                float starty = startY - (y1 - scaleY[0]) * chartHeightSpan;
                                float endx = startX + chartWidthSpan * x;
                                float endy = startY - (y - scaleY[0]) * chartHeightSpan;

                                if (y2 != 0) {
                                    tempTouchX2 = endx;
                                } else {
                                    if (y1 != 0) {
                                        tempTouchX2 = startx;
                                    }
                                }

                                // leftTouchX is captured only from the first piece drawn, so it
                                // marks where the line starts. setDatas clears it for new data.
                                if (!haveRecordLeftTouchX) {
                                    if (points.get(i - 1).getHeartRaveValue() != 0) {
                                        tempTouchX = startx;
                                        leftTouchX = startx;
                                        haveRecordLeftTouchX = true;
                                    } else {
                                        if (points.get(i).getHeartRaveValue() != 0) {
                                            tempTouchX = startx;
                                            leftTouchX = startx;
                                            haveRecordLeftTouchX = true;
                                        }
                                    }
                                }

                                canvas.drawLine(startx, starty, endx, endy, hrPaint);
                                x1 = x;
                                y1 = y;
                            } else if (y1 > scaleY[j] && y2 < scaleY[j]) {
                                float y = scaleY[j];
                                float x = (y1 - y) * (x2 - x1) / (y1 - y2) + x1;

                                hrPaint.setColor(colors[j]);
                                float startx = startX + chartWidthSpan * x2;
                                float starty = startY - (y2 - scaleY[0]) * chartHeightSpan;
                                float endx = startX + chartWidthSpan * x;
                                float endy = startY - (y - scaleY[0]) * chartHeightSpan;

                                if (y2 != 0) {
                                    tempTouchX2 = endx;
                                } else {
                                    if (y1 != 0) {
                                        tempTouchX2 = startx;
                                    }
                                }

                                if (!haveRecordLeftTouchX) {
                                    if (points.get(i - 1).getHeartRaveValue() != 0) {
                                        leftTouchX = startx;
                                        haveRecordLeftTouchX = true;
                                    } else {
                                        if (points.get(i).getHeartRaveValue() != 0) {
                                            leftTouchX = startx;
                                            haveRecordLeftTouchX = true;
                                        }
                                    }
                                }

                                canvas.drawLine(startx, starty, endx, endy, hrPaint);
                                // Later thresholds now see the shortened segment, which ends at
                                // this crossing.
                                x2 = x;
                                y2 = y;
                            } else if (y1 <= scaleY[j] && y2 <= scaleY[j]) {
                                if (y1 >= scaleY[j - 1] && y2 >= scaleY[j - 1]) {
                                    hrPaint.setColor(colors[j]);
                                    float startx = startX + chartWidthSpan * x1;
                                    float starty = startY - (y1 - scaleY[0]) * chartHeightSpan;
                                    float endx = startX + chartWidthSpan * x2;
                                    float endy = (startY - (y2 - scaleY[0]) * chartHeightSpan);

                                    if (y2 != 0) {
                                        tempTouchX2 = endx;
                                    } else {
                                        if (y1 != 0) {
                                            tempTouchX2 = startx;
                                        }
                                    }

                                    if (!haveRecordLeftTouchX) {
                                        if (points.get(i - 1).getHeartRaveValue() != 0) {
                                            leftTouchX = startx;
                                            haveRecordLeftTouchX = true;
                                        } else {
                                            if (points.get(i).getHeartRaveValue() != 0) {
                                                leftTouchX = startx;
                                                haveRecordLeftTouchX = true;
                                            }
                                        }
                                    }

                                    canvas.drawLine(startx, starty, endx, endy, hrPaint);
                                }
                            }
                        }
                    } else {
                        // One end reads zero: nothing is drawn, and the non-zero end is saved as
                        // the carry-over start for the next pair.
                        if (y1 != 0) {
                            tempY1 = y1;
                            tempX1 = x1;

                            if (tempTouchX1b) {
                                index = i - 1;
                                tempTouchX1b = false;
                            }
                        } else {
                            if (y2 != 0) {
                                tempY1 = y2;
                                tempX1 = x2;

                                if (tempTouchX1b) {
                                    index = i;
                                    tempTouchX1b = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the vertical axis along the left margin, from half the top margin down to the plot
     * bottom.
     */
    private void drawY(Canvas canvas) {
        yPaint.setStrokeWidth(1);
        yPaint.setColor(Color.WHITE);
        int startx = ScreenUtil.dp2px(left);
        int starty = ScreenUtil.dp2px(top) / 2;
        int endx = ScreenUtil.dp2px(left);
        int endy = h - ScreenUtil.dp2px(bottom);

        canvas.drawLine(startx, starty, endx, endy, yPaint);
    }

    /**
     * Writes the hour labels 0, 12 and 24, spaced evenly across the plot, with the baseline
     * halfway into the bottom margin.
     */
    private void drawX(Canvas canvas) {
        xPaint.setColor(Color.WHITE);
        xPaint.setTextSize(textSize);
        int[] xScaleX = null;

        if (!TimeUtil.is24Hour((Activity) getContext())) {
            xScaleX = new int[]{0, 12, 24};
        } else {
            xScaleX = new int[]{0, 12, 24};
        }
        // Even spacing: with three labels, each step is half the plot width.
        int xSpace = chartWidth / (xScaleX.length - 1);

        // The first label is left-aligned and the last right-aligned so that neither sticks out
        // past the plot edges; any middle labels are centred.
        for (int i = 0; i < xScaleX.length; i++) {
            if (i == 0) {
                xPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                if (i == xScaleX.length - 1) {
                    xPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    xPaint.setTextAlign(Paint.Align.CENTER);
                }
            }
            canvas.drawText(xScaleX[i] + "", ScreenUtil.dp2px(left) + xSpace * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);

        }
    }

    /**
     * Labels each inner threshold (scaleY[1] to scaleY[3]; 0 and the maximum are skipped) at its
     * height and draws a hand-made dashed guide line across the plot.
     */
    private void drawValueAndDottedLine(Canvas canvas) {
        xPaint.setColor(Color.WHITE);
        xPaint.setStrokeWidth(1f);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(textSize * 1.0f);

        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(1f);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(textSize * 1.0f);
        linePaint.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        linePaint.setPathEffect(effect);

        float heightSpan = chartHeight / (MAX_VALUE);

        // ascent is negative, so this is minus half the text height; subtracting it from y centres
        // the label's digits on the guide line.
        int textCenterVerticalBaselineY = (int) (xPaint.ascent() + xPaint.descent()) / 2;

        int startX = ScreenUtil.dip2px(left);
        int plotWidth = w - startX - ScreenUtil.dip2px(right);

        // number is an upper bound on dashes per row; the loop also stops once a dash reaches the
        // plot's right edge.
        int dashStep = ScreenUtil.dp2px(6);
        int number = plotWidth / dashStep;

        float startyStore = 0;

        for (int i = 1; i < scaleY.length - 1; i++) {//数字小的在下面
            // The threshold's pixel y, measured up from the plot bottom.
            float y = h - scaleY[i] * heightSpan - ScreenUtil.dp2px(bottom);
            if (i > 1) {//防止重叠
                float numberHeightMax = ViewUtil.getTextRectHeight(xPaint, "" + (int) scaleY[i]);

                float surplus = startyStore - y;

                // If this label would overlap the one below it, it is moved up by the overlap plus
                // 3 dp. Example: previous y 300, new y 290, text height 20 gives surplusInt -10,
                // so the label goes to y 277.
                int surplusInt = (int) (surplus - numberHeightMax);
                if (surplusInt <= 0) {
                    y += surplusInt - ScreenUtil.dp2px(3);
                }
            }
            startyStore = y;
            // The label's x is the raw left value (30 px), not a dp conversion.
            canvas.drawText("" + ((int) scaleY[i]), left, y - textCenterVerticalBaselineY, xPaint);

            int dashLeft = ScreenUtil.dip2px(left);

            int dashLength = ScreenUtil.dp2px(6);

            int dashStartX = dashLeft;
            int dashEndX = dashLeft + dashLength;

            // The first dash is drawn at the left margin before the loop.
            canvas.drawLine(dashStartX, y, dashEndX, y, xPaint);

            // Each following dash is 6 dp long, with a gap of half a dash length.
            for (int j = 1; j <= number; j++) {
                dashStartX = dashEndX + dashLength / 2;
                dashEndX = dashStartX + dashLength;
                // A dash that would run past the plot's right edge is cut at it, which ends the
                // row.
                if (dashEndX >= plotWidth + dashLeft) {
                    dashEndX = plotWidth + dashLeft;
                    canvas.drawLine(dashStartX, y, dashEndX, y, xPaint);
                    break;
                }
                canvas.drawLine(dashStartX, y, dashEndX, y, xPaint);
            }
        }
    }

    /**
     * Set up with a dash effect in drawValueAndDottedLine; the guide lines themselves are drawn
     * with xPaint.
     */
    Paint linePaint = new Paint();
    private Rect selectRect;

    /**
     * Loads a new day of data and resets the touch bounds so drawHeartRateValue records them
     * again. A null interval is replaced by a default record built with PageDataUtil and the value
     * 255.
     */
    public void setDatas(ProHealthHeartRate interval, List<ProHealthHeartRateItem> items, int startTime, boolean isToday) {
        this.isToday = isToday;
        this.startTime = startTime;

        // -1 clears the bounds from the previous data until the next draw sets them.
        tempTouchX2 = -1;
        leftTouchX = -1;
        haveRecordLeftTouchX = false;
        effectiveSize = 0;

        if (interval == null) {
            interval = new ProHealthHeartRate();
            int defaultValue = 255;
            PageDataUtil.initHeartRateValue(interval, defaultValue);
        }
        this.interval = interval;
        this.items = items;
        // The zone bands become 0, then the fat-burn, aerobic and limit thresholds, then the user
        // maximum, in that order; the colour logic assumes they rise.
        scaleY = new float[]{MIN_VALUE, interval.getBurn_fat_threshold(), interval.getAerobic_threshold(), interval.getLimit_threshold(), interval.getUserMaxHr()};
        points.clear();
        tempPoints.clear();
        // Each item's offset is added to a running total that starts at startTime. Example:
        // startTime 480 with offsets 0, 5, 5 gives minutes 480, 485 and 490.
        if (items != null && items.size() > 0) {
            int offTime = startTime;
            for (int i = 0; i < items.size(); i++) {
                ProHealthHeartRateItem item = items.get(i);
                offTime += item.getOffsetMinute();
                // Samples past minute 1440 (the end of the day) are left out; new item objects are
                // built, so the caller's items are not changed.
                if (offTime <= 1440) {
                    ProHealthHeartRateItem temp = new ProHealthHeartRateItem();
                    temp.setHeartRaveValue(item.getHeartRaveValue());
                    temp.setOffsetMinute(offTime);
                    points.add(temp);
                }
            }
        }

        // Zero readings are removed only after the minutes are worked out, so the remaining points
        // keep their true times.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getHeartRaveValue() != 0) {
                tempPoints.add(points.get(i));
            }

        }

        points.clear();
        points.addAll(tempPoints);

        // Requests a redraw and a new layout pass for the new data.
        invalidate();
        forceLayout();
        requestLayout();

    }

    /**
     * Fills the plot area, inside the four margins, with the translucent background colour.
     */
    private void drawExelBackground(Canvas canvas) {
        exelPaint.setColor(exelColor);
        Rect rect = new Rect();
        rect.left = ScreenUtil.dp2px(left);
        rect.top = ScreenUtil.dp2px(top);
        rect.right = w - ScreenUtil.dp2px(right);
        rect.bottom = h - ScreenUtil.dp2px(bottom);
        canvas.drawRect(rect, exelPaint);
    }

    /**
     * Maps a minute of the day to screen x using integer maths, which truncates. Example: minute
     * 720 on a 1000 px plot gives 500 px plus the left margin.
     */
    private float minutToX(int minut, int w) {
        int xx = minut * w / 1440;
        return xx + ScreenUtil.dp2px(left);
    }

    /**
     * Inverse of minutToX, truncated to a whole minute; it is negative when xx lies left of the
     * plot.
     */
    private int xToMinute(float xx, int w) {
        int chartWidth = w;
        return (int) ((xx - ScreenUtil.dp2px(left)) * 60.0f * 24.0f / chartWidth);
    }

    private int touchX1 = 0;
    private int touchX2 = 0;

    /**
     * Every touch event updates touchX and redraws, so the cursor follows a drag. Returning true
     * keeps the move and up events coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX1 = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX2 = (int) event.getX();
                int differX = touchX2 - touchX1;
                // A press and release less than 10 px apart horizontally count as a tap; while
                // isOnclick is true, a listener must already be set through doClick(listener).
                if (differX < 10 && differX > -10) {
                    if (isOnclick()) {
                        clickListener.doClick();
                    }
                }
        }
        invalidate();
        return true;
    }


    /**
     * Receives taps from onTouchEvent; stays null until doClick(listener) is called.
     */
    private TouchOrClickListener clickListener;

    /**
     * 提供外侧点某一项后的信息方便用户处理控件的显示与隐藏
     */
    public interface TouchOrClickListener {
        void doClick();
    }

    /**
     * Despite its name, this only stores the listener that onTouchEvent calls on a tap.
     */
    public void doClick(TouchOrClickListener listener) {
        this.clickListener = listener;
    }

}
