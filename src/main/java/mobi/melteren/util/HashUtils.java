/*
 * Produces lowercase hex digests of a string's bytes in the platform default charset, two digits
 * per byte, so SHA-256 gives 64 characters and MD5 gives 32. SHA-256 passes algorithm errors to
 * the caller, while MD5 catches them and returns an empty string.
 */
package mobi.melteren.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static String sha256Hex(String data) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-256");

        byte[] sha256hash;
        sha256hash = md.digest(data.getBytes());

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < sha256hash.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
            // pads each byte: 0x0a becomes "10a" and then "0a".
            hexString.append(Integer.toString((sha256hash[i] & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }

    public final static String md5Hex(String data) {
        String md5Str = "";
        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String hash = Integer.toHexString(0xFF & digest[i]);
                while (hash.length() < 2) {
                    hash = "0" + hash;
                }
                hexString.append(hash);
            }
            md5Str = hexString.toString();
        }catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        return md5Str;
    }
}
