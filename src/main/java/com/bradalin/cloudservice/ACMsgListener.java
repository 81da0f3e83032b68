/*
 * Takes the reply of a successful request for decoding, as ACBaseManager's sendReq passes it.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;

public interface ACMsgListener {
    void finish(ACMsg resp);
}
