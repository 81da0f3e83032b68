/*
 * Receives the user's answer to a background-permission prompt: reject or allow.
 */
package com.vallelia.veryfitpro.module.muilsport;

public interface RequestBackgroundPermissionTipListener {
     void reject();
     void allow();
}
