/*
 * Result callback of an HTTP call: onSuccess with the result, or onFaild.
 */
package com.id.app.comm.lib.http;

public interface IHttpCallback<T> {

    void onSuccess(T t);

    void onFaild(HttpException e);
}
