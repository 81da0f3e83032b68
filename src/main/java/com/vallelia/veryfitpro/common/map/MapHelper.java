/*
 * Holds map helpers: the straight-line distance between two LatLngBean points via AMapUtils, an
 * in-place GaoDe-to-Baidu coordinate transform, and the map source choice that MapFactory switches
 * on.
 */
package com.vallelia.veryfitpro.common.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

public class MapHelper {

    /**
     * 获取两点间的距离
     * */
    public static double getDistance(LatLngBean start,LatLngBean end){

        LatLng latLngStart = new LatLng(start.latitude, start.longitude);
        LatLng latLngEnd = new LatLng(end.latitude, end.longitude);
        return AMapUtils.calculateLineDistance(latLngStart,latLngEnd);
    }

    /**
     * Overwrites the bean's fields in place. The point is turned into a polar radius and angle,
     * each is nudged by a small sine or cosine term, and the result is converted back and shifted
     * by fixed offsets.
     */
    public static void gaoDeToBaidu(LatLngBean latLngBean) {
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = latLngBean.getLongitude();
        double y = latLngBean.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);

        latLngBean.longitude = z * Math.cos(theta) + 0.0065;
        latLngBean.latitude = z * Math.sin(theta) + 0.006;
    }

    /**
     * 获取使用的地图源
     * */
    public static int getMapSource(){
        int mapSourceSp;
        mapSourceSp = (int) SPUtils.get("MAP_SOUCE_KEY", -1);
        // 说明没有选择地图源,根据地域和Google服务是否可用确定地图源
        if (mapSourceSp == -1) {
            String country = (String) SPUtils.get("COUNTRY_KEY", "");
            if ("中国".equals(country)) {
                mapSourceSp = 1;  // 国内使用高德
            } else {
                if (GoogleMap.checkPlayServices(IdoApp.getAppContext())) {
                    mapSourceSp = 2;  // 支持Google服务的国外使用谷歌
                } else {
                    mapSourceSp = 0;  // 其他使用百度
                }
            }

        }

        return mapSourceSp;
    }
}
