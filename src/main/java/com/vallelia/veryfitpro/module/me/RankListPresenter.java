/*
 * Loads the step and distance leaderboards for the user's stored country code and keeps both full
 * lists in memory. It shows them to the view a page of 20 at a time by appending converted rows to
 * rankInfoList. getRank clears everything, refills the lists and resets the page end to 20.
 * getRankMore only moves the page end forward by 20 and builds the next page from the cached
 * lists, so it needs an earlier successful getRank. Each view callback carries the whole
 * accumulated list, the user's own step and distance values with their ranks, and whether more
 * rows remain. updateRankInfo separately uploads today's step count and summed activity distance.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListPresenter extends GetUserInfoPresenter<IRankListView> {

    /**
     * The page start in the callBack methods is endRank minus SIZE_LOAD_MORE, which yields exact
     * pages only while both sizes are 20.
     */
    private static final int SIZE_LOAD_MORE = 20;
    private static final int SIZE_FIRST_LOAD = 20;

    /**
     * Exclusive end index of the page being shown; it starts at 20 and grows by 20 on each
     * getRankMore.
     */
    private int endRank;
    public List<ACRankingValue.DistaceRank> userDistanceRankInfo= new ArrayList<>();
    public List<ACRankingValue.StepRank> userStepRankInfo= new ArrayList<>();
    public List<ACRankingValue.RankInfo> rankInfoList= new ArrayList<>();
    /**
     * These keep the values from the last successful response, and are still 0 if no response has
     * succeeded yet.
     */
    public int stepRank,step,distance,distanceRank;

    public void getRank(boolean enableStepRank){
        endRank = SIZE_FIRST_LOAD;
        String area= (String) SPUtils.get("COUNTRY_CODE_KEY","CN");
        HttpClient.getInstance().getRankInfo(userBean.id, area, new IHttpCallback<ACRankingValue>() {

            @Override
            public void onSuccess(ACRankingValue acRankingValue) {
                // All three lists are cleared before refilling, so a repeated getRank starts
                // paging from the first row again.
                userDistanceRankInfo.clear();
                userStepRankInfo.clear();
                rankInfoList.clear();

                if (!ObjectUtil.isCollectionEmpty(acRankingValue.userDistanceRankInfo)){
                    userDistanceRankInfo.addAll(acRankingValue.userDistanceRankInfo);
                }
                if (!ObjectUtil.isCollectionEmpty(acRankingValue.userStepRankInfo)){
                    userStepRankInfo.addAll(acRankingValue.userStepRankInfo);
                }
                stepRank = acRankingValue.stepRank;
                step = acRankingValue.steps;
                distanceRank = acRankingValue.distanceRank;
                distance = acRankingValue.distance;
                // Without a view the lists are still refreshed, but rankInfoList stays empty until
                // a later page request builds it.
                if(mWeak != null && mWeak.get() != null){
                    if (enableStepRank){
                        callBackStepRank();
                    }else {
                        callBackDistanceRank();
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if(mWeak != null && mWeak.get() != null) {
                    // On failure the view gets a null list, the user values from any earlier
                    // success, and no more rows.
                    mWeak.get().getRank(null,step,stepRank,distance,distanceRank,false);
                }
            }
        });

    }

    /**
     * 加载更多，从已获取的排行数据中取下一页
     */
    public void getRankMore(boolean enableStepRank) {
        // Paging is done locally on the cached lists; no new request is made here.
        endRank = endRank + SIZE_LOAD_MORE;
        if(enableStepRank){
            callBackStepRank();
        }else {
            callBackDistanceRank();
        }
    }
    /**
     * Distance and step pages use the same paging logic. With 45 rows, the first call takes rows 0
     * to 20 with more rows left. The next takes rows 20 to 40 after endRank becomes 40. The third
     * sees 45 not above 60, so it appends rows 40 to 45 and reports none left. A list of exactly
     * 20 skips the first branch and gets all 20 rows at once.
     */
    private void callBackDistanceRank(){
        //剩余数据足够一页，还有更多
        if(userDistanceRankInfo.size() > endRank){
            int startRank = endRank > SIZE_FIRST_LOAD ? endRank - SIZE_LOAD_MORE : 0;
            List<ACRankingValue.DistaceRank> stepRankList = userDistanceRankInfo.subList(startRank,endRank);

            addFromDistaceRank(stepRankList);
            if(isAttachView()) {
                mWeak.get().getRank(rankInfoList,step,stepRank,distance,distanceRank,true);
            }
            return;
        }

        //不足一页，添加剩余数据
        if(userDistanceRankInfo.size() > rankInfoList.size()){
            List<ACRankingValue.DistaceRank> stepRankList = userDistanceRankInfo.subList(rankInfoList.size(),userDistanceRankInfo.size());
            addFromDistaceRank(stepRankList);
        }

        if(isAttachView()) {
            mWeak.get().getRank(rankInfoList,step,stepRank,distance,distanceRank,false);
        }
    }

    private void callBackStepRank() {
        //剩余数据足够一页，还有更多
        if(userStepRankInfo.size() > endRank){
            int startRank = endRank > SIZE_FIRST_LOAD ? endRank - SIZE_LOAD_MORE : 0;
            List<ACRankingValue.StepRank> stepRankList = userStepRankInfo.subList(startRank,endRank);

            addFromStepRank(stepRankList);
            if(isAttachView()) {
                mWeak.get().getRank(rankInfoList,step,stepRank,distance,distanceRank,true);
            }
            return;
        }

        //不足一页，添加剩余数据
        if(userStepRankInfo.size() > rankInfoList.size()){
            List<ACRankingValue.StepRank> stepRankList = userStepRankInfo.subList(rankInfoList.size(),userStepRankInfo.size());
            addFromStepRank(stepRankList);
        }

        if(isAttachView()) {
            mWeak.get().getRank(rankInfoList,step,stepRank,distance,distanceRank,false);
        }
    }

    /**
     * Each distance entry becomes a RankInfo whose value is the distance, appended after the rows
     * already shown.
     */
    private void addFromDistaceRank(List<ACRankingValue.DistaceRank> stepRankList){
        for (int i = 0; i<stepRankList.size(); i++){
            ACRankingValue.RankInfo rankInfo = new ACRankingValue.RankInfo();
            rankInfo.headerUrl = stepRankList.get(i).headerUrl;
            rankInfo.username = stepRankList.get(i).username;
            rankInfo.value = stepRankList.get(i).distance;
            rankInfoList.add(rankInfo);
        }
    }

    /**
     * Each step entry becomes a RankInfo whose value is the step count.
     */
    private void addFromStepRank(List<ACRankingValue.StepRank> stepRankList){
        for (int i = 0; i<stepRankList.size(); i++){
            ACRankingValue.RankInfo rankInfo = new ACRankingValue.RankInfo();
            rankInfo.headerUrl = stepRankList.get(i).headerUrl;
            rankInfo.username = stepRankList.get(i).username;
            rankInfo.value = stepRankList.get(i).steps;
            rankInfoList.add(rankInfo);
        }
    }

    /**
     * An upload happens only for a logged-in user whose sport record from getHealthSportByDate(0)
     * exists and has a positive total step count.
     */
    public static void updateRankInfo(){
        if(CacheHelper.getInstance().isLogin()){
            ProHealthSport healthSport = CacheHelper.getInstance().getHealthSportByDate(0);
            if(healthSport!=null){
                int step = healthSport.getTotalStepCount();
                //有运动数据才更新。
                if(step>0){
                    UserBean userBean = ProSpDataManager.getCurrentUserBean();
                    String area = (String) SPUtils.get("COUNTRY_CODE_KEY","cn");
                    int[] yms = DateUtil.todayYearMonthDay();
                    List<ProHealthActivity> activityList = ProHealthDataManager.getProHealthActivityByDay(yms[0], yms[1], yms[2]);
                    int distance = 0;
                    for (ProHealthActivity activity : activityList){
                        // Integer division rounds each activity's distance down to a multiple of
                        // 10 before summing, so 1234 and 57 add up to 1230 + 50 = 1280.
                        distance = distance+activity.getDistance()/10*10;
                    }
                    // Both server outcomes are only logged, and nothing is reported to a view.
                    HttpClient.getInstance().updateRankInfo(userBean.id, area, distance, step, new IHttpCallback<ResultBean<String>>() {
                        @Override
                        public void onSuccess(ResultBean<String> stringResultBean) {
                            LogUtil.d(stringResultBean);
                        }

                        @Override
                        public void onFaild(HttpException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        }
    }

}
