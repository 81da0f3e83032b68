package com.vallelia.veryfitpro.module.home;

/**
 * Coarse kinds of app page; the values carry no data.
 */
public enum HomePageType {
    MAIN,//主页
    DETAIL,//运动轨迹，地图详情
    RUN,//运动
    DEVICE,//设备相关
    USER,//用户相关
}
