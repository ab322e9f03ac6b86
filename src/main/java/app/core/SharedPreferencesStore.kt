/*
 * Implements TypedPreferences on the context's default SharedPreferences, with change notification
 * through repoChangeListener. Each put and remove writes first and then passes the key to
 * repoChangeListener.onNext. The observe methods listen to that same subject through observeKey
 * and re-read the stored value on each emission. reset clears everything and deletes the file
 * without notifying.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import Gu.a_2
import io.reactivex.Observable

class SharedPreferencesStore(
        private val context: Context,
        private val repoChangeListener: a_2<String>
) : TypedPreferences {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private fun observeKey(key: String): Observable<String> {
        // just(key) emits once on subscribe, so a stream delivers the current value before any
        // later change; filter drops writes to other keys.
        return Observable.merge(repoChangeListener, Observable.just(key))
                                 .filter { key == it }
    }

    override fun count(): Int {
        return preferences.all.size
    }

    override fun hasStringIn(key: String, set: Set<String>): Boolean {
        // edit {} applies asynchronously but updates memory at once, so observers reading after
        // onNext see the new set.
        preferences.edit { putStringSet(key, set) }

        repoChangeListener.onNext(key)

        // Always true, since the asynchronous write reports no result.
        return true
    }

    override fun putString(key: String, `val`: String): Boolean {
        preferences.edit { putString(key, `val`) }

        repoChangeListener.onNext(key)

        return true
    }

    override fun observeBoolean(key: String, _default: Boolean): Observable<Boolean> {
        // Reads on each emission, so the default appears whenever the key is absent.
        return observeKey(key).map {
            getBoolean(key, _default)
        }
    }

    override fun getBoolean(key: String, _default: Boolean): Boolean {
        return preferences.getBoolean(key, _default)
    }

    override fun getInt(key: String, _default: Int): Int {
        return preferences.getInt(key, _default)
    }

    override fun getLong(key: String, _default: Long): Long {
        return preferences.getLong(key, _default)
    }

    override fun getString(key: String, _default: String): String {
        return getStringOrNull(key) ?: _default
    }

    override fun observeString(key: String): Observable<String> {
        // While the key is absent, nothing is emitted for that change instead of a null.
        return observeKey(key).flatMap {
            getStringOrNull(it)?.let { value -> Observable.just(value) } ?: Observable.empty<String>()
        }
    }

    override fun getKeysWithPrefix(keyPrefix: String): List<String> {
        // Scans every stored entry on each call.
        return preferences.all.keys
                .filter { it.startsWith(keyPrefix) }
    }

    override fun getStringOrNull(key: String): String? {
        return preferences.getString(key, null)
    }

    override fun getStringSet2(key: String): Set<String>? {
        return preferences.getStringSet(key, null)
    }

    override fun observeStringOrDefault(key: String, _default: String): Observable<String> {
        // Unlike observeString, a missing key emits the default.
        return observeKey(key).map {
            getString(key, _default)
        }
    }

    override fun putBoolean(key: String, `val`: Boolean): Boolean {
        preferences.edit { putBoolean(key, `val`) }

        repoChangeListener.onNext(key)

        return true
    }

    override fun putInt(key: String, `val`: Int): Boolean {
        preferences.edit { putInt(key, `val`) }

        repoChangeListener.onNext(key)

        return true
    }

    override fun putLong(key: String, `val`: Long): Boolean {
        preferences.edit { putLong(key, `val`) }

        repoChangeListener.onNext(key)

        return true
    }

    override fun remove(key: String) {
        preferences.edit { remove(key) }

        // Removal notifies as well, so observeStringOrDefault emits the default and observeString
        // emits nothing.
        repoChangeListener.onNext(key)
    }

    override fun reset() {
        // No key is passed to repoChangeListener here, so open streams do not re-read after the
        // clear.
        preferences.edit { clear() }

        // also delete the backing preferences file
        context.deleteSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context))
    }
}
