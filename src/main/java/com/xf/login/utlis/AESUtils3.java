/*
 * Encrypts text to one line of Base64 and decrypts it back, for the user-data file written on
 * external storage. A new Cipher is made on every call, so callers never share cipher state
 * between threads or calls. The same key serves both directions, so only text made by encrypt can
 * be read back.
 */
package com.xf.login.utlis;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 用户数据文件的 AES 加解密，密文为一行 Base64
 */
public class AESUtils3 {
    private static final String KEY = "3hBXrGC9H733tgLM";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The UTF-8 bytes of KEY are the AES key; their length must be 16, 24 or 32 bytes, or init
        // throws.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
        return cipher;
    }

    public static String encrypt(String content) {
        try {
            // NO_WRAP keeps the Base64 free of line breaks, so the ciphertext fits on the single
            // line that LoginHelpersTest reads from the file; a null content ends as a
            // RuntimeException.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 读不出的内容返回 ""
     */
    public static String decrypt(String content) {
        try {
            // A caller cannot tell empty plaintext apart from failed input such as bad Base64, bad
            // padding or null, because both give "".
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
