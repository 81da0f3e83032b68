/*
 * Holds one ranking entry in two shapes. One is step and distance figures with their ranks and
 * per-user rank lists. The other is the score, place, timestamp and ACObject profile set by the
 * five-argument constructor.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.List;

public class ACRankingValue  {


    public List<DistaceRank> userDistanceRankInfo;
    public List<StepRank> userStepRankInfo;
    public long userId;
    public String username;
    public int steps;
    public int distance;
    public int stepRank;
    public int distanceRank;
    public String headerUrl;

    public double score;
    public long place;
    public ACObject profile;
    public long timestamp;

    public ACRankingValue() {
    }

    /**
     * Sets only the score-related fields; username, steps, distance, the ranks and the lists keep
     * their defaults.
     */
    public ACRankingValue( long userId, double score, long place, long timestamp, ACObject profile) {

        this.timestamp = timestamp;
        this.userId = userId;
        this.score = score;
        this.place = place;
        this.profile = profile;
    }

    public void setProfile(ACObject profile) {
        this.profile = profile;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public long getUserId() {
        return userId;
    }



    public double getScore() {
        return score;
    }

    public long getPlace() {
        return place;
    }

    public ACObject getProfile() {
        return profile;
    }

    public static class StepRank  {
        public int steps;
        public String headerUrl;
        public String username;

    }

    public static class DistaceRank  {
        public int distance;
        public String headerUrl;
        public String username;
    }

    /**
     * Same header and username as StepRank and DistaceRank, with one generic value in place of
     * steps or distance.
     */
    public static class RankInfo
    {
        public int value;
        public String headerUrl;
        public String username;
    }

}
