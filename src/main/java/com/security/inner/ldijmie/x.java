/*
 * Loads the native library "ldijmie" when the class is first initialized and declares static
 * native entry points. Each takes an integer id plus any arguments and differs only in its return
 * type; add takes arguments alone.
 */
package com.security.inner.ldijmie;

public class x {
    static {
        // This runs before any native method below can be called; if the library cannot be loaded,
        // class initialization fails and none of these methods are usable.
        System.loadLibrary("ldijmie");
    }

    public static native void v(int invoke_id, Object... args);

    public static native Object l(int invoke_id, Object... args);

    public static native boolean z(int invoke_id, Object... args);

    public static native byte b(int invoke_id, Object... args);

    public static native char c(int invoke_id, Object... args);

    public static native short s(int invoke_id, Object... args);

    public static native int i(int invoke_id, Object... args);

    public static native long j(int invoke_id, Object... args);

    public static native float f(int invoke_id, Object... args);

    public static native double d(int invoke_id, Object... args);

    public static native boolean add(Object... args);
}
