/*
 * Encrypts and decrypts short strings with an RSA key pair held in the Android key store under the
 * alias "encryptionkey". The constructor opens the key store and creates the pair only when it is
 * missing, and encrypt and decrypt then look up the entry again on each call. Encryption uses the
 * certificate's public key and returns Base64 text, and decryption reverses this with the private
 * key and trims the result. Null input is rejected, empty input is returned unchanged, and any
 * other failure is logged and rethrown as EncryptionException.
 */
package app.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import au.com.valrevan.encryption.EncryptionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import logging.Logger2;

/**
 * Used to encrypt/decrypt using device own credentials
 */
public class RsaEncryptor implements Encryptor {

    /**
     * Loaded Android key store, shared by every call and holding the one key pair this class uses.
     */
    private final KeyStore keyStore;

    public RsaEncryptor(Context activityContext) throws EncryptionException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The key store has to be loaded, here with no load parameter, before its aliases or
            // entries can be read.
            keyStore.load(null);

            //Create new key if needed
            if (!keyStore.containsAlias("encryptionkey")) {
                // The pair is only generated when the alias is absent, so an existing pair is
                // reused across instances and anything it encrypted stays decryptable.
                createRsaKey("encryptionkey");
            }
        } catch (KeyStoreException | IOException | IllegalStateException | NoSuchAlgorithmException | CertificateException | InvalidAlgorithmParameterException | NullPointerException | NoSuchProviderException exception) {
            // Any key store, provider or generation failure ends construction, so a caller never
            // receives an instance without a loaded key store.
            String message = "Could not be initialised ";
            Logger2.withTag("RsaEncryptionImpl").logError(exception, message);
            throw new EncryptionException(message, exception);
        }
    }

    // Generates an RSA key pair for the given alias in the Android key store
    private void createRsaKey(String alias) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, IllegalStateException {
        // The pair allows both encryption and decryption with no padding and no required
        // randomization, which the RSA/ECB/NoPadding cipher below relies on. The 2048-bit size
        // makes each block 256 bytes.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
                .setKeySize(2048)
                .build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        generator.initialize(spec);
        // Generating through the AndroidKeyStore provider stores the pair under the alias, so the
        // returned pair is not needed here.
        generator.generateKeyPair();
    }

    @Override
    public String encrypt(String decryptedString) throws EncryptionException {
        if (decryptedString == null) throw new IllegalArgumentException("the encrypted value can not be null");
        if (decryptedString.isEmpty()) return decryptedString;
        CipherOutputStream cipherOutputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // Encrypt the text
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("encryptionkey", null);
            // Encryption needs only the public key, taken from the certificate stored with the
            // entry.
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();
            // With no padding, the UTF-8 bytes of the input must fit in one 256-byte block. A
            // longer value makes the cipher fail, and that failure ends as an EncryptionException.
            Cipher input = Cipher.getInstance("RSA/ECB/NoPadding");
            input.init(Cipher.ENCRYPT_MODE, publicKey);

            outputStream = new ByteArrayOutputStream();
            cipherOutputStream = new CipherOutputStream(outputStream, input);
            cipherOutputStream.write(decryptedString.getBytes("UTF-8"));
            // Closing the cipher stream runs the final cipher step and flushes its output into
            // outputStream. Reading the bytes before this close would give an incomplete result.
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            // Base64.DEFAULT output can contain line breaks, and decrypt decodes with the same
            // flag so it accepts them.
            return Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (Exception exception) {
            String message = "Could not be encrypt string";
            Logger2.withTag("RsaEncryptionImpl").logError(exception, message);
            throw new EncryptionException(message, exception);
        } finally {
            // Closes both streams again in case an exception skipped the close above. Close errors
            // are ignored so they cannot replace the returned value or the thrown exception.
            if (outputStream != null) try {
                outputStream.close();
            } catch (IOException ignore) {
            }
            if (cipherOutputStream != null) try {
                cipherOutputStream.close();
            } catch (IOException ignore) {
            }
        }
    }

    @Override
    public String decrypt(String encryptedString) throws EncryptionException {
        if (encryptedString == null) throw new IllegalArgumentException("the encrypted value can not be null");
        if (encryptedString.isEmpty()) return encryptedString;
        CipherInputStream cipherInputStream = null;
        ByteArrayInputStream source = null;
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("encryptionkey", null);

            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            Cipher output = Cipher.getInstance("RSA/ECB/NoPadding");
            output.init(Cipher.DECRYPT_MODE, privateKey);

            // The input must be Base64 text as produced by encrypt. Malformed input throws here
            // and is reported as EncryptionException.
            source = new ByteArrayInputStream(Base64.decode(encryptedString, Base64.DEFAULT));
            cipherInputStream = new CipherInputStream(source, output);
            // Reads the decrypted block byte by byte until end of stream, collecting the bytes in
            // a list because the output length is not known in advance.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            // Without padding, the decrypted block can come back with zero bytes in front of the
            // original text, and trim drops these. Trim also strips any leading or trailing
            // whitespace, so an original value with such whitespace does not round-trip exactly.
            return new String(bytes, 0, bytes.length, "UTF-8").trim();
        } catch (Exception exception) {
            // The encrypted input is part of the message, so it appears in the log whenever a
            // decryption fails.
            String message = "Could not be decrypt string: " + encryptedString;
            Logger2.withTag("RsaEncryptionImpl").logError(exception, message);
            throw new EncryptionException(message, exception);
        } finally {
            if (source != null) try {
                source.close();
            } catch (IOException ignore) {
            }
            if (cipherInputStream != null) try {
                cipherInputStream.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Deletes the key pair from the key store, if present.
     *
     * @throws EncryptionException
     */
    public void deleteKey() throws EncryptionException {
        try {
            // Checking the alias first makes deleting a missing key a no-op. After deletion, the
            // next RsaEncryptor constructed creates a new pair, and values encrypted with the old
            // pair can no longer be decrypted.
            if (keyStore.containsAlias("encryptionkey")) {
                keyStore.deleteEntry("encryptionkey");
            }
        } catch (KeyStoreException e) {
            Logger2.withTag("RsaEncryptionImpl").logError(e, "Could not delete alias");
            throw new EncryptionException("Could not delete alias", e);
        }
    }
}
