/*
 * Labelled text field that inflates item_custom_edit_text into this LinearLayout and caps the
 * label at half the screen width. The setters pass through to the label or the EditText.
 * addTextChangedListener forwards each text change together with this view's id, so one listener
 * can serve several fields.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;

public class CustomEditText extends LinearLayout {
    private Context mContext;
    private TextView mTvLabel;
    private EditText mEtContent;

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_custom_edit_text, this, true);
        mTvLabel = findViewById(R.id.tv_label);
        mEtContent = findViewById(R.id.et_content);
        // The label width limit is computed once, here at construction.
        Point point = ScreenUtil.getScreenMetrics();
        mTvLabel.setMaxWidth(point.x / 2);
    }


    public String getText() {
        // Returns an empty string instead of failing when no EditText was found.
        return mEtContent != null ? mEtContent.getText().toString() : "";
    }

    public void setLabelText(String text) {
        mTvLabel.setText(text);
    }

    public void setLabelText(int id) {
        mTvLabel.setText(id);
    }

    public void setLabelColor(int color) {
        mTvLabel.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the size in sp; the same holds for setContentSize.
     */
    public void setLabelSize(float size) {
        mTvLabel.setTextSize(size);
    }

    public void setContent(String content) {
        mEtContent.setText(content);
    }

    public void setContent(int id) {
        mEtContent.setText(id);
    }

    public void setContentColor(int color) {
        mEtContent.setTextColor(color);
    }

    public void setContentSize(float size) {
        mEtContent.setTextSize(size);
    }

    public void setInputType(int type) {
        mEtContent.setInputType(type);
    }

    public void setHint(String hint) {
        mEtContent.setHint(hint);
    }

    public void setHint(int id) {
        mEtContent.setHint(id);
    }

    public void setMaxLength(int length) {
        // Replaces every existing input filter with one length limit, so a later call overrides an
        // earlier one.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }


    //设置EditText文本变化监听,将onTextChanged的参数连同本控件id一起回调
    public void addTextChangedListener(TextChangedListener listener) {
        // Each call adds a further watcher and earlier ones stay, so every registered listener
        // receives every change.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (listener != null) {
                    // getId() is read at each change, so an id set after registration is the one
                    // reported.
                    listener.onTextChanged(getId(), charSequence, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Receives the TextWatcher.onTextChanged arguments with the sending view's id first.
     */
    public interface TextChangedListener {
        void onTextChanged(int id, CharSequence charSequence, int start, int before, int count);
    }
}
