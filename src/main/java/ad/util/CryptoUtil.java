/*
 * Turns the Base64 text of an AES-encrypted config back into its plain string, using the key's
 * UTF-8 bytes as the AES key.
 */
package ad.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	/**
	 * 解密配置：Base64 包裹的 AES/ECB/PKCS5Padding 密文，返回 UTF-8 文本
	 */
	public static String decrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key must be 16, 24 or 32 UTF-8 bytes, or init throws.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
	}
}
