/*
 * Lets the user pick one of the brightness levels from the brightness_level string array and send
 * it to the device. initData restores the last saved position through initBrightnessLevle, shows
 * the strings in a LevelAdapter and marks that position. A tap only moves selectPosition. The
 * title bar's right action sends levelValue[selectPosition] through setScreenBrightness and saves
 * the position in ProSpDataManager after the device reports success; both outcomes close the
 * screen.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.device.deviceadapter.LevelAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrightnessModelActivity extends BaseActivity
{
    @Bind(R.id.list_level)
    ListView listLevel;

    private DeviceSetPresenter devicePresenter;
    private LevelAdapter adapter;
    private List<String> list;
    private int selectPosition;
    /**
     * List position indexes this array: position 0 sends 20, position 2 sends 60, position 4 sends
     * 100.
     */
    private int[] levelValue = new int[] { 20, 40, 60, 80, 100 };

    @Override
    public int getLayoutResID()
    {
        return R.layout.activity_brightness_model;
    }

    @Override
    public void initData()
    {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.brightness_model_str).setRightAnimation(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                devicePresenter.setScreenBrightness(levelValue[selectPosition], new IDeviceSetView()
                {
                    @Override
                    public void success(Object data)
                    {
                        ProSpDataManager.setDeciveBrightnessLevle(selectPosition);
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception error)
                    {
                        showToast(R.string.set_fail);
                        finish();
                    }
                });
            }
        }, true, true);
        // Sets selectPosition before the adapter is created, so setSelectedPosition below marks
        // the restored level.
        initBrightnessLevle();
        list = new ArrayList<>();
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.brightness_level)));
        adapter = new LevelAdapter(mActivity, list);
        listLevel.setAdapter(adapter);
        adapter.setSelectedPosition(selectPosition);

        listLevel.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Kept only in memory; it is sent and saved only through the right action.
                selectPosition = position;
                adapter.setSelectedPosition(position);
            }
        });
    }

    private void initBrightnessLevle()
    {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        String[] brightness_level = getResources().getStringArray(R.array.brightness_level);
        // The stored value is a list position, as written by the success callback, not a
        // brightness value.
        int deciveBrightnessLevle = ProSpDataManager.getDeciveBrightnessLevle();
        if (supportFunctionInfo != null)
        {
            boolean fineTImeControl = supportFunctionInfo.fineTImeControl;
        }

        // -1 means no level saved yet: default to the brightest level
        if (deciveBrightnessLevle == -1)
        {
            selectPosition = 4;
        } else if (deciveBrightnessLevle < brightness_level.length)
        {
            selectPosition = deciveBrightnessLevle;
        }
    }
}
