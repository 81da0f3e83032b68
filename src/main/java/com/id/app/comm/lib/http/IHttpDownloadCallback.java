/*
 * HTTP result callback that also takes progress updates, for downloads.
 */
package com.id.app.comm.lib.http;

public interface IHttpDownloadCallback<T> extends IHttpCallback<T> {

    void onProgress(int progress);
}
