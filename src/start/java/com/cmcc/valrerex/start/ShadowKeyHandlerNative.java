package com.cmcc.valrerex.start;

import com.zendarel.jni.KeyHandlerNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the sign-in SDK's native library (libkhmiguinter.so, behind KeyHandlerNative), which
 * the host cannot load. It holds the stand-in's own plain secrets and derives the session key and
 * tokens in the open:
 * - secrets 1..D: the stand-in client RSA private key (PKCS#8, the pair of
 *   src/main/assets/client_public_key.pem), its Base64 text in 13 parts; each part is returned
 *   Base64-encoded, as SsoManager.getSecretByIndex decodes it.
 * - pay secret 1: the key that encrypts the SDK's local settings (16 bytes, Base64-encoded).
 * - no client certificate password (secret E) and no pay secrets: null.
 * - generateKeyHTTPNative(id, ha1, nonce, cnonce, lifetime, btid, sqn, auth, mac): the session key
 *   Ks = hex(HMAC-SHA256(ha1, nonce + ":" + cnonce)); the server's mac must equal
 *   hex(HMAC-SHA256(Ks, btid + ":" + lifetime + ":" + sqn)); then Ks is kept under id in the
 *   folder given to initNative.
 * - getTokenNative(id, passid, sourceId, sqn): hex(HMAC-SHA256(Ks of id, passid + ":" + sourceId
 *   + ":" + sqn)) followed by one end character, which SsoManager.generateToken drops; null
 *   without a Ks.
 * The passport stand-in computes the same values to check a login and its tokens.
 */
@Implements(value = KeyHandlerNative.class, isInAndroidSdk = false)
public class ShadowKeyHandlerNative {
    private static final String[] CLIENT_PRIVATE_KEY = {
            "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCYwsQVTZWW3AcT",
            "v1k7UI0l+yxWzjEohNucrQx4Up+/eKY+9YiMulv8H3NlLo7YuOtiibEfzW4hBsLJ",
            "8aSwijvwPdArWqM9W5QZKu8wMAs6eeNLlxmJ0zBEl1AaTwB/m1LY1EQ8AUJuvVlW",
            "X47C1lbrqGo3OGWAskfK0zzsma5aCX0br3ugRPkAO1Kk3I/QbJYL7cSRbXxIYzUe",
            "bNC+jDRA+u9byn6zzB7ory/4D13cKDiGvrpY3agaRTfZmIPMSa5rCI1zTAdsQu/K",
            "SSs7zMJshI88NeKYXJ/btF34mXgSwjHmfnbDc7Uc/qc56hkPsCtNv2T0g3Ylt4oQ",
            "0z0rGnezAgMBAAECggEAM7ThODC9rIWnY5jGNFyMmkmNdYhvfT6TM1IjwWp+JgpJ",
            "g1AKu0+tKQbgQWRj95mIGx9uM8yONWGbd01yqEryBNx3ZOVWEcO4ulgdBBuPAWkW",
            "dZSckVlJoj3xYCZTjd3eSgR3YDQw71jqL2FC6lIws62a3jwZp1kxEcc0fQV7zX+Y",
            "2IEDLUnnAp87hcLqwVbB8zDmcJ9TPXO9hpmBZIx6wuASRj/WGnLFZOKLGGXIgjcI",
            "jSAGH/SHYArQMnGP6vzwoahYHQFq5a/n0b4K+BTtFbt/XNWXiWpZYHmz54sfEXQe",
            "fJUJFd/42xHNxCkzR9XRWSru7Mx/bIPbEcyOEw8z0QKBgQDGI5UXlMWDCKb8Qp2Z",
            "t1yHuE14AtOcsy5s05Eh6Lr0Hdics96q2GpssnAmjWD2i2TEJCvMkXP6AcXC7mRL",
            "JX0uKF3dQP3bpf41/UN8r6k5FjDj0KreokaEZdeR5KSLsyG1YOIWLZmK8M+yV7nP",
            "pXllVbetfyBox2WqOerbtFrb+QKBgQDFXtBi11uLMgFqU1qSSzkIUJHX3chBdZMC",
            "f4Q39Q8C0bUIqrxboz06+xRZZGSmcPpa2CnlpKsz1JeYre1qvfBcgF+WEKi3xP1g",
            "nAMH5y6XGOb7N8j1u17KeNywXd9b3rUQRtY1vKxgK2QdCGwYbPWdQS5pEWJ+5wYX",
            "8+bHL2QkCwKBgHymug9ByxhqgxNEnX2tO4suyZ3suVBl8ZkJaM7aaXNWq4W6KyV0",
            "TU/g2mmGnC++9j/nOZ7TCxGHt/CwpWwZQ62cO6EMWCitP0ab9K8mm+GMMmnARx8V",
            "HCQDJiFkpJg2s8g2EUY+ndApO6FJS151DfBQguOljLAecbksArMBvf+RAoGAQ0By",
            "ayuMktqAJvWuB+k/zrh9aXu1r7BbXl+K8vI6ojBIqmJa+jKeO4mwPmF59kjK1ceQ",
            "RyKb/3YyDaE+I8ACtdI8P8r/YlbqK1AdrES22F9w3Sr9+9VTkFQshqAF6qzxL1Gj",
            "zf2zErXWUBo9kvkVm/bI1J5K3Ijlx6Wg/kAEtE8CgYAyYGLsnj+CQK3D1UIkCO2i",
            "7yRHZHFnSwziTinSlxt7bs5E6y6hQwoc8s6XnH37xw0zvgNf3Zw/AjHdYirG5JfD",
            "782UqH2SH+V1CsdCCRtH0lMICsw/fvi3Tea/qJJOdYW4qPL+GJx4czNCEm610otJ",
            "LzqUt74jLcutYkcTI4ugZg=="
    };
    private static final String SETTINGS_KEY = "standin-sso-key1";
    private static File ksDir;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static void initNative(String path) {
        ksDir = new File(path);
        ksDir.mkdirs();
    }

