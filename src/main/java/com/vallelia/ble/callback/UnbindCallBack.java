/*
 * Reports whether an unbind succeeded or failed, with no reason given.
 */
package com.vallelia.ble.callback;

public class UnbindCallBack {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }
}
