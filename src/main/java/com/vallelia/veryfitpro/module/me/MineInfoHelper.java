/*
 * Static helpers that format a weight or height for display in the band's current units, write
 * single profile fields into the stored user, and fill the derived unit fields of a UserBean from
 * its base values. The save methods load the current user from ProSpDataManager, change one field,
 * and write the whole bean as JSON under the USER_INFO_KEY preference.
 */
package com.vallelia.veryfitpro.module.me;

import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.UnitFormat;
import com.vallelia.veryfitpro.util.UnitUtil;

public class MineInfoHelper {

    /**
     * Clamps the kilogram value to 25–205 before converting, so 300 shows as 205 kg or its pound
     * or stone equivalent. Unit code 2 means pounds, 3 means stone, and anything else means
     * kilograms.
     */
    public static String compluteWeight(int weight) {
        int min = 25;
        int max = 205;
        int temp;

        temp = Math.min(weight, max);
        temp = Math.max(temp, min);

        String[] arrayWeight = new String[]{IdoApp.getString(R.string.unit_kg), IdoApp.getString(R.string.unit_lbs), IdoApp.getString(R.string.unit_st)};
        String weightStr = "";

        int unitWeight = BleSdkWrapper.getWeightUnit();
        switch (unitWeight) {
            case 2:
                temp = Math.round(UnitUtil.kg2lb(temp));
                weightStr = temp + " " + arrayWeight[1];
                break;
            case 3:
                temp = UnitUtil.kg2st(temp);
                weightStr = temp + " " + arrayWeight[2];
                break;
            default:
                weightStr = temp + " " + arrayWeight[0];
                break;
        }
        return weightStr;
    }

    /**
     * Clamps to 0–250 cm. In imperial mode, the two values from UnitFormat.cm2inch are joined as
     * first'second". Otherwise, the number is followed by the cm label with no space.
     */
    public static String compluteHeight(int height) {
        int min = 0;
        int max = 250;
        int temp;

        temp = Math.min(height, max);
        temp = Math.max(min, temp);

        String heightStr = "";
        if (!BleSdkWrapper.isDistUnitKm()) {
            int[] inches = UnitFormat.cm2inch(temp);
            heightStr = inches[0] + "'" + inches[1] + "\"";
        } else {
            String heightUnit = IdoApp.getAppContext().getResources().getString(R.string.unit_cm);
            heightStr = temp + heightUnit;
        }

        return heightStr;
    }

    public static void saveUserInfo(UserBean userBean) {
        LogUtil.d(userBean);
        SPUtils.put("USER_INFO_KEY", GsonUtil.toJson(userBean));
    }

    public static void saveSex(int position) {
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        userBean.gender = position;
        MineInfoHelper.saveUserInfo(userBean);
    }

    public static UserBean getCurrentUserBean() {
        return ProSpDataManager.getCurrentUserBean();
    }

    public static void saveYear(int year) {
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        userBean.year = year;
        MineInfoHelper.saveUserInfo(userBean);
    }

    public static void saveHeight(int value) {
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        userBean.height = value;
        MineInfoHelper.saveUserInfo(userBean);
        // Besides saving the bean, records that a height has been set.
        SPUtils.put("IS_SET_HEIGHT", true);
    }

    /**
     * Fills year, then month and day only when present. "1990-5" sets year 1990 and month 5 and
     * leaves day unchanged. A null or empty string changes nothing.
     */
    public static void resolverBirthday(String birthday, UserBean userBean) {
        if (!TextUtils.isEmpty(birthday)) {
            String[] ymds = birthday.split("-");
            userBean.year = NumUtil.parseInt(ymds[0]);
            if (ymds.length > 1) {
                userBean.month = NumUtil.parseInt(ymds[1]);
            }
            if (ymds.length > 2) {
                userBean.day = NumUtil.parseInt(ymds[2]);
            }
        }
    }

    /**
     * Derives inches from centimetres. resolverWeight likewise derives rounded pounds and stone
     * from kilograms.
     */
    public static void resolverHeight(UserBean userBean) {
        userBean.heightLb = UnitUtil.cm2inchs(userBean.height);
    }

    public static void resolverWeight(UserBean bean) {
        bean.weightLb = Math.round(UnitUtil.kg2lb(bean.weight));
        bean.weightSt = Math.round(UnitUtil.kg2st(bean.weight));
    }
}
