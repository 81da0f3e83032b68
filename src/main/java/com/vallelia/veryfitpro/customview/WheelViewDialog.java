/*
 * Shows three wheel pickers in a dialog pinned to the bottom of the screen. Callers fill the
 * wheels through the getters and set per-wheel offsets before showing it. The set button passes
 * each wheel's current item plus its offset to the listener and closes the dialog, while the
 * cancel button only closes it.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.NewWheelView;

public class WheelViewDialog extends Dialog {
    NewWheelView wv_1;
    NewWheelView wv_2;
    NewWheelView wv_3;
    /**
     * Added to wheel one's current item when reporting: item 3 with offset 1 is reported as 4.
     */
    private int startOffset1;
    private int startOffset2;
    private int startOffset3;
    private OnSelectClick onSelectClick;
    public interface OnSelectClick{
        void onSelect(int num1, int num2, int num3);
    }
    public void setOnSelectClick(OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

    /**
     * Does not call init, so the layout is never set, the getters return null and neither button
     * is wired.
     */
    public WheelViewDialog(@NonNull Context context) {
        super(context);
    }


    public WheelViewDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public NewWheelView getWv_1() {
        return wv_1;
    }

    public NewWheelView getWv_2() {
        return wv_2;
    }

    public NewWheelView getWv_3() {
        return wv_3;
    }

    public void setStartOffset1(int startOffset1) {
        this.startOffset1 = startOffset1;
    }

    public void setStartOffset2(int startOffset2) {
        this.startOffset2 = startOffset2;
    }

    public void setStartOffset3(int startOffset3) {
        this.startOffset3 = startOffset3;
    }

    private void init(){
        setContentView(R.layout.dialog_wheelviews);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Asks for the full screen width so the pickers span the bottom edge.
        params.width = ScreenUtil.getScreenWidth(getContext());
        wv_1 = findViewById(R.id.wv_1);
        wv_2 = findViewById(R.id.wv_2);
        wv_3 = findViewById(R.id.wv_3);
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    WheelViewDialog.this.dismiss();
            }
        });
        findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, pressing set only dismisses.
                if (onSelectClick != null){
                    onSelectClick.onSelect(wv_1.getCurrentItem() + startOffset1, wv_2.getCurrentItem() + startOffset2, wv_3.getCurrentItem() + startOffset3);
                }
                // Dismissal comes after the callback, so the listener runs while the wheels still
                // hold the chosen items.
                WheelViewDialog.this.dismiss();
            }
        });
    }
}
