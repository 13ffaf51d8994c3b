/*
 * Builds request signatures. The parameter maps are TreeMaps, so their keys come out in ascending
 * order. map2String joins the entries as key=value pairs separated by &. buildSign signs that
 * UTF-8 string with a DSA private key given as Base64 PKCS#8 text and returns the signature as
 * Base64. getSignatureStr is a separate path that returns the lowercase hex MD5 of a string with a
 * secret appended.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

public class MGSinger {

    private static final String DEFAULT_SIGN_METHOD = "DSA";
    private static final int KEY_SIZE = 1024;


    private static final String PRIVATE = "miguPrivateKey";
    private static final String PUBLIC = "miguPublicKey";

    public static String privateKeyStr = "YOUR_DSA_PRIVATE_KEY";
    public static String publicKeyStr = "MIIBuDCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYUAAoGBAJfMV4wPxDYrrLqe/734eVGLtuclX1yIAm85blJH7Lu+ar6jGTyDdd4lTTK4W7tXgTibnE5rm6sl2kiQVSI81Dvu1CeI9ES18x3MxSQInyL35wTYnvmdvrGhsIYBBQ6HwhAuI6t9SozTkVo8rIxSEax21XOxj+qm2pl9GesGB9wS";
    private static final String DEFAULT_CHARSET = "UTF-8";


    /**
     * sign
     *
     * @param data_map
     * @return
     */
    public static String buildSign(String key, Map<String, Object> data_map) throws Exception {

        // A null or empty map gives null here, so getBytes below throws NullPointerException.
        String content = map2String(data_map);


        System.out.println("stringToSign is: " + content);

        byte[] dataBytes = content.getBytes(DEFAULT_CHARSET);
        // The same algorithm name drives Signature here and KeyFactory in getPrivateKey, so the
        // key and the signer must both be DSA.
        Signature signature = Signature.getInstance(DEFAULT_SIGN_METHOD);
        signature.initSign(getPrivateKey(key));
        signature.update(dataBytes);


        byte[] signData = signature.sign();
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline, so the
        // returned text contains those characters.
        signData = Base64.encode(signData, Base64.DEFAULT);

        String contentSigned = new String(signData);

        System.out.println("the sign content is: " + contentSigned);
        return contentSigned;
    }

    private static PrivateKey getPrivateKey(String privateKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(DEFAULT_SIGN_METHOD);
        // The key text is Base64-decoded and then read as PKCS#8; malformed text or a key of
        // another type makes this throw, and buildSign passes the exception on.
        byte[] keyBytes = Base64.decode(privateKey.getBytes(DEFAULT_CHARSET), Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

        return keyFactory.generatePrivate(keySpec);

    }


    /**
     * 订单信息签名参数
     *
     * @return
     */
    public static Map<String, Object> getDataMapForOrderInfo(String channelId, String msgId, String userId,
                                                             String openType, String message, String expandParams) {

        // TreeMap sorts keys in String order, so this map iterates channelId, expandParams,
        // message, msgId, openType, userId.
        Map<String, Object> mapForSign = new TreeMap<String, Object>();

        mapForSign.put("channelId", channelId);
        mapForSign.put("msgId", msgId);
        mapForSign.put("userId", userId);
        mapForSign.put("openType", openType);
        mapForSign.put("message", message);
        mapForSign.put("expandParams", expandParams);//固定格式拼接是为了确保key=value是从小到大
        return mapForSign;
    }

    /**
     * 签名参数，cancelReason 和 openType 不参与签名
     *
     * @return
     */
    public static Map<String, Object> getDataMap(String channelId, String channelSeqId,
                                                 String pageType, String cancelReason, String openType, String userId) {
        // In sorted order this signs, for example, channelId=a&channelSeqId=b&pageType=c&userId=d;
        // channelId comes first because 'I' precedes 'S'.
        Map<String, Object> mapForSign = new TreeMap<String, Object>();
        mapForSign.put("channelId", channelId);
        mapForSign.put("channelSeqId", channelSeqId);
        mapForSign.put("pageType", pageType);
        mapForSign.put("userId", userId);
        return mapForSign;
    }

    /**
     * The structure is :
     *
     * @param Paramiter
     * @return 如  channelId=xxxx&msgId=123464
     */
    public static String map2String(Map<String, Object> Paramiter) {

        if (Paramiter == null || Paramiter.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        // Entries follow the map's own iteration order, so only a sorted map gives a stable
        // string, and a null value is written as the text null.
        for (Map.Entry<String, Object> entry : Paramiter.entrySet()) {

            if (sb.length() > 0) {
                sb.append("&");
            }

            sb.append(entry.getKey()).append("=").append(entry.getValue());

        }


        return sb.toString();

    }


    /**
     * md5加密
     *
     * @return
     */
    public static String getSignatureStr(String str, String appsecret) {
        // A null str or appsecret is concatenated as the text null, and getBytes uses the platform
        // default charset.
        String string = str + appsecret;
        char hexDigit[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = string.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // >> binds tighter than &, so the byte is shifted and then masked, and the mask
                // drops the sign bits: byte 0xAB (-85) shifts to -6, masks to 10 and gives 'a',
                // and its low nibble gives 'b'.
                hexChars[k++] = hexDigit[byte0 >> 4 & 0xf];
                hexChars[k++] = hexDigit[byte0 & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {

        }
        // Reached only when hashing throws, so callers must handle null.
        return null;

    }
}
