// Plain stand-in for the AMap map (a renderer that can't be had): holds its settings.
package com.amap.api.maps;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
