/*
 * Implements the block cipher on byte strings. Plaintext bytes are packed little-endian into ints
 * with the byte length appended as a final int, the key is cut or zero-padded to 16 bytes, and the
 * int array is mixed in place over several rounds. Decryption runs the rounds in reverse, then
 * uses the trailing length to drop padding, and returns null when that length is out of range. The
 * string methods wrap all of this with UTF-8 and Base64.
 */
package com.app.commom_ky.utils.xxtea;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA 加解密：UTF-8 字节，明文长度写在末尾一个 int 中，密钥取前16字节（不足补0），结果 Base64
 */
public class XXTEA {
    private static final int DELTA = 0x9E3779B9;

    public static String encryptToBase64String(String data, String key) {
        byte[] bytes = encrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 解密 encryptToBase64String 的结果，失败返回 null
     */
    public static String decryptBase64StringToString(String data, String key) {
        // DEFAULT decoding also accepts line-wrapped input; a decoded length that is not a
        // multiple of four yields null.
        byte[] bytes = decrypt(Base64.decode(data, Base64.DEFAULT), key.getBytes(StandardCharsets.UTF_8));
        if (bytes == null) {
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // Because the length int is appended, any non-empty input gives at least two ints, so the
        // round loop always runs.
        int[] v = encrypt(toIntArray(data, true), toIntArray(fixKey(key), false));
        return toByteArray(v, false);
    }

    private static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        if ((data.length & 3) != 0) {
            return null;
        }
        int[] v = decrypt(toIntArray(data, false), toIntArray(fixKey(key), false));
        return toByteArray(v, true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        // The round count shrinks as the block grows: 4 ints give n = 3 and 6 + 52 / 4 = 19
        // rounds.
        int q = 6 + 52 / (n + 1);
        int z = v[n];
        int y;
        int sum = 0;
        while (q-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int q = 6 + 52 / (n + 1);
        int z;
        int y = v[0];
        // Starts at the final round's sum; int overflow wraps the same way in both directions, so
        // after q subtractions sum is exactly zero and the loop stops.
        int sum = q * DELTA;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        if (key.length == 16) {
            return key;
        }
        byte[] fixed = new byte[16];
        // A shorter key is zero-padded, and a longer one is cut to its first 16 bytes.
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    // 小端序转 int 数组，includeLength 时在末尾追加原始长度
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // Rounds the byte count up to whole ints, e.g. 5 bytes need 2.
        int n = (data.length & 3) == 0 ? (data.length >>> 2) : ((data.length >>> 2) + 1);
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    // includeLength 时按末尾记录的长度截取，长度不合法返回 null
    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The recorded length must fall within the last payload int, e.g. 5 plaintext bytes
            // give 2 payload ints, so n = 8 and 5 lies in 5..8.
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
