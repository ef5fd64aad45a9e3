/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * it replaced. On a crash it writes the stack trace to the crash file through AccountManager, then
 * passes the exception to the previous handler so normal crash handling still runs.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import com.app.commom_ky.utils.account.AccountManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获：保存崩溃堆栈后交给原处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (null == mInstance) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        // 重复调用时不再替换，避免把自己当作原处理器
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving is swallowed, so the previous handler is still called.
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            AccountManager.newInstance().saveCrashToFile(writer.toString());
        } catch (Throwable e) {
        }
        // When there was no previous handler, nothing further runs after saving.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
