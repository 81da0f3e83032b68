/*
 * Translates protocol-layer results into DfuTask state changes. A transmission status of 0
 * completes the transfer, and status 768 aborts it, records error info and moves to state 264. A
 * response with code 1 moves the task to state 512.
 */
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuErrorInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import protocol.ResponseData;
import protocol.ResponseListener;
import sdk.core.common.support.logger.SdkLogger;

public class ProtocolCallback extends ResponseListener {

    public final DfuTask controller;

    public ProtocolCallback(DfuTask controller) {
        this.controller = controller;
    }

    /**
     * Notify ota transmission status
     *
     * @param status 0: success
     */
    @Override
    public void onTransmissionStatus(int status) {
        super.onTransmissionStatus(status);
        if (status != 0) {

            // Nonzero statuses other than 768 are ignored.
            if (status == 768) {
                controller.abortTransfer();

                controller.transferErrorInfo = new DfuErrorInfo(2);

                controller.updateState(264);
                // State 512 is set directly only when sending command 1 through the transport
                // fails.
                if (!controller.getTransport().sendCommand(1, null)) {
                    SdkLogger.debug(controller.getDfuConfig().toString());
                    controller.updateState(512);
                }
            }
        } else {
            DfuTask.onTransmissionCompleted(controller);
        }
    }

    /**
     * 解析升级响应码
     *
     * @param data 在 data 里面包含 bulkSize
     */
    @Override
    public void onResponse(byte[] data) {
        super.onResponse(data);
        ResponseData responseData = ResponseData.parse(data);
        if (responseData != null) {
            if (responseData.code == 1) {
                ByteBuffer bb = ByteBuffer.wrap(responseData.payload);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                // The bulk size is read from the first 4 little-endian payload bytes and only
                // logged. State 512 is set regardless of payload length.
                if (bb.remaining() >= 4) {
                    int bulkSize = bb.getInt(0);
                    SdkLogger.verbose("bulkBuffer=" + bulkSize);
                }

                controller.updateState(512);
            }
        }
    }
}
