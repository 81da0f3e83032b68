/*
 * Maps a numeric state to the header's text and keeps the state for getState. Any number other
 * than 1–5 and 7, including 6, clears the text.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * The pull-to-refresh header: 1 pulling, 2 release to sync, 3 connected (syncing, with a
 * progress), 4 success, 5 failure, 7 disconnected.
 */
public class FreshView extends TextView {

    private int state;

    public FreshView(Context context) {
        this(context, null);
    }

    public FreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setState(int state) {
        // Progress -1 selects the plain connected text for state 3.
        setState(state, -1);
    }

    public void setState(int state, int progress) {
        this.state = state;
        switch (state) {
            case 1:
                setText(R.string.fresh_pull);
                break;
            case 2:
                setText(R.string.fresh_release);
                break;
            case 3:
                // A negative progress means none is known. A progress of 0 or more shows the
                // syncing text with a percent: 42 gives the syncing string followed by "42%".
                if (progress < 0) {
                    setText(R.string.fresh_connected);
                } else {
                    setText(getResources().getString(R.string.fresh_syncing) + " " + progress + "%");
                }
                break;
            case 4:
                setText(R.string.fresh_success);
                break;
            case 5:
                setText(R.string.fresh_failed);
                break;
            case 7:
                setText(R.string.disConnected);
                break;
            default:
                setText("");
        }
    }

    public int getState() {
        return state;
    }
}
