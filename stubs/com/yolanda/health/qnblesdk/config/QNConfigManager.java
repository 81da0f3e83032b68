// Plain stand-in for the QN body-fat scale SDK: keeps the scan settings last given.
package com.yolanda.health.qnblesdk.config;

import com.yolanda.health.qnblesdk.out.QNConfig;

public class QNConfigManager {
    private static final QNConfigManager INSTANCE = new QNConfigManager();
    private QNConfig config = new QNConfig();

    public static QNConfigManager getInstance() {
        return INSTANCE;
    }

    public void setQNConfig(QNConfig config) {
        this.config = config;
    }

    public QNConfig getQNConfig() {
        return config;
    }
}
