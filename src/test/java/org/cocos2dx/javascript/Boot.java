package org.cocos2dx.javascript;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sdkserver.SdkServer;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper: starts the app as Start does and keeps what is printed (the game's JS lines among it). */
public final class Boot {
    public static AppActivity start() {
        // The buffer outlives tests, so it is emptied here and printed() then holds only this
        // start's output.
        buffer().reset();
        // JVM settings (proxy, trust store) point the app's fixed https hosts at the server stand-in
        SdkServer.start();
        // Android creates the manifest's providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.gwlmtw.gpgat.FacebookInitProvider");
        // This must run before the activity is built, or the new start would pick up the last
        // test's login.
        forgetCachedUser();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle(300);
        return activity;
    }

    /**
     * Each start is a new start of the game, but Robolectric keeps static fields between tests:
     * the game shell's cached user (SolmeRaHaiWaiSDK.userId/token) is emptied.
     */
    private static void forgetCachedUser() {
        try {
            Field field = NativeMgr.class.getDeclaredField("nativeSDK");
            field.setAccessible(true);
            Object shell = field.get(null);
            // Emptying both fields leaves a new start with no remembered user.
            for (String name : new String[]{"userId", "token"}) {
                Field cached = shell.getClass().getDeclaredField(name);
                cached.setAccessible(true);
                cached.set(shell, "");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Everything printed since start(), e.g. "[game] window.PlatformMgr...". */
    public static String printed() {
        return buffer().toString();
    }

    /** How many times part stands in what was printed. */
    public static int occurrences(String part) {
        // Pattern.quote keeps "[" and "(" literal. Limit -1 keeps the trailing empty piece, so
        // "aXbX" split on X gives three pieces and counts 2.
        return printed().split(Pattern.quote(part), -1).length - 1;
    }

    /** The last printed line that contains part. */
    public static String line(String part) {
        String found = null;
        for (String l : printed().split("\n")) {
            if (l.contains(part)) {
                found = l;
            }
        }
        if (found == null) {
            throw new AssertionError("no line with " + part + " in\n" + printed());
        }
        return found;
    }

    /** The code the server stand-in printed last for that address. */
    public static String lastCode(String target) {
        Matcher m = Pattern.compile("\\[server\\] code for " + Pattern.quote(target) + ": (\\d+)").matcher(printed());
        String code = null;
        // Later matches overwrite earlier ones, so the last code printed wins.
        while (m.find()) {
            code = m.group(1);
        }
        if (code == null) {
            throw new AssertionError("no code for " + target + " in\n" + printed());
        }
        return code;
    }

    /** The app's string with that resource name. */
    public static String string(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** One copy of System.out for the whole JVM (each Robolectric sandbox loads this class anew). */
    private static synchronized ByteArrayOutputStream buffer() {
        // System properties are one per JVM, unlike the static fields each sandbox reloads, so the
        // buffer and the System.out tee are made only once. Otherwise every sandbox would wrap
        // System.out in another tee.
        Object buffer = System.getProperties().get("boot.printed");
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            System.getProperties().put("boot.printed", buffer);
            // Autoflush makes each println reach the buffer at once.
            System.setOut(new PrintStream(new TeeStream(System.out, (ByteArrayOutputStream) buffer), true));
        }
        return (ByteArrayOutputStream) buffer;
    }

    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The loop runs at least once, so settle(0) still idles the main looper.
        do {
            // Only tasks due now run here; the app's clock does not move, so delayed timers stay
            // queued.
            ShadowLooper.idleMainLooper();
            try {
                // This is real time for background threads such as network calls to finish and
                // post back to the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // A last idle runs what was posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** The app's windows, the top one first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            // The copy leaves WindowManagerGlobal's own list untouched. mViews is in the order
            // windows were added, so reversing puts the newest (top) first.
            List<View> roots = new ArrayList<>((List<View>) f.get(global));
            Collections.reverse(roots);
            return roots;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown views with that id name, one per window, the top one first. */
    public static List<View> all(String idName) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            // getIdentifier gives 0 for an unknown name; no view is looked up then.
            View v = id == 0 ? null : root.findViewById(id);
            // isShown is also false when any parent is hidden, so views in hidden layouts are left
            // out.
            if (v != null && v.isShown()) {
                found.add(v);
            }
        }
        return found;
    }

    public static View find(String idName) {
        List<View> found = all(idName);
        if (found.isEmpty()) {
            throw new AssertionError("no view " + idName + " on screen");
        }
        return found.get(0);
    }

    public static int count(String idName) {
        return all(idName).size();
    }

    public static String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** Taps more than 500 ms apart: the screens drop double taps. */
    public static void tap(String idName) {
        find(idName).performClick();
        // 600 ms keeps the next tap past the 500 ms double-tap window.
        settle(600);
    }

    public static void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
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
