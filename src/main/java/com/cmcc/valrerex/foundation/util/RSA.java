package com.cmcc.valrerex.foundation.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Request signatures of the user and order services: the data encrypted with the service's RSA
 * public key (PKCS#1 padding), Base64 on one line. The key is the PEM file in the app's assets;
 * without it encrypt throws.
 */
public class RSA {

    private static final String KEY_ASSET = "user_center_public_key.pem";
    private static PublicKey sPublicKey;

    public static String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        return android.util.Base64.encodeToString(cipher.doFinal(data.getBytes(Charset.forName("UTF-8"))),
                android.util.Base64.NO_WRAP);
    }

    private static synchronized PublicKey publicKey() throws Exception {
        if (sPublicKey == null) {
            String pem;
            try (InputStream in = ApplicationContext.application.getAssets().open(KEY_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                pem = new String(out.toByteArray(), Charset.forName("US-ASCII"));
            }
            String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            sPublicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(android.util.Base64.decode(body, android.util.Base64.DEFAULT)));
        }
        return sPublicKey;
    }
}
