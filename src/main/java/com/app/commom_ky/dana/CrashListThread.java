/*
 * Reads the stored crash text, sends it through SDKDanaClient when non-empty, then overwrites the
 * stored text with a single space.
 */
package com.app.commom_ky.dana;

import android.text.TextUtils;

import com.app.commom_ky.utils.CrashUtils;

//异常队列的发送线程 （静默发送）
public class CrashListThread extends Thread {
    @Override
    public void run() {
        super.run();
        String crashText = CrashUtils.getCrashText();
        if (!TextUtils.isEmpty(crashText)) {
            SDKDanaClient.sendCrashData(crashText);
            CrashUtils.saveCrashText(" ");
        }
    }
}
