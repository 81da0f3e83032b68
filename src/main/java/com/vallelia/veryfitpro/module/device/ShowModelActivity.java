/*
 * Reads the stored display mode into a selected row index and shows two rows through LevelAdapter.
 * Tapping a row only moves the check mark and selectPosition. The title-bar save button turns that
 * index into a DisplayMode and sends it through DeviceSetPresenter. Success toasts and closes the
 * screen, and an error toasts and leaves it open.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.device.deviceadapter.LevelAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the band's display mode: position 0 sends mode 1 (horizontal), 1 sends mode 2 (vertical).
 */
public class ShowModelActivity extends BaseActivity {
    private ListView listMode;
    private LevelAdapter adapter;
    /**
     * The index of the checked row (0 or 1) is the single state shared by the list clicks and the
     * save button.
     */
    private int selectPosition;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_show_model;
    }

    @Override
    public void initData() {
        listMode = (ListView) findViewById(R.id.list_mode);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.show_model).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayMode displayMode = new DisplayMode();
                // The mode number is the row index plus one; the vertical row at index 1 sends
                // mode 2.
                displayMode.mode = selectPosition + 1;
                // Each save creates its own presenter, and the anonymous IDeviceSetView carries
                // the outcome back to this screen.
                new DeviceSetPresenter().setDisplayMode(displayMode, new IDeviceSetView() {
                    @Override
                    public void success(Object data) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception error) {
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);
        DisplayMode displayMode = LocalDataManager.getDisplayMode();
        // Only a stored mode of 2 checks the second row; a null result, mode 1 or any other value
        // checks the first.
        selectPosition = displayMode != null && displayMode.mode == 2 ? 1 : 0;
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.show_model_hor));
        list.add(getString(R.string.show_model_ver));
        adapter = new LevelAdapter(mActivity, list);
        listMode.setAdapter(adapter);
        // Called after setAdapter; it triggers notifyDataSetChanged, so the stored choice is
        // checked on first display.
        adapter.setSelectedPosition(selectPosition);
        listMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing is sent on a tap; the band receives the choice only when save is
                // pressed.
                selectPosition = position;
                adapter.setSelectedPosition(position);
            }
        });
    }
}
