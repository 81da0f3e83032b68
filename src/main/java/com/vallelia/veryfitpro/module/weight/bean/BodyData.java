/*
 * Carries one timeline entry of body measurements: a time string plus six lists of string-keyed
 * maps, one per body metric, each with a plain getter and setter. The constructor stamps the
 * inherited type field with 3, so every instance comes out with that tag. toString prints the time
 * and the size of each list, not its contents.
 */
package com.vallelia.veryfitpro.module.weight.bean;

import com.vallelia.veryfitpro.common.bean.TimeLineBean;

import java.util.ArrayList;
import java.util.Map;

public class BodyData extends TimeLineBean {
    public String time;
    /**
     * Every list field stays null until its setter is called; the setters store the reference they
     * are given.
     */
    private ArrayList<Map<String,String>> bmiList;//bmi
    private ArrayList<Map<String,String>> bodyFatList;//体脂率
    private ArrayList<Map<String,String>> visceralFatList;//内脏脂率
    private ArrayList<Map<String,String>> bodyWaterList;//水分
    private ArrayList<Map<String,String>> bodyProteinList;//蛋白质
    private ArrayList<Map<String,String>> bodyBoneList;//骨含量


    public BodyData() {
        // Set on each construction, so callers never need to assign the type themselves.
        this.type = 3;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Map<String, String>> getbmiList() {
        return bmiList;
    }

    public void setbmiList(ArrayList<Map<String, String>> bmiList) {
        this.bmiList = bmiList;
    }

    public ArrayList<Map<String, String>> getbodyFatList() {
        return bodyFatList;
    }

    public void setbodyFatList(ArrayList<Map<String, String>> bodyFatList) {
        this.bodyFatList = bodyFatList;
    }

    public ArrayList<Map<String, String>> getvisceralFatList() {
        return visceralFatList;
    }

    public void setvisceralFatList(ArrayList<Map<String, String>> visceralFatList) {
        this.visceralFatList = visceralFatList;
    }

    public ArrayList<Map<String, String>> getbodyWaterList() {
        return bodyWaterList;
    }

    public void setbodyWaterList(ArrayList<Map<String, String>> bodyWaterList) {
        this.bodyWaterList = bodyWaterList;
    }

    public ArrayList<Map<String, String>> getbodyProteinList() {
        return bodyProteinList;
    }

    public void setbodyProteinList(ArrayList<Map<String, String>> bodyProteinList) {
        this.bodyProteinList = bodyProteinList;
    }

    public ArrayList<Map<String, String>> getbodyBoneList() {
        return bodyBoneList;
    }

    public void setbodyBoneList(ArrayList<Map<String, String>> bodyBoneList) {
        this.bodyBoneList = bodyBoneList;
    }

    @Override
    public String toString() {
        // Every list must be set before this is called, because each one's size() is read here.
        return "WeightDada{" +
                "time='" + time + '\'' +
                ", bmiList=" + bmiList.size() +"', bodyFatList='" + bodyFatList.size() +
                "', visceralFatList=" +  visceralFatList.size() +"', bodyWaterList=" + bodyWaterList.size() +
                "', bodyProteinList='" + bodyProteinList.size() +"', bodyBoneList='" + bodyBoneList.size() +"'" +
                '}';
    }
}
