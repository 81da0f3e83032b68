/*
 * Progress listener with progress, total file size and error calls, but no success call.
 */
package com.id.app.comm.lib.http;

public interface IHttpProgressCallback {

    void onProgress(int progress);

    void onDownloadFileSize(long fileSize);

    void onError(HttpException e);
}
