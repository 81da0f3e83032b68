/*
 * Checks a screen built on `BaseActivity` (`WeekStartActivity`) through its whole lifecycle. After
 * `setup()` its layout is bound, the list shows three rows, and the first child of the middle
 * title layout holds the `sys_week_start` text. The screen is registered with `EventBus` until it
 * is destroyed.
 */
package com.vallelia.veryfitpro.base;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.WeekStartActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenStartsWithBoundLayoutTitleAndEvents() {
        // `IdoApp` is given the application before the screen is built.
        IdoApp.init(RuntimeEnvironment.getApplication());
        ActivityController<WeekStartActivity> controller = Robolectric.buildActivity(WeekStartActivity.class).setup();
        WeekStartActivity activity = controller.get();

        ListView list = (ListView) activity.findViewById(R.id.week_start_lv);
        assertEquals(3, list.getAdapter().getCount());
        LinearLayout mid = (LinearLayout) activity.findViewById(R.id.layout_mid);
        assertEquals(activity.getString(R.string.sys_week_start), ((TextView) mid.getChildAt(0)).getText().toString());
        assertTrue(EventBus.getDefault().isRegistered(activity));

        // Drives the lifecycle through pause, stop and destroy, so unregistering must happen by
        // the time `destroy` returns.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
