/*
 * Base for bottom-sheet style dialogs: it wraps an Android Dialog in the app's dialog theme, and
 * subclasses can anchor it at the bottom at full width. Any view that uses this object as its
 * click listener closes the dialog.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vallelia.veryfitpro.R;

/**
 * Holds a Dialog in the app's dialog style; a click on any of its views dismisses it.
 */
public class BaseDialog implements View.OnClickListener {

    protected Context mContext;
    protected Dialog dialog;

    public BaseDialog(Context context) {
        mContext = context;
        dialog = new Dialog(context, R.style.dialog);
    }

    /**
     * Pins the window to the bottom at full width, with height set by the content; if the window
     * is null, nothing changes.
     */
    protected void setDialogLocation(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
