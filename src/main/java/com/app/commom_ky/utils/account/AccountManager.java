/*
 * Reads and overwrites a single crash-text file in the app's private files directory, which it
 * finds through CommonPartyInit.mContext. Reads collect the whole file in 4 KB chunks and decode
 * it as UTF-8; both reads and writes swallow failures.
 */
package com.app.commom_ky.utils.account;

import com.app.commom_ky.CommonPartyInit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 崩溃日志文件读写（应用私有目录）
 */
public class AccountManager {
    private static final String CRASH_FILE = "ky_crash.txt";

    public static AccountManager newInstance() {
        return new AccountManager();
    }

    private File getCrashFile() {
        return new File(CommonPartyInit.mContext.getFilesDir(), CRASH_FILE);
    }

    /**
     * 读取保存的崩溃文本，没有时返回 ""（只含空白也视为没有）
     */
    public String getCrashText() {
        File file = getCrashFile();
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 覆盖保存崩溃文本
     */
    public void saveCrashToFile(String crashText) {
        // Opening with append false truncates the file first, so a failure during the write leaves
        // it empty or partial; a null text also fails here and is swallowed.
        try (OutputStream out = new FileOutputStream(getCrashFile(), false)) {
            out.write(crashText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
        }
    }
}
