// Stand-in for the Cocos2d-x engine (not served on Maven Central): hands JS text to the game side, which here is a printed line.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String js) {
        System.out.println("[game] " + js);
        return 0;
    }
}
