/*
 * Receives the broadcasts sent by DownloadAdsId.sendProcessResponse and forwards them to one
 * optional listener: STATUS_FINISHED calls onFinish and STATUS_ERROR calls onError.
 */
package com.bramerel.frame.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.bramerel.frame.PROCESS_RESPONSE";
    public static final String EXTRA_STATUS = "status";

    public final static int STATUS_RUNNING = 0;
    public final static int STATUS_FINISHED = 1;
    public final static int STATUS_ERROR = 2;

    public DownloadListener listener;
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status reads as -1 and, like STATUS_RUNNING, is ignored; the update status
        // extra is not read here.
        int status = intent.getIntExtra(EXTRA_STATUS, -1);
        if (status == STATUS_FINISHED) {
            if (listener != null) {
                listener.onFinish();
            }
        } else if (status == STATUS_ERROR) {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Replaces any earlier listener; while it is null, broadcasts are received but dropped.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public interface DownloadListener {
        void onFinish();

        void onError();
    }

}
