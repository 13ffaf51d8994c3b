package com.ixvevik.player.RSA;

/**
 * Signature helpers for RSAUtil.
 */
public final class SsoHelper {

    private SsoHelper() {
    }

    /** Bytes of a signature given as a hex string; an odd last digit is dropped. */
    public static byte[] toSignatureBytes(String hex) {
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
