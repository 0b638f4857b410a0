package com.talberio.app.portablewifi;

import android.os.Handler;
import android.os.Message;

/**
 * @Description: 在启用热点页面发送间隔请求，更新已连设备数量
 */
class  TetherRefreshHandler extends Handler{
    private int pollCount = 0;
    final PortableWifiActivity activity;

    TetherRefreshHandler(PortableWifiActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends only when nothing is queued, so repeated calls keep a single polling loop.
     */
    void startPolling() {
        if (!this.hasMessages(0)) {
            sendEmptyMessage(0);
        }
    }

    void stopPolling() {
        this.pollCount = 0;
        removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) {
            // While the AP is on, polls every 2000 ms; once it is off no message is queued and the
            // loop ends.
            if (activity.tetherManager.isWifiApEnabled()) {

                activity.tetherManager.getClientList(false, 500, activity.clientListener);
                sendEmptyMessageDelayed(0, 2000L);
            }
    }
   
}
