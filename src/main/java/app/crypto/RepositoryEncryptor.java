package app.crypto;

import android.content.Context;
import android.util.Base64;

import au.com.valrevan.encryption.EncryptionException;

import java.security.SecureRandom;

import app.core.TypedPreferences;

import logging.Logger2;

/**
 * Provides the key used for encrypting all repositories.
 * The key is kept in preferences, RSA-encrypted when RSA is available.
 * <p>
 * Storage states:
 * 0:  REPOSITORY_KEY = not found
 * 1:  REPOSITORY_KEY != not found
 *     REPOSITORY_ENCRYPT = not set
 *     SDK SUPPORTED = no
 * 2:  REPOSITORY_KEY != not found
 *     REPOSITORY_ENCRYPT = no
 *     SDK SUPPORTED = yes
 * 3:  REPOSITORY_KEY != not found
 *     REPOSITORY_ENCRYPT = yes
 *     SDK SUPPORTED = yes
 */
public class RepositoryEncryptor {
    private final int sdkLevel;

    private final TypedPreferences repository;
    private Encryptor encryptor;
    private String cachedKey; // Can't be null nor empty

    public RepositoryEncryptor(@Deprecated String spLocalSalt, Context activityContext, TypedPreferences repository, int sdkLevel) throws EncryptionException {
        this.repository = repository;
        this.sdkLevel = sdkLevel;
        if (isKeyMissingWithData()) storeKey(spLocalSalt, false);
        if (isRsaSupported()) {
            try {
                encryptor = new RsaEncryptor(activityContext);
                if (shouldMigrateToRsa()) {
                    migrateKeyToRsa();
                }
            } catch (EncryptionException ignore) {
                // Continue without RSA
            }
        }
        cachedKey = loadOrCreateKey();
    }

    private boolean hasEncryptor() {
        return encryptor != null;
    }

    /**
     * Detects a repository that has data but no repository key, so that the key can be restored.
     *
     * @return true if the repository key is not defined but the repository is not empty
     */
    private boolean isKeyMissingWithData() {
        return repository.getStringOrNull("REPOSITORY_KEY") == null && repository.count() != 0;
    }

    /**
     * @return a random 16 byte salt, Base64 encoded
     */
    protected static String generateSalt() {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return Base64.encodeToString(salt, 0).trim();
    }

    private String loadOrCreateKey() throws EncryptionException {
        String storedKey = repository.getStringOrNull("REPOSITORY_KEY");
        boolean hasEncryptor = hasEncryptor();
        if (storedKey == null) { // 0
            String salt = generateSalt();
            validateSalt(salt, "not_set_yet");
            if (hasEncryptor) {
                String encrypted = encryptor.encrypt(salt);
                storeKey(encrypted, hasEncryptor);
                return salt;
            } else {
                storeKey(salt, hasEncryptor);
                return salt;
            }
        } else if (repository.getBoolean("REPOSITORY_ENCRYPT", false)) { // 3
            if (!hasEncryptor) throw new EncryptionException("Used to use rsa and now can not load it, need to reboot device");
            String decrypt = encryptor.decrypt(storedKey);
            validateSalt(decrypt, storedKey);
            return decrypt;
        } else { // 1, 2
            validateSalt(storedKey, storedKey);
            return storedKey; // Clear text key
        }
    }

    /**
     * We should migrate to RSA if we don't have it
     *
     * @return true if we should migrate into rsa
     */
    private boolean shouldMigrateToRsa() {
        boolean containsRepositoryKey = repository.getStringOrNull("REPOSITORY_KEY") != null;
        boolean containsEncrytionMigrationBit = repository.getBoolean("REPOSITORY_ENCRYPT", false);
        boolean rsaIsSupported = isRsaSupported();
        boolean hasRsa = hasEncryptor();
        return containsRepositoryKey && !containsEncrytionMigrationBit && rsaIsSupported && hasRsa;
    }

    private boolean isRsaSupported() {
        return sdkLevel >= 23;
    }

    private void storeKey(String key, boolean encrypted) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("can not be null or empty");
        repository.putString("REPOSITORY_KEY", key);
        repository.putBoolean("REPOSITORY_ENCRYPT", encrypted);
    }

    private void migrateKeyToRsa() {
        String currentKey = repository.getStringOrNull("REPOSITORY_KEY");
        try {
            String newKey = encryptor.encrypt(currentKey);
            storeKey(newKey, true);
        } catch (EncryptionException error) {
            Logger2.withTag("AesKeyProvider").logError(error, "Could not migrate key to use rsa");
        }
    }

    private void validateSalt(String salt, String source) throws EncryptionException {
        if (salt.length() == 0) throw new EncryptionException("Something went wrong while using the salt:" + salt + " from " + source);
    }

    public String getKey() {
        return cachedKey;
    }
}
