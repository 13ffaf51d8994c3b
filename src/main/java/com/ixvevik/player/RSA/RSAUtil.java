/*
 * Static helpers for app-signature and token checks, with no shared state beyond constants. The
 * bytes from getAppSignature are a DER certificate and suit getCertificateSha1, which parses and
 * SHA-1 hashes them. verifySignature checks a SHA1withRSA signature against a caller-supplied
 * Base64 public key. decryptToken recovers token text by RSA-decrypting Base64 input with the
 * embedded PUBLIC_KEY.
 */
package com.ixvevik.player.RSA;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用于Token的验签和解密
 */

public final class RSAUtil {
    public static final String TAG = "RSAUtil";
    /**
     * Base64 of an X.509 SubjectPublicKeyInfo structure, as both KeyFactory calls below expect.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiqwPvLknPEutYNYG6R94P/KjeBGOAe56gOlRsPJlGKErWfi3gZEfZPEDqYEmkPorxCkMltarjA/nrEPB7p6wJP9g58L1SqQHHIqexek+6pCJx/ZCUuCO8mkBCQUFfC8gymQw8TwCjZNP/upuk0kMcxJSVQ0Oe3DYmG7d/mqduKwIDAQAB";
    public static final String DIGEST_ALGORITHM = "SHA1";
    public static final String KEY_ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    /**
     * 返回app签名信息的byte数组
     * 
     * @param ctx
     *            应用上下文，需要使用getPackageManager()
     * @return app的数字证书
     */
    public static byte[] getAppSignature(Context ctx) {
        final String pkgName = ctx.getPackageName();
        PackageInfo pi = null;
        try {
            pi = ctx.getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only the first signing certificate is returned, as its DER-encoded bytes.
        return pi.signatures[0].toByteArray();
    }

    /**
     * 用SHA1算法摘要app证书
     * 
     * @param cert
     *            app证书
     * @return SHA1的byte数组
     */
    public static byte[] getCertificateSha1(byte[] cert) {
        InputStream is = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate x509cert = null;
        try {
            // The input must be a DER or PEM X.509 certificate, such as the output of
            // getAppSignature.
            x509cert = (X509Certificate) cf.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] publicKey = null;
        try {
            // The certificate is re-encoded and hashed, so the result is a 20-byte SHA-1 digest,
            // not a key, despite the variable name.
            publicKey = md.digest(x509cert.getEncoded());
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return publicKey;
    }

    /**
     * MD5摘要
     */
    public static String md5Hex(String str) {
        // Empty input returns an empty string rather than the MD5 of zero bytes.
        if (str.isEmpty()) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // getBytes uses the platform default charset, so non-ASCII input hashes per that charset.
        byte[] bs = md5.digest(str.getBytes());
        String tmpStr = "";
        for (byte tmp : bs) {
            // Masking with 0xFF turns a signed byte into 0..255, e.g. byte -1 becomes "ff". Single
            // digits are padded, e.g. 10 becomes "0a", giving 32 lowercase hex characters.
            String stmp = (Integer.toHexString(tmp & 0XFF));
            if (stmp.length() == 1) {
                stmp = "0" + stmp;
            }
            tmpStr += stmp;
        }
        return tmpStr;
    }

    public static boolean verifySignature(String data, String signature, String PublicKey_str) {

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Decoding errors here, or a malformed key, land in the catch and yield false.
            byte[] publicKeyBytes = android.util.Base64.decode(PublicKey_str, android.util.Base64.DEFAULT);

            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            Signature verify = Signature.getInstance("SHA1WithRSA");

            verify.initVerify(publicKey);
            verify.update(data.getBytes());
            // A null signature skips verification and falls through to return false.
            if (signature != null) {
                String base64Sig = android.util.Base64.encodeToString(SsoHelper.toSignatureBytes(signature), android.util.Base64.DEFAULT);
                byte[] S = android.util.Base64.decode(base64Sig, android.util.Base64.DEFAULT);

                return verify.verify(S);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String decryptToken(String token) {
        try{
            byte[] decoded = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(decoded));
            // PKCS#1 v1.5 padding must match how the token was produced with the matching private
            // key.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Decrypting with the public key recovers data that was transformed with the matching
            // private key.
            cipher.init(cipher.DECRYPT_MODE, pubKey);
            byte[] b = token.getBytes();
            // The token is expected as Base64 text, and its decoded length must fit one RSA block.
            b = Base64.decode(b, Base64.DEFAULT);
            byte[] decode = cipher.doFinal(b);
            return new String(decode);
        }catch (Exception e){
            // Any failure (bad Base64, wrong padding or key) gives an empty string instead of an
            // exception.
            return "";
        }
    }
}
