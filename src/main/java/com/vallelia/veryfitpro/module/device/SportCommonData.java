/*
 * Maps a device's sport-support flags and numeric sport ids from 1 to 29 to localized names,
 * drawable ids, intensity levels and list entries. The flag-driven builders check the flags of a
 * SupportFunctionInfo in one fixed order, so the parallel lists they return line up index by index
 * with the SportModelData list from getSportModelList. The id-driven lookups translate a single
 * number through if chains or switches, and each has its own fallback for ids it does not list.
 * getSportByType joins the two sides: it turns an id into a name, finds that name in a built list
 * and marks the entry checked. All members are static and the class has no fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Context;
import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The numbers used as sport ids must agree across every method here, because a list built by
 * getSportModelList is later searched, labelled and given images by those same numbers.
 */
public class SportCommonData {

    /**
     * Wraps the array as a fixed-size list and scans it with equals, so a match must be exact and
     * case-sensitive, and a null targetValue matches only a null element. A null strArr throws
     * NullPointerException. Example: checking a name against getHaveGpsNames gives true only for
     * the four names in that array under the current locale.
     */
    public static boolean isContains(String[] strArr, String targetValue) {
        return Arrays.asList(strArr).contains(targetValue);
    }

    /**
     * Returns one drawable id per supported sport, in the same flag order as getSportModelList, so
     * index i here is the small image of element i there. Example: a device that supports only run
     * and swim yields [run_list, run_list], since swim and every sport checked after dance get the
     * run icon. False flags add nothing, so an all-false info gives an empty list, and a null info
     * throws NullPointerException on the first field read.
     */
    public static ArrayList<Integer> getSportModelListSmallImages(SupportFunctionInfo mSportSupportInfo) {
        ArrayList<Integer> list = new ArrayList<>();

        // The order of these checks is shared with getSportModelListAddNames, the add_sel and
        // add_unsel builders and getSportModelList. Moving or inserting a sport here without the
        // same change there shifts every later index and pairs images with the wrong names.
        if (mSportSupportInfo.sport_type0_walk)
            list.add(R.drawable.walk_list);
        if (mSportSupportInfo.sport_type0_run)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type0_by_bike)
            list.add(R.drawable.bike_list);
        if (mSportSupportInfo.sport_type0_on_foot)
            list.add(R.drawable.hike_list);
        if (mSportSupportInfo.sport_type0_mountain_climbing)
            list.add(R.drawable.climb_list);
        if (mSportSupportInfo.sport_type0_badminton)
            list.add(R.drawable.badminton_list);
        if (mSportSupportInfo.sport_type1_fitness)
            list.add(R.drawable.workout_list);
        if (mSportSupportInfo.sport_type1_spinning)
            list.add(R.drawable.spinning_list);
        if (mSportSupportInfo.sport_type1_treadmill)
            list.add(R.drawable.treadmill_list);
        if (mSportSupportInfo.sport_type2_yoga)
            list.add(R.drawable.yoga_list);
        if (mSportSupportInfo.sport_type2_basketball)
            list.add(R.drawable.basketball_list);
        if (mSportSupportInfo.sport_type2_footballl)
            list.add(R.drawable.football_list);
        if (mSportSupportInfo.sport_type2_tennis)
            list.add(R.drawable.tennis_list);
        if (mSportSupportInfo.sport_type3_dance)
            list.add(R.drawable.dance_list);


