/*
 * Draws a horizontal bar split into coloured segments, each with its label below and its lower
 * boundary value above, and places an arrow bitmap along the bar at the current value. Callers
 * supply colours, labels, boundaries and unit through initData, and the value as a string through
 * setValueAndProgress. Both calls invalidate. onMeasure fixes the height and stores the width that
 * drawLine divides into segment lengths. The arrow's x comes from finding the boundary interval
 * containing the value and interpolating linearly within it.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.R;

public class CustomSeekbar extends View {

    private final String TAG = "CustomSeekbar";

    //颜色数组，值列表，标题列表，单位、类型
    private int[] colors;
    private String[] valueTitles;
    /**
     * Boundaries must be ascending for the interval search in drawLine. Because segment length is
     * width divided by this array's length, the three default segments fill only three fifths of
     * the width.
     */
    private float[] standardTitle = new float[]{0f, 18.5f, 24f, 28f, 40f};
    private String unit;
    private int type; //暂时没用

    //滑动条
    private Bitmap thumb;
    private Bitmap bitmap;


    int averLength;
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private int moveX = 0;
    private int moveY = 0;
    private int width;
    private int height;
    private float scale = 0;// 比例 (当前分辨率/1080)*比例
    private int circleRadius; //半径
    private int perWidth = 0;
    private int textMove = 20;
    private int bitMapHeight = 38;
    private Canvas canvas;

    private Paint mPaint;
    private TextPaint mTextPaint;
    private int maxProgress = 100; //最大进度
    private int cur_sections = 2;// 高中低
    private String title;
    private String value;
    private int textSize;
    private Paint buttonPaint;

    public CustomSeekbar(Context context) {
        this(context, null, 0);
    }

    private void init() {
        title = "BMI";
        value = "0";
        colors = new int[]{0xff2ddea6, 0xfff68c4d, 0xfff7650c};//绿色，黄色，红色

        valueTitles = new String[]{"低", "中", "高"};
        unit = "";

    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cur_sections = 0;
        bitmap = Bitmap.createBitmap(900, 900,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        bitMapHeight = 10;
        // With bitMapHeight at 10, this gives 32 px, the vertical distance of labels below the bar
        // and of boundary numbers above it.
        textMove = bitMapHeight + 22;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);

        mPaint.setStrokeWidth(6); //线的宽度

        mTextPaint = new TextPaint(Paint.DITHER_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);

        mTextPaint.setColor(0xffb5b5b4);
        init();

        buttonPaint = new Paint(Paint.DITHER_FLAG);
        buttonPaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        width = widthSize;
        //计算出所有的测量值以及状态
        float per_x = width / 1080;
        float per_y = heightSize / 1920;
        scale = Math.max(per_x, per_y);
        // The height is always 120 dp, whatever the parent's height spec allows.
        height = dpToPx(120);
        setMeasuredDimension(width, height);
        // This runs after setMeasuredDimension, so the reported width is unchanged and only
        // drawLine's layout uses the narrower width (5 px less).
        width = width - bitMapHeight / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(00);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        mPaint.setAlpha(255);
        mPaint.setColor(colors[1]);

        drawLine(canvas);


    }

    private void drawLine(Canvas canvas) {
        Bitmap cricle = BitmapFactory.decodeResource(getResources(), R.drawable.index_arrow);
        int bitmapWeight = cricle.getWidth();


        // For example, a width of 1000 with five boundaries gives 200 px per segment.
        averLength = width / standardTitle.length;
        // The loop stops at the shortest of the three arrays, so mismatched lengths draw fewer
        // segments instead of failing on an index.
        for (int i = 0; i < valueTitles.length && i < standardTitle.length && i < colors.length; i++) {
            mPaint.setColor(colors[i]);
            // Segments are shifted right by half the arrow width. The arrow is drawn from its left
            // edge, so its centre then lines up with the value's point on the bar.
            canvas.drawLine(i * averLength + bitmapWeight / 2, height * 1 / 3, (i + 1) * averLength + bitmapWeight / 2,
                    height * 1 / 3, mPaint);

            mTextPaint.setColor(colors[i]);
            // Each label wraps within an equal share of the full measured width, less 5 px.
            StaticLayout layout = new StaticLayout(valueTitles[i], mTextPaint, getMeasuredWidth() / valueTitles.length - 5,
                    Layout.Alignment.ALIGN_NORMAL, 1.f, 0.0f, true);
            canvas.save();
            canvas.translate(i * averLength, height * 1 / 3 + textMove);
            layout.draw(canvas);
            canvas.restore();
            // The first boundary has no number drawn above the bar.
            if (i != 0) {
                mTextPaint.setColor(0xff888888);
                // Whole boundaries print without a fraction, so 24f shows as "24" while 18.5f
                // keeps "18.5".
                if(standardTitle[i] == (int)standardTitle[i]){
                    canvas.drawText((int) standardTitle[i] + unit, i * averLength , height * 1 / 3 - textMove, mTextPaint);
                }else {
                    canvas.drawText(standardTitle[i] + unit, i * averLength , height * 1 / 3 - textMove, mTextPaint);
                }
            }
        }

        if (value == null) {
            value = "0";
        }
        // The value is kept as a string and parsed only at draw time.
        float valueTemp = NumUtil.parseFloat(value);
        int isFirst = -1;
        // Finds the interval holding the value. For example, 26 falls in 24 to 28 (i = 2), giving
        // x = 2 * 200 + (26 - 24) / (28 - 24) * 200 = 500.
        for (int i = 0; i < standardTitle.length - 1; i++) {
            if (standardTitle[i] <= valueTemp && valueTemp < standardTitle[i + 1] ) {
                isFirst = i;
                break;
            }
        }
        // If no interval matches, the slope of the last interval is extended beyond the last
        // boundary. For example, 45 gives 4 * 200 + (45 - 40) / (40 - 28) * 200, about 883. This
        // needs at least two boundaries.
        if (isFirst == -1) {
            int i = standardTitle.length - 1;
            canvas.drawBitmap(cricle,
                    i * averLength + (NumUtil.parseFloat(value) - standardTitle[i]) /
                            (standardTitle[i] - standardTitle[i - 1]) * (averLength), height * 1 / 3.f + dpToPx(3), mTextPaint);

        } else {
            int i = isFirst;
            canvas.drawBitmap(cricle,
                    i * averLength + (NumUtil.parseFloat(value) - standardTitle[i]) /
                            (standardTitle[i + 1] - standardTitle[i]) * (averLength), height * 1 / 3.f + dpToPx(3), mTextPaint);
        }
    }

    private void drawTitle(Canvas canvas) {
        mTextPaint.setColor(0xff000000);
        canvas.drawText(title, 0, height * 2 / 3 - textMove - dpToPx(10), mTextPaint);
        canvas.drawText(value, 0, 0, mTextPaint);
    }


    /**
     * The arrays are stored by reference, so later changes to them by the caller appear on the
     * next draw.
     */
    public void initData(int[] colors, String[] valueTitles, float[] standardTitle, String unit, int type) {
        this.colors = colors;
        this.valueTitles = valueTitles;
        this.standardTitle = standardTitle;
        this.unit = unit;
        this.type = type;

        invalidate();
    }

    public void setValueAndProgress(String value) {
        this.value = value;
        invalidate();
    }


    private Rect getTextBounds(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }


    private int dpToPx(int dp) {
        float density = getContext().getResources()
                .getDisplayMetrics()
                .density;
        // Adds or subtracts 0.5 before truncating, so the result is rounded half away from zero.
        // For example, 3 dp at density 2.75 gives 8.25 + 0.5, which becomes 8.
        return (int) ((dp >= 0 ? 0.5f : -0.5f) + dp * density);
    }

    private int spToPx(int sp) {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) ((sp >= 0 ? 0.5f : -0.5f) + sp * scaledDensity);
    }
}
