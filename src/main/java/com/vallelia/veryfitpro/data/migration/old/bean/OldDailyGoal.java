/*
 * Holds one daily goal row from the old app: a date kept as text, step and sleep goals as ints,
 * and two weight goals kept as strings. Getters and setters pass values through untouched.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "GOAL_SETTING" by OldDailyGoalDao.
 */
public class OldDailyGoal {
    /**
     * The date is a String, so ordering or comparing rows by it depends on the text format, not on
     * calendar order.
     */
    private String date;
    private int goalStep;
    private int goalSleep;
    /**
     * Both weight goals are stored as text and are independent, so setting one does not update the
     * other.
     */
    private String goalInchWeight;
    private String goalMetricWeight;

    public OldDailyGoal(String date, int goalStep, int goalSleep, String goalInchWeight, String goalMetricWeight) {
        this.date = date;
        this.goalStep = goalStep;
        this.goalSleep = goalSleep;
        this.goalInchWeight = goalInchWeight;
        this.goalMetricWeight = goalMetricWeight;
    }

    public OldDailyGoal() {
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGoalStep() {
        return this.goalStep;
    }

    public void setGoalStep(int goalStep) {
        this.goalStep = goalStep;
    }

    public int getGoalSleep() {
        return this.goalSleep;
    }

    public void setGoalSleep(int goalSleep) {
        this.goalSleep = goalSleep;
    }

    public String getGoalInchWeight() {
        return this.goalInchWeight;
    }

    public void setGoalInchWeight(String goalInchWeight) {
        this.goalInchWeight = goalInchWeight;
    }

    public String getGoalMetricWeight() {
        return this.goalMetricWeight;
    }

    public void setGoalMetricWeight(String goalMetricWeight) {
        this.goalMetricWeight = goalMetricWeight;
    }

}
