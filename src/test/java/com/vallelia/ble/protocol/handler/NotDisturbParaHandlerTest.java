/*
 * Feeds a do-not-disturb JSON payload straight into NotDisturbParaHandler and checks that the
 * parsed NotDisturbPara reaches a GetDeviceParaCallBack registered for the duration of the call;
 * it runs as plain JUnit without Robolectric.
 */
package com.vallelia.ble.protocol.handler;

import static org.junit.Assert.assertEquals;

import com.vallelia.ble.callback.GetDeviceParaCallBack;
import com.vallelia.ble.protocol.model.NotDisturbPara;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NotDisturbParaHandlerTest {

    @Test
    public void theBandsDoNotDisturbPayloadReachesTheListener() {
        List<NotDisturbPara> got = new ArrayList<>();
        GetDeviceParaCallBack.ICallBack callBack = got::add;
        GetDeviceParaCallBack.register(callBack);
        byte[] payload = "{\"onOFf\":1,\"startHour\":22,\"startMinute\":30,\"endHour\":7,\"endMinute\":15}".getBytes(StandardCharsets.UTF_8);
        NotDisturbParaHandler.handleNotDisturbData(316, payload, payload.length);
        GetDeviceParaCallBack.unregister(callBack);

        NotDisturbPara para = got.get(0);
        // The fields are concatenated as integers, so an end hour of 7 appears as 7, not 07.
        assertEquals("1 22:30-7:15", para.onOFf + " " + para.startHour + ":" + para.startMinute + "-" + para.endHour + ":" + para.endMinute);
    }
}
