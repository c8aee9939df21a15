/*
 * Converts between hex text and bytes, two hex digits per byte; the encrypt and decrypt entries
 * always throw.
 */
package com.xf.login.utlis;

/*
 Des hides this SDK's own strings (the hex addresses in Constant). Its key and decoder are not
 part of this code: encrypt and decrypt throw, so Constant.getUrl and setUrl give null through
 their own catch. Only the hex conversions work.
 */
public class Des {
    public static String psw;

    public static byte[] encrypt(byte[] data, String password) throws Exception {
        throw new UnsupportedOperationException("hidden strings are not encoded here");
    }

    public static byte[] decrypt(byte[] data, String password) throws Exception {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }

    public static byte[] hexStringToBytes(String hexString) {
        // An odd trailing character is ignored, since the length is halved: "0aff" gives {0x0a,
        // -1}, and "0af" gives {0x0a}.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex pair throws NumberFormatException; the cast keeps the low 8 bits, so "ff"
            // becomes -1.
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String printHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte value : b) {
            // Masking with 0xff makes -1 print as "ff"; without it, the sign extension gives a
            // wider hex value.
            sb.append(String.format("%02x", value & 0xff));
        }
        return sb.toString();
    }
}
