/*
 * Returns a new LocationGaodePresenter on every call and ignores the select argument.
 */
package com.vallelia.veryfitpro.common.location;

import com.vallelia.veryfitpro.base.IBaseLocation;

public class LocationFactory {

    public static IBaseLocation getLocationPresenter(int select) {
        return new LocationGaodePresenter();
    }
}
