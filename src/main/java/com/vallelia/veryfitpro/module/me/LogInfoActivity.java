/*
 * Problem-type picker opened by LogActivity. It lists LogBean rows, plus a separate advice row and
 * an "other" footer, and moves a single tick between them. choiLogBean points to the ticked bean,
 * and selecteIndex encodes it as a list position, -1 for advice or 100 for the footer. Each click
 * handler clears the old bean's choice flag before setting the new one, then refreshes the
 * adapter. The title bar's back action puts the name and index into the result with code 100 and
 * finishes.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.LogBean;
import com.vallelia.veryfitpro.customview.TimeAxisListView;

import java.util.ArrayList;
import java.util.List;

/*
 * notes：反馈日志类型页
 */

public class LogInfoActivity extends BaseActivity {

    @Bind(R.id.line)
    View line;
    @Bind(R.id.ivAdvice)
    ImageView ivAdvice;
    @Bind(R.id.rlAdvice)
    RelativeLayout rlAdvice;
    @Bind(R.id.listView)
    TimeAxisListView listView;
    private View footView;
    private View footImg;
    List<LogBean> logBeanList = new ArrayList<LogBean>();
    private LogBean footBean;
    LuAdapter<LogBean> adapter;
    /**
     * 100 stands for the footer row and -1 for the advice row; other values are list positions.
     */
    private int selecteIndex;
    private LogBean choiLogBean;
    private LogBean adviceBean;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_log_info;
    }

    @Override
    public void initData() {
        footView = View.inflate(this, R.layout.foot_log, null);
        footImg = footView.findViewById(R.id.ivFootChoice);
        listView.addFooterView(footView);
        // Name of the previously chosen type; it is compared with each row name below to restore
        // the tick.
        String string = getIntent().getStringExtra("info");
        commonTitleBarHelper.setTitle(R.string.log_type).setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (choiLogBean != null) {
                    intent.putExtra("info", choiLogBean.getName());
                    intent.putExtra("selecteIndex", selecteIndex);
                }
                // LogActivity checks only the request code and that data is non-null. choiLogBean
                // is set to footBean in initData, so the extras are present whenever this runs.
                setResult(100, intent);
                finish();
            }
        });
        // A one-element array whose slot is null, so the loop adds one row and the name comparison
        // below never selects it.
        String[] logs = new String[1];
        footBean = new LogBean(getResources().getString(R.string.other), true, false);
        adviceBean = new LogBean(getResources().getString(R.string.log_advice), true, false);
        // The footer is the default, so returning without any click reports the footer name with
        // index 100.
        choiLogBean = footBean;
        selecteIndex = 100;
        for (int i = 0; i < logs.length; i++) {
            LogBean logBean = new LogBean(logs[i], true, false);
            // Rows 6 and 12 are made non-clickable, and rows 5, 6, 11, 12 and 18 hide their
            // divider; with the one-row array above, none of these indexes is reached.
            if (i == 6 || i == 12) {
                logBean.setClick(false);
            }
            if ((i == 5) || (i == 11) || (i == 18) || (i == 6) || (i == 12)) {
                logBean.showLine = false;
            }
            if (logs[i] != null && logs[i].equals(string)) {
                logBean.setChoice(true);
                choiLogBean = logBean;
                selecteIndex = i;
                // A matched row hides the footer tick; the visibility set after the adapter is
                // created re-derives it from choiLogBean anyway.
                footImg.setVisibility(View.GONE);
            }
            logBeanList.add(logBean);
        }

        adapter = new LuAdapter<LogBean>(this, logBeanList, R.layout.item_log) {
            @Override
            public void convert(ViewHolder helper, LogBean item) {

                // Adapter rows are reused, so each state sets the background explicitly:
                // small_font_bg for non-clickable rows, white otherwise.
                if (!item.isClick()) {
                    helper.getView(R.id.rlBg).setBackgroundColor(getResources().getColor(R.color.small_font_bg));
                } else {
                    helper.getView(R.id.rlBg).setBackgroundColor(getResources().getColor(R.color.white));
                }

                if (item.showLine) {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                }

                helper.getView(R.id.ivChoice).setVisibility(item.isChoice() ? View.VISIBLE : View.INVISIBLE);
                helper.setString(R.id.tvName, item.getName());
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The footer tick shows only while the footer bean is the chosen one.
        footImg.setVisibility(choiLogBean == footBean ? View.VISIBLE : View.GONE);
        listView.setFocusable(false);
        initEvent();
    }


    private void initEvent() {

        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer and advice ticks are views outside the adapter, so each handler sets
                // both visibilities by hand.
                footImg.setVisibility(View.VISIBLE);
                ivAdvice.setVisibility(View.GONE);
                if (choiLogBean != null) {
                    choiLogBean.setChoice(false);
                }
                choiLogBean = footBean;
                choiLogBean.setChoice(true);
                adapter.notifyDataSetChanged();
                // 100 is the code LogActivity maps to the footer choice.
                selecteIndex = 100;
            }
        });


        findViewById(R.id.rlAdvice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footImg.setVisibility(View.GONE);
                if (choiLogBean != null) {
                    choiLogBean.setChoice(false);
                }
                ivAdvice.setVisibility(View.VISIBLE);
                choiLogBean = adviceBean;
                choiLogBean.setChoice(true);
                adapter.notifyDataSetChanged();
                // -1 is the code LogActivity maps to the advice choice.
                selecteIndex = -1;

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogBean logBean = logBeanList.get(position);
                // A disabled row changes neither the index nor the ticked entry.
                if (logBean.isClick()) {
                    // The row's position becomes the returned index, so positions have to line up
                    // with logBeanList order.
                    selecteIndex = position;
                    if (choiLogBean != null) {
                        choiLogBean.setChoice(false);
                    }
                    footImg.setVisibility(View.GONE);
                    ivAdvice.setVisibility(View.GONE);
                    logBean.setChoice(true);
                    choiLogBean = logBean;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
