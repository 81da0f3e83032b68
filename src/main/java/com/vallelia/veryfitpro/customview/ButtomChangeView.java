/*
 * Row inflated from bottom_change_item holding a title text and an icon. The constructor applies
 * title, colour and icon visibility from layout attributes, and the setters change them later.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

public class ButtomChangeView extends RelativeLayout {

    private TextView details_item_tv;
    private ImageView details_item_iv;


    private String titleStr;
    private int titleStrColor;
    private Drawable bottomIv;
    private Boolean isShow;

    public ButtomChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.bottom_change_item, this, true);
        details_item_tv = (TextView) findViewById(R.id.details_item_tv);
        details_item_iv = (ImageView) findViewById(R.id.details_item_iv);

        // Attributes are read by raw position, so 0 to 3 must match the order of the
        // BottomChangeItem styleable: 3 title, 2 colour (white when absent), 1 drawable, 0 show
        // flag (false when absent).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomChangeItem);
        titleStr = a.getString(3);
        titleStrColor = a.getColor(2, Color.WHITE);
        bottomIv = a.getDrawable(1);
        isShow = a.getBoolean(0, false);
        a.recycle();

        // Only a colour of 0, fully transparent, leaves the layout's own text colour.
        if (titleStrColor != 0) {
            details_item_tv.setTextColor(titleStrColor);
        }
        details_item_tv.setText(titleStr);
        // INVISIBLE keeps the icon's space, so the title does not shift when the icon is toggled.
        if(isShow){
            details_item_iv.setVisibility(VISIBLE);
        }else{
            details_item_iv.setVisibility(INVISIBLE);//隐藏
        }


    }
    public  void setIconIsShow(boolean isShowIcon){
        if(isShowIcon){
            details_item_iv.setVisibility(VISIBLE);
        }else{
            details_item_iv.setVisibility(INVISIBLE);//隐藏
        }
    }

    /**
     * Takes a colour value, not a resource id, as TextView.setTextColor(int) expects.
     */
    public  void setTitleTextColor(int colorId){
        details_item_tv.setTextColor(colorId);
    }

    /**
     * Takes a string resource id.
     */
    public void setTitleText(int strId){
        details_item_tv.setText(strId);
    }

}
