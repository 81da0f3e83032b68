/*
 * Sends a manager's requests to its one service and adapts the replies. The first sendReq drops
 * the reply body and reports bare success; the second passes the reply to a listener to decode.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

/** Base of the managers that call one cloud service: sends its requests there and hands on the replies. */
public class ACBaseManager {
    protected final String serviceName;
    protected final int serviceVersion;
    /**
     * When true, requests go out without the login check and without the user id header.
     */
    private final boolean withoutSign;

    public ACBaseManager(String serviceName, int serviceVersion, boolean withoutSign) {
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        this.withoutSign = withoutSign;
    }

    private void send(ACMsg req, PayloadCallback<ACMsg> callback) {
        if (withoutSign) {
            // The sub domain is always null here, so no sub-domain header is sent.
            AC.sendToServiceWithoutSign(null, serviceName, serviceVersion, req, callback);
        } else {
            AC.sendToService(null, serviceName, serviceVersion, req, callback);
        }
    }

    protected void sendReq(ACMsg req, final VoidCallback callback) {
        send(req, new PayloadCallback<ACMsg>() {
            @Override
            public void success(ACMsg resp) {
                callback.success();
            }

            @Override
            public void error(ACException e) {
                callback.error(e);
            }
        });
    }

    protected void sendReq(ACMsg req, final PayloadCallback<?> callback, final ACMsgListener listener) {
        send(req, new PayloadCallback<ACMsg>() {
            @Override
            public void success(ACMsg resp) {
                // Only failures reach callback here; a successful reply goes to listener alone.
                listener.finish(resp);
            }

            @Override
            public void error(ACException e) {
                callback.error(e);
            }
        });
    }
}
