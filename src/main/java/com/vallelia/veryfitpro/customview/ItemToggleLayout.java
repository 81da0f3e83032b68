/*
 * Builds a row of a label, a hidden progress bar and a CustomToggleButton, with a one-pixel line
 * beneath, and registers itself as the toggle's switch listener so a flip is forwarded with this
 * row to the OnToggleListener. initStauts records a starting state beside the toggle's live state,
 * so isChange can tell whether the switch has moved since. The progress bar starts hidden, and
 * cancelProgressBar hides it again.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * A settings row with a label and a switch. A user's flip is reported to the listener; setOpen is not.
 */
public class ItemToggleLayout extends LinearLayout implements CustomToggleButton.OnSwitchListener {

    public interface OnToggleListener {
        void onToggle(ItemToggleLayout view, boolean isOpen);
    }

    private TextView lable;
    private CustomToggleButton toggle;
    private ProgressBar progressBar;
    private View line;
    /**
     * The state last passed to initStauts, false until then. It is the baseline that isChange
     * compares against.
     */
    private boolean initStatus;
    private OnToggleListener listener;

    public ItemToggleLayout(Context context) {
        this(context, null);
    }

    public ItemToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setMinimumHeight(pad * 3);
        lable = new TextView(context);
        lable.setTextColor(getResources().getColor(R.color.text_color));
        lable.setTextSize(16);
        row.addView(lable, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // The spinner is a square twice the padding, 64 px at density 2, placed between the label
        // and the switch.
        row.addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        toggle = new CustomToggleButton(context);
        // Without this registration onSwitched never runs and the OnToggleListener receives no
        // flips.
        toggle.setOnSwitchListener(this);
        row.addView(toggle);
        addView(row);
        line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.item_line));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemToggleLayout);
            lable.setText(a.getString(R.styleable.ItemToggleLayout_label));
            setHasBottomLine(a.getBoolean(R.styleable.ItemToggleLayout_bottomLine, true));
            a.recycle();
        }
    }

    /**
     * Changes only the switch; initStatus is untouched, so isChange then reports whether this
     * state differs from the baseline.
     */
    public void setOpen(boolean open) {
        toggle.setSwitchState(open);
    }

    public boolean isOpen() {
        return toggle.isSwitchOn();
    }

    /**
     * Sets the baseline and the switch together, so isChange is false until the state moves away
     * from this value.
     */
    public void initStauts(boolean open) {
        initStatus = open;
        setOpen(open);
    }

    /**
     * After initStauts(true) and a flip to off, true != false gives true. Flipping back to on
     * gives false again.
     */
    public boolean isChange() {
        return initStatus != toggle.isSwitchOn();
    }

    public void cancelProgressBar() {
        progressBar.setVisibility(GONE);
    }

    public void setHasBottomLine(boolean has) {
        line.setVisibility(has ? VISIBLE : GONE);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        // Flips made before a listener is set are not delivered anywhere.
        if (listener != null) {
            listener.onToggle(this, isSwitchOn);
        }
    }
}
