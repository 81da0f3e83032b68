package com.integrity_project.smartconfiglib;

import com.bradalin.cloudservice.SmtCfgEvent;

/** Stand-in for the TI smart-config listener. */
public interface SmartConfigListener {
    void onSmartConfigEvent(SmtCfgEvent event, Exception e);
}
