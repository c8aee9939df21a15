/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character hex text that
 * Des.printHexString builds; a null string throws NullPointerException.
 */
package com.xf.login.utlis;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utlis {

    /**
     * 小写十六进制的 MD5
     */
    public static String MD5(String str) {
        try {
            return Des.printHexString(MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wrap is not expected to run.
            throw new RuntimeException(e);
        }
    }
}
