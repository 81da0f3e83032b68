/*
 * Builds the dialog's layout in code, a centred spinner over a message on a dark panel, and wraps
 * show, dismiss and isShowing of that one Dialog. feedbackSuccess reuses the same dialog: it swaps
 * the spinner for a success message and dismisses it after a second.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * A waiting dialog with a spinner and a message; feedbackSuccess shows success, then closes.
 */
public class BufferDialog {

    private Activity activity;
    private Dialog dialog;
    private TextView message;
    private ProgressBar progressBar;

    public BufferDialog(Activity activity) {
        this(activity, activity.getString(R.string.loading));
    }

    public BufferDialog(Activity activity, String msg) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.dialog);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(activity.getResources().getColor(R.color.color_4b4b4b));
        progressBar = new ProgressBar(activity);
        root.addView(progressBar);
        message = new TextView(activity);
        message.setTextColor(activity.getResources().getColor(R.color.white));
        message.setText(msg);
        root.addView(message);
        dialog.setContentView(root);
        // The dialog is not cancelable, so back presses and outside taps leave it up; only dismiss
        // closes it.
        dialog.setCancelable(false);
    }

    public void show() {
        // A finishing activity gets no dialog, and show then does nothing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // With this guard, dismissing a hidden dialog, or dismissing twice, does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void feedbackSuccess() {
        progressBar.setVisibility(TextView.GONE);
        message.setText(R.string.send_success);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread. The dismiss comes 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }
}
