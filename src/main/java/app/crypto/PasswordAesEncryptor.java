package app.crypto;

import au.com.valrevan.encryption.EncryptionException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger2;

/**
 * AES encryptor whose key is derived with PBKDF2 from built-in password parts and the given salt.
 */
public class PasswordAesEncryptor implements Encryptor {
    public static final char[] passwordChars = "PLACEHOLDER_PASSWORD_PART_1".toCharArray();
    public static final char[] saltChars = "PLACEHOLDER_PASSWORD_PART_2".toCharArray();
    public static final String logTag = PasswordAesEncryptor.class.getSimpleName();

    private final SecretKey secretKey;

    public PasswordAesEncryptor(String spLocalSalt) throws EncryptionException {
        if (spLocalSalt == null || spLocalSalt.length() == 0) throw new IllegalArgumentException("salt '" + spLocalSalt + "'must be non null and non empty");
        secretKey = deriveKey(concat(passwordChars, saltChars), spLocalSalt.getBytes());
    }

    /**
     * Converts the given byte to two hex chars and appends them to the
     * specified buffer.
     *
     * @param buf the buffer to append to
     * @param b   the byte to convert
     */
    private void appendHexByte(StringBuffer buf, byte b) {
        buf.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F));
        buf.append("0123456789ABCDEF".charAt(b & 0x0F));
    }

    private SecretKey deriveKey(char[] password, byte[] saltBytes) throws EncryptionException {
        try {
            // Up to 256 bits
            int maxAllowedKeyLength = Cipher.getMaxAllowedKeyLength("AES");
            int keyLength = Math.min(maxAllowedKeyLength, 256);

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(password, saltBytes, 100, keyLength);
            SecretKey secretKeyUnknownAlgorithm = factory.generateSecret(spec);
            return new SecretKeySpec(secretKeyUnknownAlgorithm.getEncoded(), "AES");
        } catch (NoSuchAlgorithmException | InvalidKeySpecException error) {
            String message = "Failed when generating key";
            Logger2.withTag(logTag).logError(error, message);
            throw new EncryptionException(message, error);
        }
    }

    private Cipher createCipher(int mode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, secretKey);
        return cipher;
    }

    /**
     * @param firstString string to use for first part
     * @param secondArray string to use for second part
     * @return string with the new content
     */
    private static char[] concat(char[] firstString, char[] secondArray) {
        char[] result = new char[firstString.length + secondArray.length];
        for (int i = 0; i < firstString.length; i++) result[i] = firstString[i];
        for (int i = 0; i < secondArray.length; i++) result[firstString.length + i] = secondArray[i];
        return result;
    }

    /**
     * Convert a string representing a hex dump to a byte
     * array that when converted to a string with
     * 'new String(byte[] b)' yields the original ascii string
     * See also: {@link #bytesToHex(byte[])}
     *
     * @param hex string representation of hex
     * @return byte array of the above hex string
     * @throws NumberFormatException
     */
    private byte[] hexToBytes(String hex) throws NumberFormatException {
        byte[] buf = new byte[hex.length() / 2];
        int j = 0;
        for (int i = 0; i < buf.length; i++) {
            buf[i] = Integer.valueOf(hex.substring(j, j + 2), 16).byteValue();
            j += 2;
        }
        return buf;
    }

    /**
     * Converts binary data (the input byte array b)
     * to its hex string representation.
     *
     * @param b The binary data to convert to hex
     * @return a string containing the input byte
     * array as a hex string, or an empty string for null.
     **/
    private String bytesToHex(byte[] b) {
        if (b == null) return "";
        StringBuffer buf = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) appendHexByte(buf, b[i]);
        return buf.toString();
    }

    @Override
    public String encrypt(String string) throws EncryptionException {
        if (string == null) throw new IllegalArgumentException("string can not be null");
        if (string.isEmpty()) return string;
        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            return bytesToHex(cipher.doFinal(string.getBytes()));
        } catch (Exception exception) {
            Logger2.withTag(logTag).logException(exception);
            throw new EncryptionException("Failed encrypting", exception);
        }
    }

    @Override
    public String decrypt(String string) throws EncryptionException {
        if (string == null) throw new IllegalArgumentException("string can not be null");
        if (string.isEmpty()) return string;
        try {
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            byte[] processedBytes = cipher.doFinal(hexToBytes(string));
            return new String(processedBytes);
        } catch (Exception exception) {
            Logger2.withTag(logTag).logException(exception);
            throw new EncryptionException("Failed decrypting", exception);
        }
    }

    public void smokeTest(String encryptedValue, String expectedClearValue) throws EncryptionException {
        String clearValue = null;
        if (encryptedValue == null) return;
        try {
            clearValue = decrypt(encryptedValue);
            if (!clearValue.equals(expectedClearValue)) throw new EncryptionException("Test failed!");
        } catch (EncryptionException error) {
            throw new EncryptionException("Failed smokeTest " + clearValue + " != " + expectedClearValue + ", when decrypting " + encryptedValue, error);
        }
    }
}
