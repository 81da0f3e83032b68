package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.NotDisturbPara;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands parameters read from the band to the registered listeners, over a snapshot; a null
 * parameter means the query failed.
 */
public class GetDeviceParaCallBack {
    public interface ICallBack {
        void onGetDoNotDisturbPara(NotDisturbPara para);
    }

    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public static void register(ICallBack callBack) {
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    public static void onGetDoNotDisturbPara(NotDisturbPara para) {
        for (ICallBack callBack : callBacks) {
            callBack.onGetDoNotDisturbPara(para);
        }
    }
}
