package com.evnelix.util.encrypt;

/**
 * XXTEA (corrected block TEA) over UTF-8 text, with Base64 for the cipher text. The key string's
 * first 16 bytes are the key (zero-padded); the plain length travels in the last word.
 */
public final class XXTEA {
    private static final int DELTA = 0x9E3779B9;

    private XXTEA() {
    }

    public static String encryptToBase64(String data, String key) throws Exception {
        byte[] plain = data.getBytes("UTF-8");
        if (plain.length == 0) {
            return data;
        }
        int[] v = encrypt(toIntArray(plain, true), toIntArray(fixKey(key.getBytes("UTF-8")), false));
        return Base64Util.encode(toByteArray(v, false));
    }

    public static String decryptFromBase64(String data, String key) throws Exception {
        byte[] cipher = Base64Util.decode(data);
        if (cipher == null || cipher.length == 0) {
            return data;
        }
        int[] v = decrypt(toIntArray(cipher, false), toIntArray(fixKey(key.getBytes("UTF-8")), false));
        byte[] plain = toByteArray(v, true);
        if (plain == null) {
            throw new IllegalArgumentException("XXTEA: bad key or data");
        }
        return new String(plain, "UTF-8");
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n], y, sum = 0, e, p;
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = (sum >>> 2) & 3;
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
        int z, y = v[0], e, p;
        int q = 6 + 52 / (n + 1);
        int sum = q * DELTA;
        while (sum != 0) {
            e = (sum >>> 2) & 3;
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
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? (data.length >>> 2) : ((data.length >>> 2) + 1);
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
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
