package org.cocos2dx.javascript;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import sdkserver.SdkServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Test helper: starts the app as Start does and keeps what is printed (the game's JS lines among it). */
public final class Boot {
    public static AppActivity start() {
        buffer().reset();
        // JVM settings (proxy, trust store) point the app's fixed https hosts at the server stand-in
        SdkServer.start();
        // Android creates the manifest's providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.gwlmtw.gpgat.FacebookInitProvider");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle(300);
        return activity;
    }

    /** Everything printed since start(), e.g. "[game] window.PlatformMgr...". */
    public static String printed() {
        return buffer().toString();
    }

    /** One copy of System.out for the whole JVM (each Robolectric sandbox loads this class anew). */
    private static synchronized ByteArrayOutputStream buffer() {
        Object buffer = System.getProperties().get("boot.printed");
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            System.getProperties().put("boot.printed", buffer);
            System.setOut(new PrintStream(new TeeStream(System.out, (ByteArrayOutputStream) buffer), true));
        }
        return (ByteArrayOutputStream) buffer;
    }

    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    private static final class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a, b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
