/*
 * Builds the list of sport choices for multi-sport mode and hands it to the attached view. When
 * BleSdkWrapper reports a bound device, each capability flag in its SupportFunctionInfo decides
 * whether one SportTypeBean is added. Otherwise a fixed default list is used. Either way the list
 * is delivered by a single getSupportSportType call on the view taken from mWeak, so the view must
 * be attached before getSupportSportTypeBean runs.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;

import java.util.ArrayList;
import java.util.List;

public class SportTypePresenter extends BasePresenter<ISportTypeView> {

    /**
     * Builds a fresh list on every call, so repeated calls never pile up entries. The order of the
     * checks below sets the display order. The third constructor argument rises from 5 to 29 in
     * that same order: swim gives 5 and dance gives 29.
     */
    public void getSupportSportTypeBean() {
        List<SportTypeBean> typeBeanList = new ArrayList<>();
        // Capability flags are read only for a bound device; otherwise getDefaultValue supplies
        // the list. A bound device whose flags are all false yields an empty list, and that empty
        // list is still sent to the view.
        if (BleSdkWrapper.isBind()) {
            SupportFunctionInfo functionInfos = BleSdkWrapper.getSupportFunctionInfo();

            // Each flag is tested on its own, so any combination of entries can appear. Example: a
            // device reporting only swim and yoga gives a two-item list with codes 5 and 18, in
            // that order.
            if (functionInfos.sport_type0_swim) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type0_swim, R.drawable.sport_more_youyong, 5));
            }

            if (functionInfos.sport_type0_mountain_climbing) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
            }

            if (functionInfos.sport_type0_badminton) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
            }

            // This entry takes the generic R.string.other label instead of a sport_type0 string.
            if (functionInfos.sport_type0_other) {
                typeBeanList.add(new SportTypeBean(R.string.other, R.drawable.sport_more_qita, 8));
            }

            if (functionInfos.sport_type1_fitness) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
            }

            if (functionInfos.sport_type1_spinning) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
            }

            if (functionInfos.sport_type1_ellipsoid) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_ellipsoid, R.drawable.sport_more_tuoyuanqiu, 11));
            }

            if (functionInfos.sport_type1_treadmill) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));
            }

            if (functionInfos.sport_type1_sit_up) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_sit_up, R.drawable.sport_more_yangwoqizuo, 13));
            }

            if (functionInfos.sport_type1_push_up) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_push_up, R.drawable.sport_more_fuwocheng, 14));
            }

            if (functionInfos.sport_type1_dumbbell) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_dumbbell, R.drawable.sport_more_yaling, 15));
            }

            if (functionInfos.sport_type1_weightlifting) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type1_weightlifting, R.drawable.sport_more_juzhong, 16));
            }

            if (functionInfos.sport_type2_bodybuilding_exercise) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_bodybuilding_exercise, R.drawable.sport_more_jianshencao, 17));
            }

            if (functionInfos.sport_type2_yoga) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
            }

            if (functionInfos.sport_type2_rope_skipping) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_rope_skipping, R.drawable.sport_more_tiaosheng, 19));
            }

            if (functionInfos.sport_type2_table_tennis) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_table_tennis, R.drawable.sport_more_pingpang, 20));
            }

            if (functionInfos.sport_type2_basketball) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
            }

            if (functionInfos.sport_type2_footballl) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
            }

            if (functionInfos.sport_type2_volleyball) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_volleyball, R.drawable.sport_more_paiqiu, 23));
            }

            if (functionInfos.sport_type2_tennis) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
            }

            if (functionInfos.sport_type3_golf) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type3_golf, R.drawable.sport_more_gaoerfu, 25));
            }

            if (functionInfos.sport_type3_baseball) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type3_baseball, R.drawable.sport_more_bangqiu, 26));
            }

            if (functionInfos.sport_type3_skiing) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type3_skiing, R.drawable.sport_more_huaxue, 27));
            }

            if (functionInfos.sport_type3_roller_skating) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type3_roller_skating, R.drawable.sport_more_lunhua, 28));
            }

            if (functionInfos.sport_type3_dance) {
                typeBeanList.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
            }
        } else {
            typeBeanList = getDefaultValue();
        }
        // Both branches reach this line, so the view receives exactly one list per call.
        mWeak.get().getSupportSportType(typeBeanList);
    }

    /**
     * Fixed list of ten sports used when no device is bound, with codes 6, 7, 9, 10, 12, 18, 21,
     * 22, 24 and 29. Each entry uses the same string, icon and code as its flag-driven counterpart
     * above, so a sport looks the same whichever path built it. Swim (5) and the generic other
     * entry (8) are never included.
     */
    private List<SportTypeBean> getDefaultValue() {
        List<SportTypeBean> typeBeanList = new ArrayList<>();
        typeBeanList.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
        typeBeanList.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
        typeBeanList.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
        typeBeanList.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
        typeBeanList.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));
        typeBeanList.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
        typeBeanList.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
        typeBeanList.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
        typeBeanList.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
        typeBeanList.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
        return typeBeanList;
    }
}