    @Implementation
    public static void deleteUserInfoNative(String id) {
        if (ksDir != null) {
            new File(ksDir, id).delete();
        }
    }

    private static String keyPart(int i) {
        int size = (CLIENT_PRIVATE_KEY.length + 12) / 13;
        StringBuilder part = new StringBuilder();
        for (int l = i * size; l < Math.min((i + 1) * size, CLIENT_PRIVATE_KEY.length); l++) {
            part.append(CLIENT_PRIVATE_KEY[l]);
        }
        return base64(part.toString());
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation public static String getSecret1() { return keyPart(0); }
    @Implementation public static String getSecret2() { return keyPart(1); }
    @Implementation public static String getSecret3() { return keyPart(2); }
    @Implementation public static String getSecret4() { return keyPart(3); }
    @Implementation public static String getSecret5() { return keyPart(4); }
    @Implementation public static String getSecret6() { return keyPart(5); }
    @Implementation public static String getSecret7() { return keyPart(6); }
    @Implementation public static String getSecret8() { return keyPart(7); }
    @Implementation public static String getSecret9() { return keyPart(8); }
    @Implementation public static String getSecretA() { return keyPart(9); }
    @Implementation public static String getSecretB() { return keyPart(10); }
    @Implementation public static String getSecretC() { return keyPart(11); }
    @Implementation public static String getSecretD() { return keyPart(12); }
    @Implementation public static String getSecretE() { return null; }

    @Implementation public static String getPaySecret1() { return base64(SETTINGS_KEY); }
    @Implementation public static String getPaySecret2() { return null; }
    @Implementation public static String getPaySecretE() { return null; }
    @Implementation public static String getPaySecretG1() { return null; }
    @Implementation public static String getPaySecretG2() { return null; }
    @Implementation public static String getPaySecretG3() { return null; }
    @Implementation public static String getPaySecretG4() { return null; }
    @Implementation public static String getPaySecretG5() { return null; }

    static String hmacHex(String key, String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    @Implementation
    public static boolean generateKeyHTTPNative(String id, String ha1, String nonce, String cnonce, long lifetime,
            String btid, long sqn, String auth, String mac) {
        if (ksDir == null || id == null || ha1 == null || nonce == null || mac == null) {
            return false;
        }
        try {
            String ks = hmacHex(ha1, nonce + ":" + cnonce);
            if (!hmacHex(ks, btid + ":" + lifetime + ":" + sqn).equalsIgnoreCase(mac)) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(new File(ksDir, id))) {
                out.write(ks.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Implementation
    public static String getTokenNative(String id, String passid, String sourceId, long sqn) {
        File file = ksDir == null ? null : new File(ksDir, id);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] ks = new byte[(int) file.length()];
            int read = 0;
            while (read < ks.length) {
                read += in.read(ks, read, ks.length - read);
            }
            return hmacHex(new String(ks, StandardCharsets.UTF_8), passid + ":" + sourceId + ":" + sqn) + "\0";
        } catch (Exception e) {
            return null;
        }
    }
}
