/*
 * Lists languages built from the device's supported-function info, marks the saved choice, and on
 * save sends it to the device inside a units setting. initData builds the list, restores the saved
 * index into language and calls initEvent, which updates that index on each row tap. The title-bar
 * button stores the index, looks up its name, has DeviceMorePresenter build a Units object from
 * both, and sends it through DeviceSetPresenter; the screen closes on success and on failure
 * alike.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.device.deviceadapter.LanguageAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.CommonTitleBarHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    @Bind(R.id.list_language)
    ListView mListView;

    private List<String> langList;
    private Resources res;
    private Activity activity;
    private LanguageAdapter adapter;
    /**
     * Index of the chosen language, used both as the stored preference value and as the position
     * in langList, so the two must follow one ordering.
     */
    private int language;
    private DeviceMorePresenter morePresenter;
    private DeviceSetPresenter devicePresenter;
    private SupportFunctionInfo functionInfo;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_language;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        morePresenter = new DeviceMorePresenter();
        devicePresenter = new DeviceSetPresenter();

        CommonTitleBarHelper commonTitleBarHelper = this.commonTitleBarHelper;
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(getResources().getString(R.string.setting_language)).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the send, so it stays changed even when the
                // device setting fails.
                AppSharedPreferencesUtils.getInstance().setLangeuage(language);
                // language must be a valid index into langList here.
                String lang = langList.get(language);
                Units units = morePresenter.setLangeuageUnit(language, lang);
                DebugLog.d("发送单位:" + units.language);
                devicePresenter.setUnit(units, new IDeviceSetView() {
                    @Override
                    public void success(Object obj) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                        finish();
                    }
                });
            }
        }, true, true);
        langList = new ArrayList<>();
        functionInfo = LocalDataManager.getSupportFunctionInfo();
        langList = LanguageUtil.getLanguageList(activity, functionInfo);
        adapter = new LanguageAdapter(activity, langList);
        mListView.setAdapter(adapter);
        language = AppSharedPreferencesUtils.getInstance().getLanguage();
        adapter.setSelectedPosition(language);
        initEvent();
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the in-memory index and the highlight change on a tap; nothing is stored or
                // sent until the title-bar button is pressed.
                language = position;
                adapter.setSelectedPosition(position);
            }
        });
    }
}
