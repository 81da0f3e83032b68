/*
 * Adds the ranking result: the list, step and distance totals with their ranks, and isMore.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.common.bean.ACRankingValue;

import java.util.List;

public interface IRankListView extends IGetUserInfoView {
    void getRank(List<ACRankingValue.RankInfo> list, int step, int stepRank, int distance, int distanceRank, boolean isMore);
}
