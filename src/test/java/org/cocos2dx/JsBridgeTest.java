/*
 * Robolectric tests that boot the app through Boot.start before each test and then call JsBridge
 * the way the game's script does, with "channel;type;value" strings. fromJsCallReturn answers at
 * once, while fromJsCall answers later through printed "[game]" script lines that Boot captures
 * from System.out.
 */
package org.cocos2dx;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Boot;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private AppActivity activity;

    @Before
    public void start() {
        // Boot.start empties the captured output and the cached user id and token, so printed()
        // holds only this test's lines and each login starts as a fresh guest.
        activity = Boot.start();
    }

    @Test
    public void synchronousAnswers() {
        assertEquals("solmera_gat", JsBridge.fromJsCallReturn(";platform;x"));
        // An empty value after the last ';' gets the same answer, so the platform reply does not
        // depend on the value.
        assertEquals("solmera_gat", JsBridge.fromJsCallReturn(";platform;"));
        assertEquals("1", JsBridge.fromJsCallReturn(";app_version_code;x"));
        assertEquals("YOUR_APP_ID", JsBridge.fromJsCallReturn(";appId;x"));
        // For assets_action_path the value is an asset path: an existing file is expected to
        // answer empty, and a missing path answers "test".
        assertEquals("", JsBridge.fromJsCallReturn(";assets_action_path;solmera.properties"));
        assertEquals("test", JsBridge.fromJsCallReturn(";assets_action_path;no/such.file"));
    }

    @Test
    public void guestLoginTokenReachesTheGame() {
        // fromJsCall returns nothing; the reply is posted to the main looper, so settle must run
        // before the output holds it.
        JsBridge.fromJsCall("googleplay_native;login;x");
        Boot.settle(100);
        // The group captures 32 upper-case hex characters after "-1|" on the game's loginback
        // line.
        Matcher m = Pattern.compile("\\[game] window\\.apkBridge\\.fromJavaCall\\('googleplay_native;loginback;-1\\|([0-9A-F]{32})'\\)")
                .matcher(Boot.printed());
        assertTrue(Boot.printed(), m.find());
        String token = m.group(1);
        assertTrue(Boot.printed().contains("[game] cc.debug.setDisplayStats(false)"));
        // the token comes from the device alone, so it is the same on the next call
        JsBridge.fromJsCall("googleplay_native;login;x");
        Boot.settle(100);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts matches even
        // when the token ends the output: "aTbT" split on T gives 3 pieces, so 2 matches, one per
        // login.
        assertEquals(2, Boot.printed().split("loginback;-1\\|" + token, -1).length - 1);
    }

    @Test
    public void cocosInitRemovesTheSplash() {
        // The id is looked up by resource name at run time, so the test does not depend on the
        // generated R class.
        int splash = activity.getResources().getIdentifier("splash", "id", activity.getPackageName());
        assertNotNull(activity.findViewById(splash));
        JsBridge.fromJsCall("cocos;init;x");
        Boot.settle(100);
        assertNull(activity.findViewById(splash));
    }
}
