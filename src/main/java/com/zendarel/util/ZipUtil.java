/*
 * Gzip-compresses a string into a string and back. compress carries the compressed bytes as
 * ISO-8859-1, which maps each byte 0–255 to one char, so uncompress can recover the exact bytes
 * using the same charset. The text itself is encoded and decoded with the platform default
 * charset. main round-trips a sample string and prints byte lengths.
 */
package com.zendarel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {

	// gzip压缩
	public static String compress(String minfo) throws IOException {
		// Null or empty input is returned unchanged, so null never throws and an empty string
		// never gains a gzip header.
		if (minfo == null || minfo.length() == 0) {
			return minfo;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(minfo.getBytes());
		// Closing finishes the deflate stream and writes the gzip trailer; reading out before this
		// gives truncated data.
		gzip.close();
		// A multibyte charset here could replace byte sequences that are not valid text, which
		// would break the round trip.
		return out.toString("ISO-8859-1");
	}

	public static String uncompress(String compressed) throws IOException {
		if (compressed == null || compressed.length() == 0) {
			return compressed;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(
				compressed.getBytes("ISO-8859-1"));
		// The constructor reads the gzip header at once and throws an IOException if the bytes are
		// not gzip data.
		GZIPInputStream gunzip = new GZIPInputStream(in);
		try {
			byte[] buffer = new byte[256];
			int n;
			// read returns -1 only at the end of the stream, so the loop stops there.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closing gunzip also closes the wrapped input stream.
			gunzip.close();
		}
		// toString()使用平台默认编码，也可以显式的指定如toString("GBK")
		return out.toString();
	}

	/**
	 * Prints the sample's byte length, the compressed string and its length, then the length after
	 * uncompressing, which should equal the first.
	 */
	public static void main(String[] args) throws IOException {
		String bodyInfo="IrQBggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExkAGvnJ21miuaARDkuJnlp5rovpvmo65fMzI4qgFyCAEQASJIeyJhdmF0YXIiOiJodHRwOi8veXkxLnR2LmNtdmlkZW8uY246ODA4OC9taWd1dHYvcmVzLzIwMTYxMDlGQUNIOTkzLmpwZyJ9ggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExIrQBggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExkAHonJ21miuaARDkuJnlp5rovpvmo65fMzI5qgFyCAEQASJIeyJhdmF0YXIiOiJodHRwOi8veXkxLnR2LmNtdmlkZW8uY246ODA4OC9taWd1dHYvcmVzLzIwMTYxMDlGQUNIOTkzLmpwZyJ9ggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExIrQBggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExkAHunJ21miuaARDkuJnlp5rovpvmo65fMzMwqgFyCAEQASJIeyJhdmF0YXIiOiJodHRwOi8veXkxLnR2LmNtdmlkZW8uY246ODA4OC9taWd1dHYvcmVzLzIwMTYxMDlGQUNIOTkzLmpwZyJ9ggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExIrQBggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExkAHznJ21miuaARDkuJnlp5rovpvmo65fMzMxqgFyCAEQASJIeyJhdmF0YXIiOiJodHRwOi8veXkxLnR2LmNtdmlkZW8uY246ODA4OC9taWd1dHYvcmVzLzIwMTYxMDlGQUNIOTkzLmpwZyJ9ggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExIrQBggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExkAH4nJ21miuaARDkuJnlp5rovpvmo65fMzMyqgFyCAEQASJIeyJhdmF0YXIiOiJodHRwOi8veXkxLnR2LmNtdmlkZW8uY246ODA4OC9taWd1dHYvcmVzLzIwMTYxMDlGQUNIOTkzLmpwZyJ9ggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExIrQBggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExkAH8nJ21miuaARDkuJnlp5rovpvmo65fMzMzqgFyCAEQASJIeyJhdmF0YXIiOiJodHRwOi8veXkxLnR2LmNtdmlkZW8uY246ODA4OC9taWd1dHYvcmVzLzIwMTYxMDlGQUNIOTkzLmpwZyJ9ggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExIrQBggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExkAGBnZ21miuaARDkuJnlp5rovpvmo65fMzM0qgFyCAEQASJIeyJhdmF0YXIiOiJodHRwOi8veXkxLnR2LmNtdmlkZW8uY246ODA4OC9taWd1dHYvcmVzLzIwMTYxMDlGQUNIOTkzLmpwZyJ9ggEM5LiZ5aea6L6b5qOuigESNzA4NDkyNzc2MDAxMTAwMTExMKGcATiinAFAgwNSFnJvb20yMDE3MDExNjE3MzcxODFfUjeCARcyMDAwMV8wXzM4N18wXzBfMF8wXzBfMA%3D%3D";
		System.out.println("\u7459\uff45\u5e07\u9353\u5d87\u6b91\u6fb6\u0443\u76ac\u951b\ufffd" + bodyInfo.getBytes().length);
		
		String compressInfo = compress(bodyInfo);
		System.out.println(compressInfo);
		System.out.println("\u9358\u5b2c\u7f09\u935a\u5ea3\u6b91\u6fb6\u0443\u76ac\u951b\ufffd" + compressInfo.getBytes().length);
		System.out.println("\u7459\uff45\u5e07\u935a\u5ea3\u6b91\u6fb6\u0443\u76ac\u951b\ufffd" + uncompress(compressInfo).getBytes().length);
	}

}
