/*
 * A Builder collects resource ids and listeners, and create() builds the view tree in code: a
 * vertical white panel with an optional title, an optional message and a row of up to two
 * equal-width buttons. Each create() call makes a new CommonDialog, so one Builder can make
 * several dialogs. A button click runs its listener with the dialog and a DialogInterface button
 * constant, and then dismisses the dialog.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * A message dialog with a title and up to two buttons, made with its Builder. A button dismisses
 * the dialog after its listener has run.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class Builder {

        private Context context;
        /**
         * Title, message and button texts are string resource ids; 0, the default, leaves that
         * part out.
         */
        private int title;
        private int message;
        /**
         * True by default, so back and outside taps close the dialog unless the caller turns this
         * off.
         */
        private boolean cancelable = true;
        private int leftText;
        private int rightText;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;
        /**
         * The three colours are color resource ids passed to getColor, so the setters below take
         * ids, not ARGB values.
         */
        private int leftColor = R.color.theme_text_color_lable;
        private int rightColor = R.color.theme_tittle_bg;
        private int messageColor = R.color.text_color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftButton(int text, DialogInterface.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(int text, DialogInterface.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public Builder setLeftTextColor(int color) {
            leftColor = color;
            return this;
        }

        public Builder setRightTextColor(int color) {
            rightColor = color;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            messageColor = color;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            // 16 dp in pixels, truncated; at density 2.0, pad is 32 px, giving a minimum width of
            // 512 px and a button height of 96 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(context.getResources().getColor(R.color.white));
            root.setPadding(pad, pad, pad, pad / 2);
            root.setMinimumWidth(pad * 16);
            // Skipped when no title id was set, so a message-only dialog has no empty title line.
            if (title != 0) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(context.getResources().getColor(R.color.black_need));
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (message != 0) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(context.getResources().getColor(messageColor));
                messageView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(messageView);
            }
            // Added even when no button was set, in which case the row is empty and only a
            // cancelable dialog can be closed.
            LinearLayout buttons = new LinearLayout(context);
            if (leftText != 0) {
                // A width of 0 with weight 1 splits the row equally; a single button fills the
                // whole row.
                buttons.addView(button(dialog, leftText, leftColor, leftListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, pad * 3, 1));
            }
            if (rightText != 0) {
                buttons.addView(button(dialog, rightText, rightColor, rightListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, pad * 3, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private TextView button(final CommonDialog dialog, int text, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(context.getResources().getColor(color));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the button only dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismissed after the listener, so the listener still sees the dialog showing.
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
