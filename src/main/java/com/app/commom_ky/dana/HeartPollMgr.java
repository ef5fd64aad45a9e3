/*
 * Heartbeat timer: start cancels the pending timeout and posts a delayed message carrying this
 * instance. When it fires, the handler calls sendHeartBeat and reposts, so beats repeat each
 * cycle.
 */
package com.app.commom_ky.dana;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 发送心跳包
 */
public class HeartPollMgr {
  private static final int MSG_TIMEOUT = 1;
  /**
   * 1000 × 300 = 300,000 ms, i.e. five minutes between heartbeats.
   */
  private static final long mCardiacCycle = 1000L * 300L;

  /**
   * Each thread gets its own Handler, but all are bound to the main looper, so handleMessage runs
   * on the main thread.
   */
  private static final ThreadLocal<Handler> sPrivateHandler = new ThreadLocal<Handler>() {
    @Override
    protected Handler initialValue() {
      return new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case MSG_TIMEOUT: {
              HeartPollMgr mgr = (HeartPollMgr) msg.obj;
              if (mgr != null) {
                mgr.onTimeOut();
                mgr.loop();
              }
            }
            break;
            default:
          }
        }
      };
    }
  };

  public HeartPollMgr() {
  }

  public void start() {
    stop();
    loop();
  }

  private void loop() {
    Handler handler = sPrivateHandler.get();
    Message message = handler.obtainMessage(MSG_TIMEOUT, this);
    handler.sendMessageDelayed(message, mCardiacCycle);
  }

  private void stop() {
    sPrivateHandler.get().removeMessages(MSG_TIMEOUT);
  }

  private void onTimeOut() {
    SDKDanaClient.sendHeartBeat();
  }
}
