package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.JsBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (not a test: surefire's default includes leave it out). Boots the app in
 * Robolectric from AppActivity and plays the script named by -Dscript, one action a line:
 * js|ret CHANNEL;TYPE;VALUE, call METHOD ARGS, type VIEW_ID TEXT, tap VIEW_ID, screen, wait MS.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // What the SDK answers the game's glue (init, pay results) is only logged: show that log.
        ShadowLog.stream = new PrintStream(new LineFilter("SolmeRaHaiWaiSDK"), true);
        Boot.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split(" ", 2);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "js": JsBridge.fromJsCall(arg); break;
                case "ret": System.out.println("= " + JsBridge.fromJsCallReturn(arg)); break;
                case "call": call(arg); break;
                case "type": {
                    String[] t = arg.split(" ", 2);
                    ((EditText) find(t[0])).setText(t.length > 1 ? t[1] : "");
                    break;
                }
                case "tap": find(arg).performClick(); break;
                case "screen": screen(); break;
                case "wait": Boot.settle(Long.parseLong(arg)); break;
                default: System.out.println("? unknown action " + w[0]);
            }
            Boot.settle(300);
        }
    }

    /** The game's JS calling a NativeMgr static: the last parameter takes the rest of the line. */
    private static void call(String arg) throws Exception {
        String name = arg.split(" ", 2)[0];
        for (Method m : NativeMgr.class.getMethods()) {
            if (!m.getName().equals(name)) continue;
            int n = m.getParameterCount();
            String rest = arg.length() > name.length() ? arg.substring(name.length() + 1) : "";
            Object[] args = n == 0 ? new Object[0] : rest.split(" ", n);
            if (args.length != n) continue;
            Object r = m.invoke(null, args);
            if (r != null) System.out.println("= " + r);
            return;
        }
        System.out.println("? no NativeMgr." + name + " with those arguments");
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) f.get(global));
        java.util.Collections.reverse(roots);
        return roots;
    }

    private static View find(String idName) throws Exception {
        for (View root : windows()) {
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalStateException("no view " + idName + " on screen");
    }

    private static void screen() throws Exception {
        View top = windows().get(0);
        print(top);
    }

    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            System.out.println("  [" + id + "] " + text + (text.length() == 0 && hint != null ? "(" + hint + ")" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Passes on to System.out only the log lines that contain the given text. */
    private static final class LineFilter extends ByteArrayOutputStream {
        private final String part;

        LineFilter(String part) {
            this.part = part;
        }

        @Override
        public synchronized void flush() {
            for (String line : toString().split("\n")) {
                if (line.contains(part)) System.out.println(line);
            }
            reset();
        }
    }
}
