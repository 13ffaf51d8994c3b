/*
 * Holds three RSA keys in a process-wide singleton. The server public key comes from the asset
 * server_public_key.pem and is used by encrypt; the client public key comes from
 * client_public_key.pem; the private key is assembled from secret fragments and used by sign. Both
 * operations return hex text from SsoManager.toHexString, or null when anything fails.
 */
package app.login;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaHelper {
	private static final String TAG = "f";

	private PublicKey serverPublicKey = null;  //后台服务器加密用公钥
	private PublicKey clientPublicKey = null;
	private PrivateKey privateKey = null;   //私钥

	private static RsaHelper instance = null;

	/**
	 * The loads run in a fixed order inside one try, so a failure loading the server key skips the
	 * client and private keys; the error is only logged and those fields stay null.
	 */
	private RsaHelper(Context context) {
		try {
			if (serverPublicKey == null) {
				loadServerPublicKey(context);
			}
			if (clientPublicKey == null) {
				loadClientPublicKey(context);
			}
			if (privateKey == null) {
				loadPrivateKey();
			}
		} catch (Exception e) {
			SsoLog.errorTagged(TAG, e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Synchronized so concurrent callers share one instance; while any key is still null a new
	 * instance is built, so a failed load is retried on every call until all three keys load.
	 */
	public static synchronized RsaHelper getInstance(Context context) {
		if (instance == null) {
			instance = new RsaHelper(context);
		} else {
			if (instance.serverPublicKey == null
					|| instance.clientPublicKey == null
					|| instance.privateKey == null) {
				instance = new RsaHelper(context);
			}
		}
		return instance;
	}

	private void loadPrivateKey() throws Exception {
		try {
			KeyFactory keyFactory;

			StringBuilder pkcs8 = new StringBuilder();
			// Joins fragments 1 through 13, each followed by a carriage return, into one Base64
			// text that is decoded as a PKCS#8 key.
			for (int i = 1; i < 14; i++) {
				pkcs8.append(SsoManager.getSecretByIndex(i));
				pkcs8.append('\r');
			}
			// base64 decode
			byte[] encKey = Base64Util.decode(pkcs8.toString());

			// private key
			PKCS8EncodedKeySpec prkSpec = new PKCS8EncodedKeySpec(encKey);

			// From Android P on, the default provider is used; older releases ask for the BC
			// provider by name.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                keyFactory = KeyFactory.getInstance("RSA");
            }
            else {
                keyFactory = KeyFactory.getInstance("RSA", "BC");
            }

			
			this.privateKey = keyFactory.generatePrivate(prkSpec);
		} catch (RuntimeException e) {
			throw new Exception("公钥输入流为空");
		}
	}

	private void loadServerPublicKey(Context context) throws Exception {
		try {
			BufferedReader br;

			br = new BufferedReader(new InputStreamReader(context.getAssets().open("server_public_key.pem")));

			StringBuilder pkcs8Lines = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				// Drops the armor lines, which start with '-', and keeps the Base64 body; a blank
				// line makes charAt(0) throw, which surfaces as the generic error below.
				if (line.charAt(0) != '-') {
					pkcs8Lines.append(line);
					pkcs8Lines.append('\r');
				}
			}
			br.close();

			// base64 decode
			byte[] encKey = Base64Util.decode(pkcs8Lines.toString());

			// public key
			X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(encKey);

			KeyFactory keyFactory = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				keyFactory = KeyFactory.getInstance("RSA");
			}
			else {
				keyFactory = KeyFactory.getInstance("RSA", "BC");
			}
			this.serverPublicKey = keyFactory.generatePublic(pubSpec);

		} catch (IOException e) {
			throw new Exception("公钥数据流读取错误");
		} catch (Exception e) {
			throw new Exception("公钥输入流为空");
		}
	}

	private void loadClientPublicKey(Context context) throws Exception {
		try {
			BufferedReader br;

			br = new BufferedReader(new InputStreamReader(context.getAssets().open("client_public_key.pem")));

			StringBuilder pkcs8Lines = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				if (line.charAt(0) != '-') { //去掉“-----BEGIN PUBLIC KEY-----”和“-----END PUBLIC KEY-----”
					pkcs8Lines.append(line);
					pkcs8Lines.append('\r');
				}
			}
			br.close();

			// base64 decode
			byte[] encKey = Base64Util.decode(pkcs8Lines.toString());

			// public key
			X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(encKey);

			KeyFactory keyFactory = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				keyFactory = KeyFactory.getInstance("RSA");
			}
			else {
				keyFactory = KeyFactory.getInstance("RSA", "BC");
			}
			this.clientPublicKey = keyFactory.generatePublic(pubSpec);

		} catch (IOException e) {
			throw new Exception("公钥数据流读取错误");
		} catch (Exception e) {
			throw new Exception("公钥输入流为空");
		}
	}


	public final String encrypt(String plainText) {
		if (serverPublicKey == null) {
			SsoLog.error("mServerPublicKey == null");
			return null;
		}
		try {
			// PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, so a
			// 2048-bit key takes at most 245 UTF-8 bytes; longer input throws and this returns
			// null.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, serverPublicKey);
			byte[] output = cipher.doFinal(plainText.getBytes("UTF-8"));


			return SsoManager.toHexString(output);
		} catch (Exception e) {
			SsoLog.errorTagged(TAG, "RSAUtil-Exception", e);
		}
		return null;
	}


	/**
	 * 签名
	 */
	public final String sign(byte[] inputByte) {
		// Signs the input using SHA-256 and the private key; if that key failed to load, the call
		// fails and null is returned.
		Signature signature;
		try {
			signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(privateKey);
			signature.update(inputByte);
			return SsoManager.toHexString(signature.sign());
		}
		catch (Exception e) {
			SsoLog.errorTagged(TAG, "RSAUtil-Exception", e);
		}

		return null;
	}

}
