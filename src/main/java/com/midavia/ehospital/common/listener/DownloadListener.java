package com.midavia.ehospital.common.listener;

import com.midavia.ehospital.common.model.DownloadTask;

/**
 * Progress and end of a file download, on the main thread.
 */
public interface DownloadListener {

    void onNext(DownloadTask task);

    void onError(Throwable e);

    void onComplete();
}
