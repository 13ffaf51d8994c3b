/*
 * Computes MD5 digests as 32-character hex strings for text, byte arrays, whole files, or a sample
 * made of a file's first and last bytes. The one-argument text method delegates to the
 * three-argument one. The sampled-file method either falls back to the whole-file digest or joins
 * header and tail bytes and hashes them through the byte-array method. There is no shared state.
 * Failures are printed and returned as null rather than thrown.
 */
package com.chinamobile.common.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * 类Md5Utils.java的实现描述：md5摘要
 * */
public class Md5Utils {

    /**
     * MD5加密--内部默认. 具体参照
     * {@link #getMD5String(String, int, boolean)}
     *
     * @param input
     *            the text
     * @return the MD5 string
     */
    public static final String getMD5String(String input) {

        // Null or empty text yields null here, whereas the three-argument overload would return
        // the real digest of an empty string.
        if ((null == input) || (0 == input.length())) {
            return null;
        }

        // A length of 0 means no truncation, so the result is the full lowercase 32-character
        // digest.
        return getMD5String(input, 0, false);
    }

    /**
     * MD5加密.
     * 
     * @param text
     *            被加密的文本
     * @param substringLength
     *            获取密文的指定的前几位。 当小于等于0或为-1时,表示将全部密文都输出 否则正常截取
     * @param isUpper
     *            true为大写，false为小写
     * @return the MD5 string
     */
    public static String getMD5String(String text, int substringLength,
            boolean isUpper) {

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can produce
            // different digests on different platforms.
            messageDigest.update(text.getBytes());
            byte[] mdbytes = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < mdbytes.length; ++i) {
                // Masking turns the signed byte into 0..255; for example, byte -1 becomes 255 and
                // is written as "ff".
                int tempInt = mdbytes[i] & 0xff;
                // Values below 16 need a leading zero; for example, 10 becomes "0a", which keeps
                // every byte at two characters.
                if (tempInt < 16) {
                    stringBuffer.append("0");
                }
                if (isUpper) {
                    stringBuffer.append(Integer.toHexString(tempInt)
                            .toUpperCase());
                } else {
                    stringBuffer.append(Integer.toHexString(tempInt));
                }
            }

            // Any positive length truncates, so 8 returns the first 8 hex characters. A value
            // above 32 makes substring throw, which the catch below turns into null.
            if ((substringLength != -1) && (substringLength > 0)) {
                return stringBuffer.substring(0, substringLength);
            } else {
                return stringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算字节数组的MD5值，输出小写.
     * 
     * @param input
     *            被计算的字节
     * @return the MD5 string
     */
    public static String getMD5String(byte[] input) {

        try {
            // The array is hashed in 1024-byte chunks. A null input fails in the stream
            // constructor and the method returns null.
            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            ByteArrayInputStream bis = new ByteArrayInputStream(input);

            int readLength = -1;
            while ((readLength = bis.read(buffer, 0, 1024)) != -1) {
                messageDigest.update(buffer, 0, readLength);
            }

            bis.close();

            byte[] mdbytes = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < mdbytes.length; ++i) {
                int tempInt = mdbytes[i] & 0xff;
                if (tempInt < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(tempInt).toLowerCase());
            }

            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按指定大小获取文件的MD5值.
     *
     * @param file            the file
     * @param headerSize            首的字节数
     * @param tailSize            尾的字节数
     * @return the file MD5 string
     */
    public static String getFileMD5String(File file, int headerSize, int tailSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        RandomAccessFile raf = null;
        try {
            // The exception is caught by this method's own catch block, so an invalid file makes
            // the method return null.
            if (file == null || file.isDirectory() || !file.exists()) {
                throw new IllegalArgumentException("'file' is null or not exist or is directory.");
            }
            // 文件大小不超过首字节数和尾字节数之和，则整个文件计算MD5
            if (file.length() <= headerSize + tailSize) {
				return getFileMD5String(file);
			}
            // Example: with headerSize 4 and tailSize 4, a 20-byte file hashes bytes 0–3 followed
            // by bytes 16–19. A file of 8 bytes or fewer is hashed whole instead. A negative size
            // throws NegativeArraySizeException and the method returns null.
            byte[] header = new byte[headerSize];
            byte[] tail = new byte[tailSize];
            raf = new RandomAccessFile(file, "r");
            raf.read(header, 0, headerSize);
            // Because the length exceeds headerSize + tailSize, the tail region always starts
            // after the header and the two never overlap.
            raf.seek(file.length() - tailSize);
            raf.read(tail, 0, tailSize);
            output.write(header, 0, headerSize);
            output.write(tail, 0, tailSize);
            output.flush();
            // The digest covers the concatenated sample, so it differs from the whole-file digest
            // of the same file unless the file was short enough for the fallback.
            return getMD5String(output.toByteArray());
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            // This block also runs after the early fallback return, when raf is still null.
            try {
                if (raf != null) {
					raf.close();
				}
                output.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * According to specified file calculate the MD5 string.
     *
     * @param file            the file
     * @return the file MD5 string
     */
    public static String getFileMD5String(File file) {

        try {
            if (file == null || file.isDirectory() || !file.exists()) {
                throw new IllegalArgumentException("'file' is null or not exist or is directory.");
            }

            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);

            try {
                int readLength = -1;
                while ((readLength = fis.read(buffer, 0, 1024)) != -1) {
                    messageDigest.update(buffer, 0, readLength);
                }
            } finally {
                // The inner finally closes the stream even if reading fails, before the outer
                // catch returns null.
                fis.close();
            }

            byte[] mdbytes = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < mdbytes.length; ++i) {
                int tempInt = mdbytes[i] & 0xff;
                if (tempInt < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(tempInt).toLowerCase());
            }

            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
