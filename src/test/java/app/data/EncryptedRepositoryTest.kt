/*
 * Checks EncryptedRepository over a map-backed TypedPreferences and an encryptor that marks and
 * reverses text, so each stored value can be inspected as raw text. Objects are serialized with
 * Gson, encrypted and stored, then read back the reverse way. Strings come back without
 * deserialization. A stored value that fails to decrypt reads as null or as the caller's default.
 * An encryptor that throws makes a write return false and store nothing.
 */
package app.data

import app.core.TypedPreferences
import app.crypto.Encryptor
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import serialization2.GsonSerializer

class EncryptedRepositoryTest {

    /** Keeps strings in a map; only the members EncryptedRepository uses do any work. */
    private class MapPreferences : TypedPreferences {
        /**
         * Insertion-ordered backing map, exposed so tests can seed raw values and inspect what was
         * written.
         */
        val values = linkedMapOf<String, String>()
        override fun count() = values.size
        /**
         * Always reports success; the parameter name is escaped because val is a Kotlin keyword.
         */
        override fun putString(key: String, `val`: String): Boolean = values.put(key, `val`).let { true }
        override fun getString(key: String, _default: String) = values[key] ?: _default
        /**
         * Prefix match on the raw keys: prefix "sa" returns "saved" but not "name".
         */
        override fun getKeysWithPrefix(keyPrefix: String) = values.keys.filter { it.startsWith(keyPrefix) }
        override fun getStringOrNull(key: String) = values[key]
        override fun remove(key: String) { values.remove(key) }
        override fun reset() = values.clear()
        /**
         * Emits the current value once; later writes are not seen.
         */
        override fun observeString(key: String): Observable<String> = Observable.just(values[key] ?: "")
        override fun observeStringOrDefault(key: String, default: String): Observable<String> =
            Observable.just(values[key] ?: default)
        /**
         * Throwing from every non-string member makes any such call by the repository fail the
         * test.
         */
        override fun putBoolean(key: String, value: Boolean) = throw UnsupportedOperationException()
        override fun getBoolean(key: String, defaultValue: Boolean) = throw UnsupportedOperationException()
        override fun observeBoolean(key: String, defaultValue: Boolean): Observable<Boolean> = throw UnsupportedOperationException()
        override fun putInt(key: String, value: Int) = throw UnsupportedOperationException()
        override fun getInt(key: String, defaultValue: Int) = throw UnsupportedOperationException()
        override fun putLong(key: String, value: Long) = throw UnsupportedOperationException()
        override fun getLong(key: String, defaultValue: Long) = throw UnsupportedOperationException()
        override fun getStringSet2(key: String) = throw UnsupportedOperationException()
        override fun hasStringIn(key: String, options: Set<String>) = throw UnsupportedOperationException()
    }

    /** Reverses the text; a value not written by it fails to decrypt. */
    private class ReversingEncryptor : Encryptor {
        /**
         * For example, "ab" is stored as "enc:ba", so a stored value can be checked for the
         * prefix.
         */
        override fun encrypt(string: String) = "enc:" + string.reversed()
        override fun decrypt(string: String): String {
            if (!string.startsWith("enc:")) throw IllegalStateException("not encrypted")
            return string.removePrefix("enc:").reversed()
        }
    }

    /**
     * A data class, so the object read back compares by field values.
     */
    private data class Saved(val name: String, val count: Int)

    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * map.
     */
    private val preferences = MapPreferences()
    private val repository = EncryptedRepository(preferences, ReversingEncryptor(), GsonSerializer())

    @Test
    fun objectsAreStoredOnlyAsCiphertextAndReadBack() {
        assertTrue(repository.putValue("saved", Saved("a", 2)))

        /**
         * The raw stored text carries the encryptor's prefix, so no plain JSON reached the
         * preferences.
         */
        assertTrue(preferences.values.getValue("saved").startsWith("enc:"))
        assertEquals(Saved("a", 2), repository.getValue(Saved::class.java, "saved"))
    }

    @Test
    fun stringsAreReturnedAsStoredWithoutDeserializing() {
        repository.putString("name", "plain text")

        // Asking for String returns the decrypted text as it is, instead of parsing it as JSON.
        assertEquals("plain text", repository.getValue(String::class.java, "name"))
    }

    @Test
    fun aValueThatFailsToDecryptReadsAsMissing() {
        // Written straight into the map without encryption, so decrypt throws when it is read.
        preferences.values["broken"] = "written elsewhere"

        assertNull(repository.getStringOrNull("broken"))
        assertEquals("fallback", repository.getString("broken", "fallback"))
        // The object read falls back to the supplied default as well.
        assertEquals(Saved("d", 0), repository.getObjectOrDefault(Saved::class.java, "broken", Saved("d", 0)))
    }

    @Test
    fun anEncryptionFailureWritesNothing() {
        // Shares the same map, which must still be empty after the failed write.
        val failing = EncryptedRepository(preferences, object : Encryptor {
            override fun encrypt(string: String): String = throw IllegalStateException("no key")
            override fun decrypt(string: String): String = string
        }, GsonSerializer())

        // The encryptor's exception does not propagate; the write reports false instead.
        assertFalse(failing.putString("key", "value"))
        assertTrue(preferences.values.isEmpty())
    }
}
