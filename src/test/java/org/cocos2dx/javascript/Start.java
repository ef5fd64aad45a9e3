package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.JsBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (not a test: surefire's default includes leave it out). Boots the app in
 * Robolectric from AppActivity and plays the script named by -Dscript, one action a line:
 * js|ret CHANNEL;TYPE;VALUE, call METHOD ARGS, type VIEW_ID TEXT ($code: the last code sent),
 * tap VIEW_ID (or a view's text), answer [KEY=VALUE ... uri=FILE] (the outside page's result),
 * page NAME.METHOD (the shown web page calling its script bridge), screen, wait MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes a picked picture from its file, as a device does
public class Start {

    /** The same start on a device set to German in Germany (an EU user): -Dtest=Start#runInGermany. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void runInGermany() throws Exception {
        run();
    }

    @Test
    public void run() throws Exception {
        // What the SDK answers the game's glue (init, pay results) is only logged: show that log.
        ShadowLog.stream = new PrintStream(new LineFilter("SolmeRaHaiWaiSDK"), true);
        Boot.start();
        // The script path comes from -Dscript; blank lines and lines starting with # are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Limit 2 keeps the rest of the line, spaces and all, as one argument.
            String[] w = line.split(" ", 2);
            final String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "js": onGameThread(() -> JsBridge.fromJsCall(arg)); break;
                case "ret": onGameThread(() -> System.out.println("= " + JsBridge.fromJsCallReturn(arg))); break;
                case "call": onGameThread(() -> call(arg)); break;
                case "type": {
                    String[] t = arg.split(" ", 2);
                    ((EditText) find(t[0])).setText(t.length > 1 ? t[1].replace("$code", lastCode()) : "");
                    break;
                }
                case "tap": find(arg).performClick(); break;
                case "answer": answer(arg); break;
                case "page": page(arg); break;
                case "screen": screen(); break;
                case "wait":
                    // real time for the network (at most 2 s), the app's clock for its timers
                    Boot.settle(Math.min(Long.parseLong(arg), 2000));
                    ShadowLooper.idleMainLooper(Long.parseLong(arg), TimeUnit.MILLISECONDS);
                    break;
                default: System.out.println("? unknown action " + w[0]);
            }
            // After every action, pending work runs and any activity the action asked for is
            // started.
            Boot.settle(300);
            launchStartedActivities();
        }
    }

    interface Action {
        void run() throws Exception;
    }

    /** The game's JS calls Java from the engine's thread, not from the UI thread. */
    private static void onGameThread(Action action) throws Exception {
        // The lambda can only write to an array slot; the exception is rethrown on the script's
        // thread so the run stops there.
        Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                action.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "GLThread");
        thread.start();
        // join keeps actions strictly one after another, in script order.
        thread.join();
        if (failure[0] != null) throw failure[0];
    }

    /** The last verify code the server stand-in sent (it prints it, as mail or SMS would bring it). */
    private static String lastCode() {
        Matcher m = Pattern.compile("\\[server] code for \\S+: (\\d+)").matcher(Boot.printed());
        String code = "";
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Finishes the last outside page (sign-in, picker) with the given extras, or cancels it if none. */
    private static void answer(String arg) {
        if (pending == null) {
            System.out.println("? no outside page is open");
            return;
        }
        Intent data = new Intent();
        for (String pair : arg.split(" ")) {
            // A relative file is resolved against the working directory before it becomes a file:
            // Uri.
            if (pair.startsWith("uri=")) data.setData(Uri.fromFile(new File(pair.substring(4)).getAbsoluteFile()));
            else if (pair.contains("=")) data.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // A bare "answer" has no extras and no data, so it cancels the page.
        int result = data.getExtras() == null && data.getData() == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        shadowOf(AppActivity.mActivity).receiveResult(pending, result, data);
        // Clearing pending makes a second answer report that no page is open.
        pending = null;
    }

    private static Intent pending;

    /** What a tap in the shown web page does: calls its script bridge, page NAME.METHOD (Robolectric runs no JS). */
    private static void page(String arg) throws Exception {
        String[] w = arg.split("\\.", 2);
        WebView web = (WebView) find("webview");
        Object bridge = shadowOf(web).getJavascriptInterface(w[0]);
        // Only methods with no parameters can be called this way.
        Method m = bridge.getClass().getMethod(w[1]);
        // The bridge's class need not be public, so access is forced.
        m.setAccessible(true);
        Object r = m.invoke(bridge);
        if (r != null) System.out.println("= " + r);
    }

    /** Android starts the activities the app asks for; Robolectric only records them. */
    private static void launchStartedActivities() throws Exception {
        Intent next;
        // The loop drains every recorded start, including those made by activities launched here.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("  (opens " + next.getAction() + " " + next.getDataString() + ")");
                // An implicit intent has no activity in the app. Only the last one is kept for
                // answer.
                pending = next;
                continue;
            }
            // setup() takes the activity through create, start and resume, as Android would.
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            Boot.settle(300);
        }
    }

    /** The game's JS calling a NativeMgr static: the last parameter takes the rest of the line. */
    private static void call(String arg) throws Exception {
        String name = arg.split(" ", 2)[0];
        for (Method m : NativeMgr.class.getMethods()) {
            if (!m.getName().equals(name)) continue;
            int n = m.getParameterCount();
            // The method name and one space are cut off; everything after is the arguments.
            String rest = arg.length() > name.length() ? arg.substring(name.length() + 1) : "";
            // The last piece takes the rest of the line; for example, "showFlow rate a b" calls
            // showFlow("rate", "a b"). Every argument is passed as a String.
            Object[] args = n == 0 ? new Object[0] : rest.split(" ", n);
            // With too few words for this overload, the next method of the same name is tried.
            if (args.length != n) continue;
            Object r = m.invoke(null, args);
            if (r != null) System.out.println("= " + r);
            return;
        }
        System.out.println("? no NativeMgr." + name + " with those arguments");
    }

    private static View find(String idName) {
        // An id name wins; only when none is shown is the text searched, top window first.
        List<View> found = Boot.all(idName);
        if (!found.isEmpty()) return found.get(0);
        for (View root : Boot.windows()) {
            View v = withText(root, idName);
            if (v != null) return v;
        }
        throw new IllegalStateException("no view " + idName + " on screen");
    }

    /** A shown view whose text is the given one (for views with no id, such as tabs), or its clickable parent. */
    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void screen() throws Exception {
        // Only the top window is printed.
        View top = Boot.windows().get(0);
        print(top);
    }

    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String id = "-";
            try {
                if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // an id made in code
            }
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // An empty field shows its hint in parentheses instead.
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
            // reset drops what was passed on, so each log line is printed only once.
            reset();
        }
    }
}
