/*
 * Builds a vertical layout in code: a padded horizontal row holding a column of label and
 * description texts plus a value text, with a one-pixel line below. XML attributes, when given,
 * fill the texts and the line's visibility through the same setters callers use, so setDescribe's
 * rule for empty text applies to both. Callers update the row later through the setters, or by
 * writing to the public valueView directly.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * A settings row: label (with an optional description below it), value on the right, bottom line.
 */
public class ItemLableValue extends LinearLayout {

    private TextView lable;
    private TextView describe;
    /**
     * Public as well as returned by getValueView, so callers can style or update the value text
     * without a setter.
     */
    public TextView valueView;
    private View line;

    public ItemLableValue(Context context) {
        this(context, null);
    }

    public ItemLableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // pad is 16dp in pixels. At density 2 it is 32 px, which gives the row 32 px side padding,
        // 16 px top and bottom padding and a 96 px minimum height.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setMinimumHeight(pad * 3);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        lable = new TextView(context);
        lable.setTextColor(getResources().getColor(R.color.text_color));
        lable.setTextSize(16);
        describe = new TextView(context);
        describe.setTextColor(getResources().getColor(R.color.small_font_color));
        describe.setVisibility(GONE);
        texts.addView(lable);
        texts.addView(describe);
        // Width 0 with weight 1 gives the text column all the space the value view leaves, which
        // pushes the value to the right edge.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        // The id lets lookups by R.id.value find this value view.
        valueView.setId(R.id.value);
        valueView.setTextColor(getResources().getColor(R.color.theme_text_color_lable));
        row.addView(valueView);
        addView(row);
        line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.item_line));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // attrs is null when the view is built with the one-argument constructor, so the texts
        // stay empty and the line stays visible.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
            lable.setText(a.getString(R.styleable.ItemLableValue_label));
            setValue(a.getString(R.styleable.ItemLableValue_value));
            setDescribe(a.getString(R.styleable.ItemLableValue_describe));
            // The line shows unless the bottomLine attribute is set to false.
            setHasBottomLine(a.getBoolean(R.styleable.ItemLableValue_bottomLine, true));
            a.recycle();
        }
    }

    public void setValue(String text) {
        valueView.setText(text);
    }

    public void setLable(String text) {
        lable.setText(text);
    }

    public void setDescribe(String text) {
        describe.setText(text);
        // Null or "" hides the description so it takes no space, and any other text shows it. For
        // example, setDescribe("") after setDescribe("x") hides it again.
        describe.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setLableColor(int color) {
        lable.setTextColor(color);
    }

    public void setHasBottomLine(boolean has) {
        line.setVisibility(has ? VISIBLE : GONE);
    }

    public TextView getValueView() {
        return valueView;
    }

    public View getTextView() {
        return lable;
    }
}
