/*
 * Keeps typed values as encrypted strings on top of a TypedPreferences store. A write goes from
 * the value through Serializer and then Encryptor into mRepository. A read comes back through
 * getStringOrNull, which decrypts, and getValue then deserializes unless a String is asked for.
 * Key-level calls such as remove, reset, count and prefix lookup are passed through unchanged.
 */
package app.data

import app.core.ObjectStore
import app.core.TypedPreferences
import app.crypto.Encryptor
import io.reactivex.Observable
import serialization2.Serializer
import timber.log.Timber

class EncryptedRepository(
    private val mRepository: TypedPreferences,
    private val mEncryption: Encryptor,
    private val mSerializer: Serializer
) : ObjectStore {

    /**
     * Each string that mRepository emits for key leads to a fresh getValue call for that key,
     * which decrypts and deserializes the stored value.
     */
    override fun <T> observeValue(
        `object`: Class<T>,
        key: String
    ): Observable<T> {
        return mRepository
            .observeString(key)
            .map { getTyped(`object`, key, it)}
    }

    /**
     * Returns false, and stores nothing, when encryption of the serialized form throws.
     */
    override fun <T> putValue(key: String, `object`: T): Boolean {
        return putString(key, mSerializer.serialize(`object`))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getValue(`object`: Class<T>, key: String): T {
        // A missing or undecryptable key skips the let block, so null is cast to T and returned.
        return getStringOrNull(key)?.let { result->
            // Strings are returned as stored, without deserializing
            if(`object` == String::class.java){
                return result as T
            }
            else {
                return mSerializer.deserialize(`object`, result)
            }
        } as T
    }

    /**
     * The default is serialized up front. When getValue finds nothing for the key, the emitted
     * string itself is deserialized, so a serialized default can still be decoded.
     */
    override fun <T> observeValueOrDefault(
        `object`: Class<T>,
        key: String,
        _default: T
    ): Observable<T> {
        return mRepository
            .observeStringOrDefault(key, mSerializer.serialize(_default))
            .map { getOrDeserialize(`object`, key, it)}
    }

    override fun putString(key: String, `val`: String): Boolean {
        val encrypted = try {
            mEncryption.encrypt(`val`)
        } catch (exception: Exception) {
            Timber.tag(TAG).e(exception)
            return false
        }
        mRepository.putString(key, encrypted)
        return true
    }

    override fun getString(key: String, _default: String): String {
        return getStringOrNull(key) ?: _default
    }

    /**
     * A missing key and a decryption failure both give null, so getString returns _default in
     * either case.
     */
    override fun getStringOrNull(key: String): String? {
        return mRepository.getStringOrNull(key)?.let { encrypted ->
            try {
                mEncryption.decrypt(encrypted)
            } catch (exception: Exception) {
                Timber.tag(TAG).e(exception)
                null
            }
        }
    }

    /**
     * Keys are stored as given, because only values are encrypted.
     */
    override fun remove(key: String) {
        mRepository.remove(key)
    }

    override fun reset() {
        mRepository.reset()
    }

    override fun count(): Int {
        return mRepository.count()
    }

    override fun getKeysWithPrefix(keyPrefix: String): List<String> {
        return mRepository.getKeysWithPrefix(keyPrefix)
    }

    /**
     * Falls back to _default whenever getValue yields null.
     */
    fun <T> getObjectOrDefault(`object`: Class<T>, key: String, _default: T) =
        getValue(`object`, key) ?: _default


    private fun <T> getTyped(
        type: Class<T>,
        key: String,
        value: String
    ) : T {
        return getValue(type, key)
    }

    private fun <T> getOrDeserialize(
        type: Class<T>,
        key: String,
        value: String
    ): T {

        return getValue(type, key)
            ?: mSerializer.deserialize(type, value)
    }

    companion object {
        private const val TAG = "EncryptedRepository"
    }
}
