/*
 * Encrypts a string with the RSA public key read from the app's assets and returns Base64 text
 * without line breaks. Each encrypt call reads and parses the PEM file again, which needs the
 * Context set in Globals.
 */
package com.zendarel.markingsdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Request signature: the data encrypted with the marketing server's RSA public key, Base64. The
 * key is the PEM file "marking_public_key.pem" in the app's assets; without it encrypt throws.
 */
public class RSA {
    private static final String KEY_ASSET = "marking_public_key.pem";

    public static String encrypt(String data) throws Exception {
        // With PKCS#1 padding the input can be at most the key size minus 11 bytes, for example
        // 245 bytes with a 2048-bit key; longer data throws.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static PublicKey publicKey() throws Exception {
        String pem;
        try (InputStream in = Globals.getInstance().getContext().getAssets().open(KEY_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            pem = new String(out.toByteArray(), StandardCharsets.US_ASCII);
        }
        // Strips the BEGIN and END lines and all whitespace, leaving the Base64 body.
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        // X509EncodedKeySpec needs the "PUBLIC KEY" (SubjectPublicKeyInfo) format; a PKCS#1 "RSA
        // PUBLIC KEY" body is rejected here.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
    }
}