        // From here on each supported sport adds run_list, so these entries cannot be told apart
        // by image alone; the name list at the same index separates them.
        if (mSportSupportInfo.sport_type0_swim)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type1_ellipsoid)
            list.add(R.drawable.run_list);

        if (mSportSupportInfo.sport_type1_sit_up)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type1_push_up)
            list.add(R.drawable.run_list);

        if (mSportSupportInfo.sport_type1_dumbbell)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type1_weightlifting)
            list.add(R.drawable.run_list);

        if (mSportSupportInfo.sport_type2_bodybuilding_exercise)
            list.add(R.drawable.run_list);

        if (mSportSupportInfo.sport_type2_rope_skipping)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type2_volleyball)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type2_table_tennis)
            list.add(R.drawable.run_list);

        if (mSportSupportInfo.sport_type3_golf)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type3_baseball)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type3_skiing)
            list.add(R.drawable.run_list);
        if (mSportSupportInfo.sport_type3_roller_skating)
            list.add(R.drawable.run_list);

        // Other is checked last in this method, in the other three parallel builders and in
        // getSportModelList, so when it is supported it is the final element of each.
        if (mSportSupportInfo.sport_type0_other)
            list.add(R.drawable.run_list);
        return list;
    }

    /**
     * Returns localized names of the supported sports in the same order as the image lists, read
     * through the given resources. Entry i equals the name of element i of getSportModelList when
     * both are read under the same configuration, since that method uses the application context's
     * resources.
     */
    public static ArrayList<String> getSportModelListAddNames(SupportFunctionInfo mSportSupportInfo, Resources resources) {
        ArrayList<String> list = new ArrayList<>();

        // Walk, run, on-foot and other use string ids that lack the sport_type prefix, while the
        // rest use ids named after their flag; every name lookup in this class uses the same
        // string id for each sport.
        if (mSportSupportInfo.sport_type0_walk)
            list.add(resources.getString(R.string.walk));
        if (mSportSupportInfo.sport_type0_run)
            list.add(resources.getString(R.string.run));
        if (mSportSupportInfo.sport_type0_by_bike)
            list.add(resources.getString(R.string.sport_type0_by_bike));
        if (mSportSupportInfo.sport_type0_on_foot)
            list.add(resources.getString(R.string.onfoot_str));
        if (mSportSupportInfo.sport_type0_mountain_climbing)
            list.add(resources.getString(R.string.sport_type0_mountain_climbing));
        if (mSportSupportInfo.sport_type0_badminton)
            list.add(resources.getString(R.string.sport_type0_badminton));
        if (mSportSupportInfo.sport_type1_fitness)
            list.add(resources.getString(R.string.sport_type1_fitness));
        if (mSportSupportInfo.sport_type1_spinning)
            list.add(resources.getString(R.string.sport_type1_spinning));
        if (mSportSupportInfo.sport_type1_treadmill)
            list.add(resources.getString(R.string.sport_type1_treadmill));
        if (mSportSupportInfo.sport_type2_yoga)
            list.add(resources.getString(R.string.sport_type2_yoga));
        if (mSportSupportInfo.sport_type2_basketball)
            list.add(resources.getString(R.string.sport_type2_basketball));
        if (mSportSupportInfo.sport_type2_footballl)
            list.add(resources.getString(R.string.sport_type2_footballl));
        if (mSportSupportInfo.sport_type2_tennis)
            list.add(resources.getString(R.string.sport_type2_tennis));
        if (mSportSupportInfo.sport_type3_dance)
            list.add(resources.getString(R.string.sport_type3_dance));

        // Swim follows dance here, as it does in the image builders, so its name and its run_list
        // image share an index.
        if (mSportSupportInfo.sport_type0_swim)
            list.add(resources.getString(R.string.sport_type0_swim));
        if (mSportSupportInfo.sport_type1_ellipsoid)
            list.add(resources.getString(R.string.sport_type1_ellipsoid));

        if (mSportSupportInfo.sport_type1_sit_up)
            list.add(resources.getString(R.string.sport_type1_sit_up));
        if (mSportSupportInfo.sport_type1_push_up)
            list.add(resources.getString(R.string.sport_type1_push_up));

        if (mSportSupportInfo.sport_type1_dumbbell)
            list.add(resources.getString(R.string.sport_type1_dumbbell));
        if (mSportSupportInfo.sport_type1_weightlifting)
            list.add(resources.getString(R.string.sport_type1_weightlifting));

        if (mSportSupportInfo.sport_type2_bodybuilding_exercise)
            list.add(resources.getString(R.string.sport_type2_bodybuilding_exercise));

        if (mSportSupportInfo.sport_type2_rope_skipping)
            list.add(resources.getString(R.string.sport_type2_rope_skipping));
        if (mSportSupportInfo.sport_type2_volleyball)
            list.add(resources.getString(R.string.sport_type2_volleyball));
        if (mSportSupportInfo.sport_type2_table_tennis)
            list.add(resources.getString(R.string.sport_type2_table_tennis));

        if (mSportSupportInfo.sport_type3_golf)
            list.add(resources.getString(R.string.sport_type3_golf));
        if (mSportSupportInfo.sport_type3_baseball)
            list.add(resources.getString(R.string.sport_type3_baseball));
        if (mSportSupportInfo.sport_type3_skiing)
            list.add(resources.getString(R.string.sport_type3_skiing));
        if (mSportSupportInfo.sport_type3_roller_skating)
            list.add(resources.getString(R.string.sport_type3_roller_skating));

        // Other is added last, matching its position in getSportModelList and the image lists.
        if (mSportSupportInfo.sport_type0_other)
            list.add(resources.getString(R.string.other));
        return list;
    }


    /**
     * Returns the localized names for walk, run, bike and on-foot, in that order. These are the
     * four sports that getImageByRunType and getNameByRunType handle as run types 1 to 4.
     */
    public static String[] getHaveGpsNames(Context context) {

        context = IdoApp.getAppContext();

        // A new array is built on each call, so a caller may change it without affecting later
        // calls. Its strings follow the locale in effect at call time.
        String[] haveGpsList = {
                context.getString(R.string.walk), context.getString(R.string.run),
                context.getString(R.string.sport_type0_by_bike), context.getString(R.string.onfoot_str)

        };


        return haveGpsList;

    }

    /**
     * Returns one add_sel drawable id per supported sport, in the same flag order as the other
     * list builders. Each value equals what getSportModelList passes to setSelImageId for the
     * element at the same index.
     */
    public static ArrayList<Integer> getSportModelListAddSelImages(SupportFunctionInfo mSportSupportInfo) {
        ArrayList<Integer> list = new ArrayList<>();

        if (mSportSupportInfo.sport_type0_walk)
            list.add(R.drawable.add_sel_walk);
        if (mSportSupportInfo.sport_type0_run)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type0_by_bike)
            list.add(R.drawable.add_sel_bike);
        if (mSportSupportInfo.sport_type0_on_foot)
            list.add(R.drawable.add_sel_hike);
        if (mSportSupportInfo.sport_type0_mountain_climbing)
            list.add(R.drawable.add_sel_climb);
        if (mSportSupportInfo.sport_type0_badminton)
            list.add(R.drawable.add_sel_badminton);
        if (mSportSupportInfo.sport_type1_fitness)
            list.add(R.drawable.add_sel_workout);
        if (mSportSupportInfo.sport_type1_spinning)
            list.add(R.drawable.add_sel_spinning);
        if (mSportSupportInfo.sport_type1_treadmill)
            list.add(R.drawable.add_sel_treadmill);
        if (mSportSupportInfo.sport_type2_yoga)
            list.add(R.drawable.add_sel_yoga);
        if (mSportSupportInfo.sport_type2_basketball)
            list.add(R.drawable.add_sel_basketball);
        if (mSportSupportInfo.sport_type2_footballl)
            list.add(R.drawable.add_sel_football);
        if (mSportSupportInfo.sport_type2_tennis)
            list.add(R.drawable.add_sel_tennis);
        if (mSportSupportInfo.sport_type3_dance)
            list.add(R.drawable.add_sel_dance);

        // Every sport from swim onward gets add_sel_run, the same drawable as run, matching the
        // values getSportModelList sets for those entries.
        if (mSportSupportInfo.sport_type0_swim)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type1_ellipsoid)
            list.add(R.drawable.add_sel_run);

        if (mSportSupportInfo.sport_type1_sit_up)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type1_push_up)
            list.add(R.drawable.add_sel_run);

        if (mSportSupportInfo.sport_type1_dumbbell)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type1_weightlifting)
            list.add(R.drawable.add_sel_run);

        if (mSportSupportInfo.sport_type2_bodybuilding_exercise)
            list.add(R.drawable.add_sel_run);

        if (mSportSupportInfo.sport_type2_rope_skipping)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type2_volleyball)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type2_table_tennis)
            list.add(R.drawable.add_sel_run);

        if (mSportSupportInfo.sport_type3_golf)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type3_baseball)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type3_skiing)
            list.add(R.drawable.add_sel_run);
        if (mSportSupportInfo.sport_type3_roller_skating)
            list.add(R.drawable.add_sel_run);

        if (mSportSupportInfo.sport_type0_other)
            list.add(R.drawable.add_sel_run);
        return list;
    }

    /**
     * Returns one add_unsel drawable id per supported sport, again in the shared flag order. Index
     * i matches the setUnselImageId value of element i in getSportModelList and the name at index
     * i in getSportModelListAddNames.
     */
    public static ArrayList<Integer> getSportModelListAddUnselImages(SupportFunctionInfo mSportSupportInfo) {
        ArrayList<Integer> list = new ArrayList<>();

        if (mSportSupportInfo.sport_type0_walk)
            list.add(R.drawable.add_unsel_walk);
        if (mSportSupportInfo.sport_type0_run)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type0_by_bike)
            list.add(R.drawable.add_unsel_bike);
        if (mSportSupportInfo.sport_type0_on_foot)
            list.add(R.drawable.add_unsel_hike);
        if (mSportSupportInfo.sport_type0_mountain_climbing)
            list.add(R.drawable.add_unsel_climb);
        if (mSportSupportInfo.sport_type0_badminton)
            list.add(R.drawable.add_unsel_badminton);
        if (mSportSupportInfo.sport_type1_fitness)
            list.add(R.drawable.add_unsel_workout);
        if (mSportSupportInfo.sport_type1_spinning)
            list.add(R.drawable.add_unsel_spinning);
        if (mSportSupportInfo.sport_type1_treadmill)
            list.add(R.drawable.add_unsel_treadmill);
        if (mSportSupportInfo.sport_type2_yoga)
            list.add(R.drawable.add_unsel_yoga);
        if (mSportSupportInfo.sport_type2_basketball)
            list.add(R.drawable.add_unsel_basketball);
        if (mSportSupportInfo.sport_type2_footballl)
            list.add(R.drawable.add_unsel_football);
        if (mSportSupportInfo.sport_type2_tennis)
            list.add(R.drawable.add_unsel_tennis);
        if (mSportSupportInfo.sport_type3_dance)
            list.add(R.drawable.add_unsel_dance);

        // As in the add_sel list, swim and every later sport reuse the run drawable, here
        // add_unsel_run.
        if (mSportSupportInfo.sport_type0_swim)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type1_ellipsoid)
            list.add(R.drawable.add_unsel_run);

        if (mSportSupportInfo.sport_type1_sit_up)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type1_push_up)
            list.add(R.drawable.add_unsel_run);

        if (mSportSupportInfo.sport_type1_dumbbell)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type1_weightlifting)
            list.add(R.drawable.add_unsel_run);

        if (mSportSupportInfo.sport_type2_bodybuilding_exercise)
            list.add(R.drawable.add_unsel_run);

        if (mSportSupportInfo.sport_type2_rope_skipping)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type2_volleyball)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type2_table_tennis)
            list.add(R.drawable.add_unsel_run);

        if (mSportSupportInfo.sport_type3_golf)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type3_baseball)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type3_skiing)
            list.add(R.drawable.add_unsel_run);
        if (mSportSupportInfo.sport_type3_roller_skating)
            list.add(R.drawable.add_unsel_run);

        if (mSportSupportInfo.sport_type0_other)
            list.add(R.drawable.add_unsel_run);
        return list;
    }

    /**
     * Builds SportTypeBean entries from a string id, a sport_more drawable and the sport's numeric
     * id, and checks the flags so that the result is in ascending id order from 5 to 29. For each
     * id, the drawable passed is the one getBigImagetBySportTypeBean returns for that id, and the
     * string id is the one getNameBySportTypeBean reads for it. A bean's number is therefore
     * enough to recover its name and large image later.
     */
    public static ArrayList<SportTypeBean> getSportTypeBeans(SupportFunctionInfo mSportSupportInfo, Resources resources) {
        ArrayList<SportTypeBean> beanArrayList = new ArrayList<>();

        if (mSportSupportInfo.sport_type0_walk) {}

        if (mSportSupportInfo.sport_type0_run) {}

        if (mSportSupportInfo.sport_type0_by_bike) {}

        if (mSportSupportInfo.sport_type0_on_foot) {}

        // Swim comes first here and dance last, unlike in the list builders. This keeps the beans
        // ordered by id rather than by flag group.
        if (mSportSupportInfo.sport_type0_swim)
            beanArrayList.add(new SportTypeBean(R.string.sport_type0_swim, R.drawable.sport_more_youyong, 5));

        if (mSportSupportInfo.sport_type0_mountain_climbing)
            beanArrayList.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));


        if (mSportSupportInfo.sport_type0_badminton)
            beanArrayList.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));


        // Other, id 8, sits between badminton (7) and fitness (9) here, while the list builders
        // put it last. Moving it would break the ascending id order.
        if (mSportSupportInfo.sport_type0_other)
            beanArrayList.add(new SportTypeBean(R.string.other, R.drawable.sport_more_qita, 8));




        // Ids 9 to 16 come from type1 flags. Ellipsoid, id 11, is checked between spinning and
        // treadmill so that the ids stay consecutive.
        if (mSportSupportInfo.sport_type1_fitness)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));


        if (mSportSupportInfo.sport_type1_spinning)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));

        if (mSportSupportInfo.sport_type1_ellipsoid)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_ellipsoid, R.drawable.sport_more_tuoyuanqiu, 11));

        if (mSportSupportInfo.sport_type1_treadmill)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));



        if (mSportSupportInfo.sport_type1_sit_up)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_sit_up, R.drawable.sport_more_yangwoqizuo, 13));
        if (mSportSupportInfo.sport_type1_push_up)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_push_up, R.drawable.sport_more_fuwocheng, 14));


        if (mSportSupportInfo.sport_type1_dumbbell)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_dumbbell, R.drawable.sport_more_yaling, 15));
        if (mSportSupportInfo.sport_type1_weightlifting)
            beanArrayList.add(new SportTypeBean(R.string.sport_type1_weightlifting, R.drawable.sport_more_juzhong, 16));


        // Ids 17 to 24 come from type2 flags and are checked in id order, not in the order
        // getSportModelList uses.
        if (mSportSupportInfo.sport_type2_bodybuilding_exercise)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_bodybuilding_exercise, R.drawable.sport_more_jianshencao, 17));

        if (mSportSupportInfo.sport_type2_yoga)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));

        if (mSportSupportInfo.sport_type2_rope_skipping)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_rope_skipping, R.drawable.sport_more_tiaosheng, 19));

        if (mSportSupportInfo.sport_type2_table_tennis)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_table_tennis, R.drawable.sport_more_pingpang, 20));

        if (mSportSupportInfo.sport_type2_basketball)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
        if (mSportSupportInfo.sport_type2_footballl)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));

        if (mSportSupportInfo.sport_type2_volleyball)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_volleyball, R.drawable.sport_more_paiqiu, 23));

        if (mSportSupportInfo.sport_type2_tennis)
            beanArrayList.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));

        // Ids 25 to 28 come from type3 flags. Dance is also a type3 flag but has id 29, so it is
        // checked last.
        if (mSportSupportInfo.sport_type3_golf)
            beanArrayList.add(new SportTypeBean(R.string.sport_type3_golf, R.drawable.sport_more_gaoerfu, 25));


        if (mSportSupportInfo.sport_type3_baseball)
            beanArrayList.add(new SportTypeBean(R.string.sport_type3_baseball, R.drawable.sport_more_bangqiu, 26));

        if (mSportSupportInfo.sport_type3_skiing)
            beanArrayList.add(new SportTypeBean(R.string.sport_type3_skiing, R.drawable.sport_more_huaxue, 27));

        if (mSportSupportInfo.sport_type3_roller_skating)
            beanArrayList.add(new SportTypeBean(R.string.sport_type3_roller_skating, R.drawable.sport_more_lunhua, 28));

        if (mSportSupportInfo.sport_type3_dance)
            beanArrayList.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));


        // The result holds at most 25 beans, one for each supported sport with an id from 5 to 29.
        return beanArrayList;
    }

    /**
     * Resolves a sport id to its localized name through an if-else chain that covers every id from
     * 1 to 29. Any other id, including 0 or a negative value, returns the empty string it starts
     * with. Example: id 19 matches the fourth test and yields the rope-skipping string, while id
     * 30 fails every test. The id-to-string pairs match those set by getSportModelList and
     * getSportByType.
     */
    public static String getNameBySportTypeBean(int id, Resources resources) {
        // This initial value is also the result for unknown ids, so an unknown id returns normally
        // instead of throwing.
        String name = "";
        // Each id is matched by exactly one test, so the order of the tests does not change the
        // result, and a new id can be added anywhere in the chain.
        if (id == 25) {
            name = resources.getString(R.string.sport_type3_golf);
        } else if (id == 12) {
            name = resources.getString(R.string.sport_type1_treadmill);
        } else if (id == 18) {
            name = resources.getString(R.string.sport_type2_yoga);
        } else if (id == 19) {
            name = resources.getString(R.string.sport_type2_rope_skipping);
        } else if (id == 5) {
            name = resources.getString(R.string.sport_type0_swim);
        } else if (id == 21) {
            name = resources.getString(R.string.sport_type2_basketball);
        } else if (id == 7) {
            name = resources.getString(R.string.sport_type0_badminton);
        } else if (id == 9) {
            name = resources.getString(R.string.sport_type1_fitness);
        } else if (id == 6) {
            name = resources.getString(R.string.sport_type0_mountain_climbing);
        } else if (id == 29) {
            // Ids 1 to 4 give the same names as getNameByRunType gives for run types 1 to 4.
            name = resources.getString(R.string.sport_type3_dance);
        } else if (id == 1) {
            name = resources.getString(R.string.walk);
        } else if (id == 2) {
            name = resources.getString(R.string.run);
        } else if (id == 3) {
            name = resources.getString(R.string.sport_type0_by_bike);
        } else if (id == 4) {
            name = resources.getString(R.string.onfoot_str);
        } else if (id == 8) {
            name = resources.getString(R.string.other);
        } else if (id == 10) {
            name = resources.getString(R.string.sport_type1_spinning);
        } else if (id == 11) {
            name = resources.getString(R.string.sport_type1_ellipsoid);
        } else if (id == 13) {
            name = resources.getString(R.string.sport_type1_sit_up);
        } else if (id == 14) {
            name = resources.getString(R.string.sport_type1_push_up);
        } else if (id == 15) {
            name = resources.getString(R.string.sport_type1_dumbbell);
        } else if (id == 16) {
            name = resources.getString(R.string.sport_type1_weightlifting);
        } else if (id == 17) {
            name = resources.getString(R.string.sport_type2_bodybuilding_exercise);
        } else if (id == 20) {
            name = resources.getString(R.string.sport_type2_table_tennis);
        } else if (id == 22) {
            name = resources.getString(R.string.sport_type2_footballl);
        } else if (id == 23) {
            name = resources.getString(R.string.sport_type2_volleyball);
        } else if (id == 24) {
            name = resources.getString(R.string.sport_type2_tennis);
        } else if (id == 26) {
            name = resources.getString(R.string.sport_type3_baseball);
        } else if (id == 27) {
            name = resources.getString(R.string.sport_type3_skiing);
        } else if (id == 28) {
            name = resources.getString(R.string.sport_type3_roller_skating);
        }
        return name;
    }


    /**
     * Chooses between two drawables for a sport id, using isCompare to pick one of them. It lists
     * ids 5, 6, 7, 9, 10, 12, 18, 19, 21, 22, 24, 25 and 29, and every other id gets the golf
     * pair. Example: id 21 returns sport_type_basketball when isCompare is true and
     * sport_type_basketball_d when it is false, and id 8 returns the golf drawable for the given
     * flag. With isCompare true the result equals getImageBySportTypeBean(id) for every id.
     */
    public static int getTimeLineImageBySportTypeBean(int id, boolean isCompare) {
        // This 0 is replaced on both paths of the next check, so the method never returns 0.
        int imageId = 0;
        // The golf pair is the fallback for ids not in the chain below, including run types 1 to
        // 4, which getImageByRunType handles instead.
        if (isCompare) {
            imageId = R.drawable.sport_type_golf_d;
        } else {
            imageId = R.drawable.sport_type_golf;
        }
        // Id 25 repeats the fallback explicitly. Removing the default above would leave golf
        // unchanged but make every unlisted id return 0.
        if (id == 25) {
            if (isCompare) {
                imageId = R.drawable.sport_type_golf_d;
            } else {
                imageId = R.drawable.sport_type_golf;
            }
        } else if (id == 12) {
            if (isCompare) {
                imageId = R.drawable.sport_type_treadmill;
            } else {
                imageId = R.drawable.sport_type_treadmill_d;
            }
        } else if (id == 18) {

            if (isCompare) {
                imageId = R.drawable.sport_type_yoga_d;
            } else {
                imageId = R.drawable.sport_type_yoga;
            }
        } else if (id == 19) {
            if (isCompare) {
                imageId = R.drawable.sport_type_skipping;
            } else {
                imageId = R.drawable.sport_type_skipping_d;
            }
        } else if (id == 5) {
            if (isCompare) {
                imageId = R.drawable.sport_type_swimming_d;
            } else {
                imageId = R.drawable.sport_type_swimming;
            }
        } else if (id == 21) {
            if (isCompare) {
                imageId = R.drawable.sport_type_basketball;
            } else {
                imageId = R.drawable.sport_type_basketball_d;
            }
        } else if (id == 7) {
            if (isCompare) {
                imageId = R.drawable.sport_type_badminton;
            } else {
                imageId = R.drawable.sport_type_badminton_d;
            }
        } else if (id == 9) {
            if (isCompare) {
                imageId = R.drawable.sport_type_bodybuilding;
            } else {
                imageId = R.drawable.sport_type_bodybuilding_d;
            }
        } else if (id == 6) {
            if (isCompare) {
                imageId = R.drawable.sport_type_mountaineering;
            } else {
                imageId = R.drawable.sport_type_mountaineering_d;
            }
        } else if (id == 29) {
            if (isCompare) {
                imageId = R.drawable.sport_type_dance;
            } else {
                imageId = R.drawable.sport_type_dance_d;
            }
        } else if (id == 22) {
            if (isCompare) {
                imageId = R.drawable.socker;
            } else {
                imageId = R.drawable.socker_d;
            }
        } else if (id == 10) {
            if (isCompare) {
                imageId = R.drawable.dong;
            } else {
                imageId = R.drawable.dong_d;
            }
        } else if (id == 24) {
            if (isCompare) {
                imageId = R.drawable.wa;
            } else {
                imageId = R.drawable.wa_d;
            }
        }


        return imageId;
    }

    /**
     * Single-image form of getTimeLineImageBySportTypeBean: for each id it returns the drawable
     * that method gives with isCompare true. It falls back to the same golf drawable for any id
     * outside 5, 6, 7, 9, 10, 12, 18, 19, 21, 22, 24, 25 and 29. Example: id 12 gives
     * sport_type_treadmill, and id 15 gives sport_type_golf_d.
     */
    public static int getImageBySportTypeBean(int id) {
        // The default and id 25 share this drawable, so an unknown id shows the golf image.
        int imageId = R.drawable.sport_type_golf_d;
        if (id == 25) {
            imageId = R.drawable.sport_type_golf_d;
        } else if (id == 12) {
            imageId = R.drawable.sport_type_treadmill;
        } else if (id == 18) {

            imageId = R.drawable.sport_type_yoga_d;
        } else if (id == 19) {
            imageId = R.drawable.sport_type_skipping;
        } else if (id == 5) {
            imageId = R.drawable.sport_type_swimming_d;
        } else if (id == 21) {
            imageId = R.drawable.sport_type_basketball;
        } else if (id == 7) {
            imageId = R.drawable.sport_type_badminton;
        } else if (id == 9) {
            imageId = R.drawable.sport_type_bodybuilding;
        } else if (id == 6) {
            imageId = R.drawable.sport_type_mountaineering;
        } else if (id == 29) {
            imageId = R.drawable.sport_type_dance;
        } else if (id == 22) {
            imageId = R.drawable.socker;
        } else if (id == 10) {
            imageId = R.drawable.dong;
        } else if (id == 24) {
            imageId = R.drawable.wa;
        }


        return imageId;
    }

    /**
     * Maps ids 5 to 29 to the sport_more drawable that getSportTypeBeans uses for the same id. Ids
     * 1 to 4 and any other value get the sport_more_qita default, which is also the image for id
     * 8. Example: id 20 gives sport_more_pingpang, and id 2 gives sport_more_qita.
     */
    public static int getBigImagetBySportTypeBean(int id) {
        int imageId = R.drawable.sport_more_qita;
        if (id == 25) {
            imageId = R.drawable.sport_more_gaoerfu;
        } else if (id == 12) {
            imageId = R.drawable.sport_more_paobuji;
        }else if (id == 18) {

            imageId = R.drawable.sport_more_yujia;
        } else if (id == 19) {
            imageId = R.drawable.sport_more_tiaosheng;
        } else if (id == 5) {
            imageId = R.drawable.sport_more_youyong;
        } else if (id == 21) {
            imageId = R.drawable.sport_more_lanqiu;
        } else if (id == 7) {
            imageId = R.drawable.sport_more_yumaoqiu;
        } else if (id == 9) {
            imageId = R.drawable.sport_more_jianshen;
        } else if (id == 6) {
            imageId = R.drawable.sport_more_dengshan;
        } else if (id == 29) {
            imageId = R.drawable.sport_more_wudao;
        } else if (id == 8) {
            // Id 8 assigns the same drawable as the default, so removing this branch would not
            // change its result.
            imageId = R.drawable.sport_more_qita;
        } else if (id == 10) {
            imageId = R.drawable.sport_more_donggandanche;
        } else if (id == 11) {
            imageId = R.drawable.sport_more_tuoyuanqiu;
        } else if (id == 13) {
            imageId = R.drawable.sport_more_yangwoqizuo;
        } else if (id == 14) {
            imageId = R.drawable.sport_more_fuwocheng;
        } else if (id == 15) {
            imageId = R.drawable.sport_more_yaling;
        } else if (id == 16) {
            imageId = R.drawable.sport_more_juzhong;
        } else if (id == 17) {
            imageId = R.drawable.sport_more_jianshencao;
        } else if (id == 20) {
            imageId = R.drawable.sport_more_pingpang;

        } else if (id == 22) {
            imageId = R.drawable.sport_more_zuqiu;

        } else if (id == 23) {
            imageId = R.drawable.sport_more_paiqiu;

        } else if (id == 24) {
            imageId = R.drawable.sport_more_wangqiu;
        } else if (id == 26) {
            imageId = R.drawable.sport_more_bangqiu;
        } else if (id == 27) {
            imageId = R.drawable.sport_more_huaxue;
        } else if (id == 28) {
            imageId = R.drawable.sport_more_lunhua;
        }


        return imageId;
    }

    /**
     * Picks an image for run types 1 to 4 from the walk, run, riding and onfoot pairs, with
     * isCompare choosing the plain or the _d drawable of each pair. Any other type gets the walk
     * pair. Example: type 3 with isCompare false returns sport_type_riding_d, and type 9 with
     * isCompare true returns sport_type_walk.
     */
    public static int getImageByRunType(int type, boolean isCompare) {
        // This first value is replaced on both paths of the next check. The walk pair set there is
        // what unmatched types return.
        int defaultImageId = R.drawable.sport_type_walk;
        if (isCompare) {
            defaultImageId = R.drawable.sport_type_walk;
        } else {
            defaultImageId = R.drawable.sport_type_walk_d;
        }
        // The switch has no default case, and case 1 repeats the fallback already chosen, so type
        // 1 and any unlisted type such as 0 or 5 give the same image.
        switch (type) {
            case 1:
                if (isCompare) {
                    defaultImageId = R.drawable.sport_type_walk;
                } else {
                    defaultImageId = R.drawable.sport_type_walk_d;
                }
                break;
            case 2:
                if (isCompare) {
                    defaultImageId = R.drawable.sport_type_run;
                } else {
                    defaultImageId = R.drawable.sport_type_run_d;
                }
                break;
            case 3:
                if (isCompare) {
                    defaultImageId = R.drawable.sport_type_riding;
                } else {
                    defaultImageId = R.drawable.sport_type_riding_d;
                }
                break;
            case 4:
                if (isCompare) {
                    defaultImageId = R.drawable.sport_type_onfoot;
                } else {
                    defaultImageId = R.drawable.sport_type_onfoot_d;
                }
                break;
        }
        return defaultImageId;
    }

    /**
     * Returns the localized name for run types 1 to 4 and falls back to the walk name for any
     * other value. Unlike getNameBySportTypeBean, it has no empty fallback. Example: type 4 gives
     * the onfoot_str string, while type 12 gives walk rather than the treadmill name that
     * getNameBySportTypeBean returns for 12.
     */
    public static String getNameByRunType(int type, Resources resources) {
        // Reading the walk string before the switch gives every unmatched type the walk name, at
        // the cost of one extra lookup when a case replaces it.
        String defaultName = resources.getString(R.string.walk);
        switch (type) {
            case 1:
                defaultName = resources.getString(R.string.walk);
                break;
            case 2:
                defaultName = resources.getString(R.string.run);
                break;
            case 3:
                defaultName = resources.getString(R.string.sport_type0_by_bike);
                break;
            case 4:
                defaultName = resources.getString(R.string.onfoot_str);
                break;
        }
        return defaultName;
    }

    /**
     * Returns an integer level for a sport id, defaulting to 6. The chain lists ids 5 to 14 and 16
     * to 29, so id 15, ids 1 to 4 and any other value get the default. Levels range from 3 (id 26)
     * to 8 (ids 6, 12 and 22). Example: id 11 gives 4, and id 15 reaches the default and gives 6.
     */
    public static int getSportTypeBeanStrong(int type) {
        // Several branches (ids 5, 8, 13, 14 and 16 to 19) set the same 6 as the default, so only
        // branches with other values actually change the result.
        int level = 6;
        if (type == 5) {
            level = 6;
        } else if (type == 6) {
            level = 8;
        } else if (type == 7) {
            level = 7;
        } else if (type == 9) {
            level = 5;
        } else if (type == 10) {
            level = 5;
        } else if (type == 11) {
            level = 4;
        } else if (type == 12) {
            level = 8;
        } else if (type == 13) {
            level = 6;
        } else if (type == 14) {
            level = 6;
        } else if (type == 8) {
            level = 6;
        } else if (type == 16) {
            level = 6;
        } else if (type == 17) {
            level = 6;
        } else if (type == 18) {
            level = 6;
        } else if (type == 19) {
            level = 6;
        } else if (type == 20) {
            level = 4;
        } else if (type == 21) {
            level = 7;
        } else if (type == 22) {
            level = 8;
        } else if (type == 23) {
            level = 4;
        } else if (type == 24) {
            level = 7;
        } else if (type == 25) {
            level = 5;
        } else if (type == 26) {
            level = 3;
        } else if (type == 27) {
            level = 7;
        } else if (type == 28) {
            level = 7;
        } else if (type == 29) {
            level = 5;
        }
        return level;
    }

    /**
     * Finds the entry for a sport id in a list built by getSportModelList and returns a new
     * SportModelDataSupportSort for it, or null when nothing matches. A switch over 1 to 29 first
     * turns the id into a localized name and a string id. Entries are then matched by name with
     * equals, not by their stored id. The first match is also marked checked in place, so the
     * caller's list changes as a side effect.
     */
    public static SportModelDataSupportSort getSportByType(ArrayList<SportModelData> mSportModelData, int id) {
        String name = "";
        SportModelDataSupportSort sportModelDataSupportSort = null;
        int resId = 0;
        // Names come from the application context's resources, as in getSportModelList, so both
        // sides are localized the same way and equals can match them.
        Resources resources = IdoApp.getAppContext().getResources();
        // Each case sets both the name used for matching and the string id stored in the result. A
        // new sport id needs a case here as well as an entry in getSportModelList, or it will
        // never be found.
        switch (id) {
            case 1:
                name = resources.getString(R.string.walk);
                resId = R.string.walk;
                break;
            case 2:
                name = resources.getString(R.string.run);
                resId = R.string.run;
                break;
            case 3:
                name = resources.getString(R.string.sport_type0_by_bike);
                resId = R.string.sport_type0_by_bike;

                break;
            case 4:
                name = resources.getString(R.string.onfoot_str);
                resId = R.string.onfoot_str;

                break;
            case 5:
                name = resources.getString(R.string.sport_type0_swim);
                resId = R.string.sport_type0_swim;
                break;
            case 6:
                name = resources.getString(R.string.sport_type0_mountain_climbing);
                resId = R.string.sport_type0_mountain_climbing;

                break;
            case 7:

                name = resources.getString(R.string.sport_type0_badminton);
                resId = R.string.sport_type0_badminton;


                break;

            case 8:
                name = resources.getString(R.string.other);
                resId = R.string.other;
                break;
            case 9:
                resId = R.string.sport_type1_fitness;
                name = resources.getString(R.string.sport_type1_fitness);
                break;
            case 10:
                resId = R.string.sport_type1_spinning;
                name = resources.getString(R.string.sport_type1_spinning);
                break;
            case 11:

                resId = R.string.sport_type1_ellipsoid;
                name = resources.getString(R.string.sport_type1_ellipsoid);
                break;
            case 12:
                resId = R.string.sport_type1_treadmill;
                name = resources.getString(R.string.sport_type1_treadmill);
                break;
            case 13:
                resId = R.string.sport_type1_sit_up;
                name = resources.getString(R.string.sport_type1_sit_up);
                break;
            case 14:
                resId = R.string.sport_type1_push_up;
                name = resources.getString(R.string.sport_type1_push_up);

                break;
            case 15:
                resId = R.string.sport_type1_dumbbell;
                name = resources.getString(R.string.sport_type1_dumbbell);

                break;
            case 16:
                name = resources.getString(R.string.sport_type1_weightlifting);
                resId = R.string.sport_type1_weightlifting;


                break;
            case 17:
                resId = R.string.sport_type2_bodybuilding_exercise;
                name = resources.getString(R.string.sport_type2_bodybuilding_exercise);

                break;
            case 18:
                resId = R.string.sport_type2_yoga;
                name = resources.getString(R.string.sport_type2_yoga);

                break;
            case 19:
                resId = R.string.sport_type2_rope_skipping;
                name = resources.getString(R.string.sport_type2_rope_skipping);

                break;
            case 20:
                name = resources.getString(R.string.sport_type2_table_tennis);
                resId = R.string.sport_type2_table_tennis;


                break;
            case 21:

                resId = R.string.sport_type2_basketball;
                name = resources.getString(R.string.sport_type2_basketball);

                break;
            case 22:
                name = resources.getString(R.string.sport_type2_footballl);
                resId = R.string.sport_type2_footballl;

                break;
            case 23:
                name = resources.getString(R.string.sport_type2_volleyball);
                resId = R.string.sport_type2_volleyball;

                break;

            case 24:
                name = resources.getString(R.string.sport_type2_tennis);
                resId = R.string.sport_type2_tennis;

                break;

            case 25:
                name = resources.getString(R.string.sport_type3_golf);
                resId = R.string.sport_type3_golf;

                break;
            case 26:
                resId = R.string.sport_type3_baseball;
                name = resources.getString(R.string.sport_type3_baseball);

                break;
            case 27:
                name = resources.getString(R.string.sport_type3_skiing);
                resId = R.string.sport_type3_skiing;


                break;
            case 28:
                name = resources.getString(R.string.sport_type3_roller_skating);
                resId = R.string.sport_type3_roller_skating;

                break;
            case 29:
                resId = R.string.sport_type3_dance;
                name = resources.getString(R.string.sport_type3_dance);
                break;
        }

        // A linear scan over the list: an empty list returns null, and a null list throws
        // NullPointerException on size().
        for (int i = 0; i < mSportModelData.size(); i++) {
            SportModelData sportModelData = mSportModelData.get(i);
            // Because matching is by name, two entries with equal names would both resolve to the
            // first one in list order.
            if (sportModelData.getName().equals(name)) {
                // The image ids come from the matched entry rather than from a new lookup.
                // Example: id 12 with a treadmill entry present returns an object holding id 12,
                // the treadmill string id and name, that entry's list, add_sel and add_unsel
                // drawables, and true as the last argument.
                sportModelDataSupportSort = new SportModelDataSupportSort(id, resId, name, sportModelData.getSmallImageId(), sportModelData.getSelImageId(), sportModelData.getUnselImageId(), true);
                // The entry is marked before the break, so each call sets at most one entry
                // checked. Entries checked earlier stay checked because nothing here clears them.
                sportModelData.setIsChecked(true);
                break;
            }
        }
        // Null means no match, which includes a sport the device list does not contain.
        return sportModelDataSupportSort;
    }

    /**
     * Builds one SportModelData per supported sport and sets its id, string id, localized name and
     * three drawables. Entries come in flag order: walk through dance first, then the sports that
     * reuse run icons, ending with other. The four parallel list builders use this same order, so
     * element i here matches index i there. Ids 1 to 29 are each used once, so the list holds at
     * most 29 entries, and each call returns new objects named in the application's current
     * locale.
     */
    public static ArrayList<SportModelData> getSportModelList(SupportFunctionInfo mSportSupportInfo) {
        Resources resources = IdoApp.getAppContext().getResources();
        ArrayList<SportModelData> mSportModelData = new ArrayList<>();

        // Walk is id 1, run 2, bike 3 and on-foot 4, the same numbers that getImageByRunType and
        // getNameByRunType accept as run types.
        if (mSportSupportInfo.sport_type0_walk) {
            SportModelData walk = new SportModelData();
            walk.setId(1);
            walk.setResId(R.string.walk);
            walk.setName(resources.getString(R.string.walk));
            walk.setSelImageId(R.drawable.add_sel_walk);
            walk.setSmallImageId(R.drawable.walk_list);
            walk.setUnselImageId(R.drawable.add_unsel_walk);
            mSportModelData.add(walk);
        }
        if (mSportSupportInfo.sport_type0_run) {
            SportModelData run = new SportModelData();
            run.setId(2);
            run.setResId(R.string.run);
            run.setName(resources.getString(R.string.run));
            run.setSelImageId(R.drawable.add_sel_run);
            run.setSmallImageId(R.drawable.run_list);
            run.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(run);
        }
        if (mSportSupportInfo.sport_type0_by_bike) {
            SportModelData bike = new SportModelData();
            bike.setId(3);
            bike.setResId(R.string.sport_type0_by_bike);
            bike.setName(resources.getString(R.string.sport_type0_by_bike));
            bike.setSelImageId(R.drawable.add_sel_bike);
            bike.setSmallImageId(R.drawable.bike_list);
            bike.setUnselImageId(R.drawable.add_unsel_bike);
            mSportModelData.add(bike);
        }
        if (mSportSupportInfo.sport_type0_on_foot) {
            SportModelData hike = new SportModelData();
            hike.setId(4);
            hike.setResId(R.string.onfoot_str);
            hike.setName(resources.getString(R.string.onfoot_str));
            hike.setSelImageId(R.drawable.add_sel_hike);
            hike.setSmallImageId(R.drawable.hike_list);
            hike.setUnselImageId(R.drawable.add_unsel_hike);
            mSportModelData.add(hike);
        }

        // Climbing takes id 6 while id 5, swim, is added later among the run-icon sports, so ids
        // do not rise with list position.
        if (mSportSupportInfo.sport_type0_mountain_climbing) {

            SportModelData climb = new SportModelData();
            climb.setId(6);
            climb.setResId(R.string.sport_type0_mountain_climbing);
            climb.setName(resources.getString(R.string.sport_type0_mountain_climbing));
            climb.setSelImageId(R.drawable.add_sel_climb);
            climb.setSmallImageId(R.drawable.climb_list);
            climb.setUnselImageId(R.drawable.add_unsel_climb);
            mSportModelData.add(climb);
        }

        if (mSportSupportInfo.sport_type0_badminton) {

            SportModelData badminton = new SportModelData();
            badminton.setId(7);
            badminton.setResId(R.string.sport_type0_badminton);
            badminton.setName(resources.getString(R.string.sport_type0_badminton));
            badminton.setSelImageId(R.drawable.add_sel_badminton);
            badminton.setSmallImageId(R.drawable.badminton_list);
            badminton.setUnselImageId(R.drawable.add_unsel_badminton);
            mSportModelData.add(badminton);
        }

        // Fitness uses id 9 and spinning 10. Ellipsoid, id 11, is added later, so treadmill, id
        // 12, directly follows spinning in this list.
        if (mSportSupportInfo.sport_type1_fitness) {

            SportModelData workout = new SportModelData();
            workout.setId(9);
            workout.setResId(R.string.sport_type1_fitness);
            workout.setName(resources.getString(R.string.sport_type1_fitness));
            workout.setSelImageId(R.drawable.add_sel_workout);
            workout.setSmallImageId(R.drawable.workout_list);
            workout.setUnselImageId(R.drawable.add_unsel_workout);
            mSportModelData.add(workout);
        }

        if (mSportSupportInfo.sport_type1_spinning) {

            SportModelData spinning = new SportModelData();
            spinning.setId(10);
            spinning.setResId(R.string.sport_type1_spinning);
            spinning.setName(resources.getString(R.string.sport_type1_spinning));
            spinning.setSelImageId(R.drawable.add_sel_spinning);
            spinning.setSmallImageId(R.drawable.spinning_list);
            spinning.setUnselImageId(R.drawable.add_unsel_spinning);
            mSportModelData.add(spinning);
        }

        if (mSportSupportInfo.sport_type1_treadmill) {

            SportModelData treadmill = new SportModelData();
            treadmill.setId(12);
            treadmill.setResId(R.string.sport_type1_treadmill);
            treadmill.setName(resources.getString(R.string.sport_type1_treadmill));
            treadmill.setSelImageId(R.drawable.add_sel_treadmill);
            treadmill.setSmallImageId(R.drawable.treadmill_list);
            treadmill.setUnselImageId(R.drawable.add_unsel_treadmill);
            mSportModelData.add(treadmill);
        }

        if (mSportSupportInfo.sport_type2_yoga) {

            SportModelData yoga = new SportModelData();
            yoga.setId(18);
            yoga.setResId(R.string.sport_type2_yoga);
            yoga.setName(resources.getString(R.string.sport_type2_yoga));
            yoga.setSelImageId(R.drawable.add_sel_yoga);
            yoga.setSmallImageId(R.drawable.yoga_list);
            yoga.setUnselImageId(R.drawable.add_unsel_yoga);
            mSportModelData.add(yoga);
        }

        if (mSportSupportInfo.sport_type2_basketball) {

            SportModelData basketball = new SportModelData();
            basketball.setId(21);
            basketball.setResId(R.string.sport_type2_basketball);
            basketball.setName(resources.getString(R.string.sport_type2_basketball));
            basketball.setSelImageId(R.drawable.add_sel_basketball);
            basketball.setSmallImageId(R.drawable.basketball_list);
            basketball.setUnselImageId(R.drawable.add_unsel_basketball);
            mSportModelData.add(basketball);
        }

        if (mSportSupportInfo.sport_type2_footballl) {

            SportModelData football = new SportModelData();
            football.setId(22);
            football.setResId(R.string.sport_type2_footballl);
            football.setName(resources.getString(R.string.sport_type2_footballl));
            football.setSelImageId(R.drawable.add_sel_football);
            football.setSmallImageId(R.drawable.football_list);
            football.setUnselImageId(R.drawable.add_unsel_football);
            mSportModelData.add(football);
        }

        if (mSportSupportInfo.sport_type2_tennis) {

            SportModelData tennis = new SportModelData();
            tennis.setId(24);
            tennis.setResId(R.string.sport_type2_tennis);
            tennis.setName(resources.getString(R.string.sport_type2_tennis));
            tennis.setSelImageId(R.drawable.add_sel_tennis);
            tennis.setSmallImageId(R.drawable.tennis_list);
            tennis.setUnselImageId(R.drawable.add_unsel_tennis);
            mSportModelData.add(tennis);
        }

        // Dance has the highest id, 29, yet sits in the middle of the list, so code that needs id
        // order must sort the list first.
        if (mSportSupportInfo.sport_type3_dance) {

            SportModelData dance = new SportModelData();
            dance.setId(29);
            dance.setResId(R.string.sport_type3_dance);
            dance.setName(resources.getString(R.string.sport_type3_dance));
            dance.setSelImageId(R.drawable.add_sel_dance);
            dance.setSmallImageId(R.drawable.dance_list);
            dance.setUnselImageId(R.drawable.add_unsel_dance);
            mSportModelData.add(dance);
        }

        // The remaining types reuse the run icons
        if (mSportSupportInfo.sport_type0_swim) {

            // Swim keeps id 5 and its own name, but its three drawables are the run ones, shared
            // with every entry added after it.
            SportModelData swim = new SportModelData();
            swim.setId(5);
            swim.setResId(R.string.sport_type0_swim);
            swim.setName(resources.getString(R.string.sport_type0_swim));
            swim.setSelImageId(R.drawable.add_sel_run);
            swim.setSmallImageId(R.drawable.run_list);
            swim.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(swim);
        }
        if (mSportSupportInfo.sport_type1_ellipsoid) {
            SportModelData ellipsoid = new SportModelData();
            ellipsoid.setId(11);
            ellipsoid.setResId(R.string.sport_type1_ellipsoid);
            ellipsoid.setName(resources.getString(R.string.sport_type1_ellipsoid));
            ellipsoid.setSelImageId(R.drawable.add_sel_run);
            ellipsoid.setSmallImageId(R.drawable.run_list);
            ellipsoid.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(ellipsoid);
        }
        if (mSportSupportInfo.sport_type1_sit_up) {
            SportModelData sit_up = new SportModelData();
            sit_up.setId(13);
            sit_up.setResId(R.string.sport_type1_sit_up);
            sit_up.setName(resources.getString(R.string.sport_type1_sit_up));
            sit_up.setSelImageId(R.drawable.add_sel_run);
            sit_up.setSmallImageId(R.drawable.run_list);
            sit_up.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(sit_up);

        }
        if (mSportSupportInfo.sport_type1_push_up) {
            SportModelData push_up = new SportModelData();
            push_up.setId(14);
            push_up.setResId(R.string.sport_type1_push_up);
            push_up.setName(resources.getString(R.string.sport_type1_push_up));
            push_up.setSelImageId(R.drawable.add_sel_run);
            push_up.setSmallImageId(R.drawable.run_list);
            push_up.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(push_up);
        }

        if (mSportSupportInfo.sport_type1_dumbbell) {
            SportModelData dumbbell = new SportModelData();
            dumbbell.setId(15);
            dumbbell.setResId(R.string.sport_type1_dumbbell);
            dumbbell.setName(resources.getString(R.string.sport_type1_dumbbell));
            dumbbell.setSelImageId(R.drawable.add_sel_run);
            dumbbell.setSmallImageId(R.drawable.run_list);
            dumbbell.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(dumbbell);

        }
        if (mSportSupportInfo.sport_type1_weightlifting) {
            SportModelData weightlifting = new SportModelData();
            weightlifting.setId(16);
            weightlifting.setResId(R.string.sport_type1_weightlifting);
            weightlifting.setName(resources.getString(R.string.sport_type1_weightlifting));
            weightlifting.setSelImageId(R.drawable.add_sel_run);
            weightlifting.setSmallImageId(R.drawable.run_list);
            weightlifting.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(weightlifting);

        }

        if (mSportSupportInfo.sport_type2_bodybuilding_exercise) {
            SportModelData bodybuilding_exercise = new SportModelData();
            bodybuilding_exercise.setId(17);
            bodybuilding_exercise.setResId(R.string.sport_type2_bodybuilding_exercise);
            bodybuilding_exercise.setName(resources.getString(R.string.sport_type2_bodybuilding_exercise));
            bodybuilding_exercise.setSelImageId(R.drawable.add_sel_run);
            bodybuilding_exercise.setSmallImageId(R.drawable.run_list);
            bodybuilding_exercise.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(bodybuilding_exercise);
        }

        if (mSportSupportInfo.sport_type2_rope_skipping) {
            SportModelData rope_skipping = new SportModelData();
            rope_skipping.setId(19);
            rope_skipping.setResId(R.string.sport_type2_rope_skipping);
            rope_skipping.setName(resources.getString(R.string.sport_type2_rope_skipping));
            rope_skipping.setSelImageId(R.drawable.add_sel_run);
            rope_skipping.setSmallImageId(R.drawable.run_list);
            rope_skipping.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(rope_skipping);
        }
        // Volleyball, id 23, is added before table tennis, id 20, following the flag order of the
        // parallel builders rather than id order.
        if (mSportSupportInfo.sport_type2_volleyball) {
            SportModelData volleyball = new SportModelData();
            volleyball.setId(23);
            volleyball.setResId(R.string.sport_type2_volleyball);
            volleyball.setName(resources.getString(R.string.sport_type2_volleyball));
            volleyball.setSelImageId(R.drawable.add_sel_run);
            volleyball.setSmallImageId(R.drawable.run_list);
            volleyball.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(volleyball);

        }
        if (mSportSupportInfo.sport_type2_table_tennis) {
            SportModelData table_tennis = new SportModelData();
            table_tennis.setId(20);
            table_tennis.setResId(R.string.sport_type2_table_tennis);
            table_tennis.setName(resources.getString(R.string.sport_type2_table_tennis));
            table_tennis.setSelImageId(R.drawable.add_sel_run);
            table_tennis.setSmallImageId(R.drawable.run_list);
            table_tennis.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(table_tennis);

        }

        if (mSportSupportInfo.sport_type3_golf) {
            SportModelData golf = new SportModelData();
            golf.setId(25);
            golf.setResId(R.string.sport_type3_golf);
            golf.setName(resources.getString(R.string.sport_type3_golf));
            golf.setSelImageId(R.drawable.add_sel_run);
            golf.setSmallImageId(R.drawable.run_list);
            golf.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(golf);

        }
        if (mSportSupportInfo.sport_type3_baseball) {
            SportModelData baseball = new SportModelData();
            baseball.setId(26);
            baseball.setResId(R.string.sport_type3_baseball);
            baseball.setName(resources.getString(R.string.sport_type3_baseball));
            baseball.setSelImageId(R.drawable.add_sel_run);
            baseball.setSmallImageId(R.drawable.run_list);
            baseball.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(baseball);

        }
        if (mSportSupportInfo.sport_type3_skiing) {
            SportModelData skiing = new SportModelData();
            skiing.setId(27);
            skiing.setResId(R.string.sport_type3_skiing);
            skiing.setName(resources.getString(R.string.sport_type3_skiing));
            skiing.setSelImageId(R.drawable.add_sel_run);
            skiing.setSmallImageId(R.drawable.run_list);
            skiing.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(skiing);

        }

        if (mSportSupportInfo.sport_type3_roller_skating) {
            SportModelData roller_skating = new SportModelData();
            roller_skating.setId(28);
            roller_skating.setResId(R.string.sport_type3_roller_skating);
            roller_skating.setName(resources.getString(R.string.sport_type3_roller_skating));
            roller_skating.setSelImageId(R.drawable.add_sel_run);
            roller_skating.setSmallImageId(R.drawable.run_list);
            roller_skating.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(roller_skating);

        }

        // Other has id 8 but is added last, which keeps it at the end of this list and of every
        // parallel list.
        if (mSportSupportInfo.sport_type0_other) {
            SportModelData other = new SportModelData();
            other.setId(8);
            other.setResId(R.string.other);
            other.setName(resources.getString(R.string.other));
            other.setSelImageId(R.drawable.add_sel_run);
            other.setSmallImageId(R.drawable.run_list);
            other.setUnselImageId(R.drawable.add_unsel_run);
            mSportModelData.add(other);
        }
        // An all-false info gives an empty list, and getSportByType then returns null for every
        // id.
        return mSportModelData;
    }

}
