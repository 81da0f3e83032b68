/*
 * Checks that sport modes added on SportModeAddActivity and reordered on SportModelSortActivity
 * reach the band when SportModelActivity is left. The band's function table enables sorting and
 * three sport types. The test walks through both child screens by hand: open builds each child
 * from the parent's last started-for-result intent, and back delivers the child's result. The
 * static request links the two, so each back must follow the open it belongs to.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportModelActivityTest {

    @Test
    public void addedAndReorderedModesReachTheBandOnLeaving() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        // Enables sorting and three sport types in the function table, then has the app fetch the
        // table so the screens offer them.
        for (String flag : new String[]{"sport_mode_sort", "sport_type0_walk", "sport_type0_run", "sport_type0_by_bike"}) {
            band.functionTable.addProperty(flag, true);
        }
        BLEManager.getFunctionTables();
        shadowOf(Looper.getMainLooper()).idle();
        SportModelActivity screen = Robolectric.setupActivity(SportModelActivity.class);

        // open below checks that the next screen started for a result is SportModeAddActivity.
        Screens.save(screen);
        Activity add = open(screen, SportModeAddActivity.class);
        GridView grid = (GridView) add.findViewById(R.id.gridview);
        // Grid positions 0 and 2 are the modes added.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        Screens.save(add);
        back(screen, add);

        screen.findViewById(R.id.iv_editor).performClick();
        Activity sort = open(screen, SportModelSortActivity.class);
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.recyclerViewSport);
        // Measuring and laying out gives the list a size so it binds view holders; without them,
        // findViewHolderForAdapterPosition in drag would have nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Moves the row at position 0 onto position 1.
        drag(list, 0, 1);
        Screens.save(sort);
        back(screen, sort);

        // Leaving the main screen is what sends the list, so setting 164 is read right after.
        screen.onBackPressed();
        JsonArray items = Screens.json(band.getSetting(164)).getAsJsonArray("items");
        // The expected order puts type 3 first, then type 1 with index 2.
        assertEquals(3, items.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(1, items.get(1).getAsJsonObject().get("type").getAsInt());
        assertEquals(2, items.get(1).getAsJsonObject().get("index").getAsInt());
    }

    /**
     * Set by open and read by back, so each result returns under the intent that started its
     * child.
     */
    private static Intent request;

    private static Activity open(Activity from, Class<? extends Activity> cls) {
        // Takes and consumes the parent's latest started-for-result intent and checks that it
        // targets cls.
        Intent intent = request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void back(Activity to, Activity from) {
        ShadowActivity result = shadowOf(from);
        shadowOf(to).receiveResult(request, result.getResultCode(), result.getResultIntent());
        // Runs the work the delivered result posts before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a row as the drag handle's touch helper does. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        ItemTouchHelper.Callback callback = null;
        // ItemTouchHelper attaches itself as an item decoration, so the list's decorations are
        // searched, and its private mCallback field is read by reflection.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                callback = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
            }
        }
        // Calls onMove directly with the holders at both positions, as the helper does when a
        // dragged row crosses another.
        callback.onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
    }
}
