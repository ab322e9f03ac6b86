/*
 * Stores typed values in a SharedPreferences file named by uniqueId and announces each put by
 * pushing the key into a shared BehaviorSubject. The observe methods filter that subject by key
 * and re-read the stored value on each match, so observers see the current value on subscribe and
 * again after each put made through this class. Because the subject replays its latest key, an
 * observer may get the same value twice on subscribe. remove and reset push nothing, so observers
 * aren't told of them.
 */
package app.core

import Xx.a_2
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PreferenceStore(
    private val context: Context,
    private val repoChangeListener: BehaviorSubject<String>,
    uniqueId: String
) : TypedPreferences {
    /**
     * Private to the app; each uniqueId gets its own file.
     */
    private val userPrefs: SharedPreferences =
        context.getSharedPreferences(uniqueId, Context.MODE_PRIVATE)
    /**
     * The default shared preferences file, shared across all users.
     */
    private val appPrefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    init {
        // Move residual settings (while "pin_enabled" is still in the app preferences) to user preferences
        try {
            // "pin_enabled" still present in the app file marks the move as not done. The copy
            // runs before the removal, so if it throws, the key stays and the next construction
            // tries again; failures are logged and never thrown.
            if (appPrefs.hasKey("pin_enabled")) {
                appPrefs.copyKeysExcept(userPrefs, reservedKeys)
                appPrefs.removeKeys("pin_enabled")
            }
        } catch (t: Throwable) {
            a_2.a.f(t, "Failed to copy keys from app preferences to user preferences")
        }
    }

    override fun count(): Int {
        return userPrefs.all.size
    }

    /**
     * Writes the set under key and announces it, as the put methods do; the result is always true.
     */
    override fun hasStringIn(key: String, set: Set<String>): Boolean {
        val editor = userPrefs.edit()
        editor.putStringSet(key, set)
        editor.apply()
        repoChangeListener.onNext(key)
        return true
    }

    /**
     * apply updates memory at once and writes to disk later, so observers re-reading after onNext
     * see the new value. The result is always true, even if the disk write fails.
     */
    override fun putString(key: String, `val`: String): Boolean {
        val editor = userPrefs.edit()
        editor.putString(key, `val`)
        editor.apply()
        repoChangeListener.onNext(key)
        return true
    }

    /**
     * Maps each matching key to a fresh read, falling back to default when the key is absent.
     */
    override fun observeBoolean(key: String, default: Boolean): Observable<Boolean> {
        return observeKey(key).map { getBoolean(key, default) }
    }

    override fun getBoolean(key: String, default: Boolean) = userPrefs.getBoolean(key, default)

    override fun getInt(key: String, default: Int) = userPrefs.getInt(key, default)

    override fun getLong(key: String, default: Long) = userPrefs.getLong(key, default)

    override fun getString(key: String, default: String) = getStringOrNull(key) ?: default

    /**
     * A missing string emits nothing for that change rather than a default, so the stream can stay
     * silent.
     */
    override fun observeString(key: String): Observable<String> {
        return observeKey(key).flatMap {
            getStringOrNull(it)?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    /**
     * Scans every stored key on each call.
     */
    override fun getKeysWithPrefix(keyPrefix: String): MutableList<String> {
        val keys = mutableListOf<String>()

        userPrefs.all.keys.forEach {
            if ((it).startsWith(keyPrefix)) {
                keys.add(it)
            }
        }

        return keys
    }

    /**
     * Null when the key is absent.
     */
    override fun getStringOrNull(key: String) = userPrefs.getString(key, null)

    override fun getStringSet2(key: String): Set<String>? = userPrefs.getStringSet(key, null)

    override fun observeStringOrDefault(key: String, default: String): Observable<String> {
        return observeKey(key).map {
            getString(key, default)
        }
    }

    override fun putBoolean(key: String, `val`: Boolean): Boolean {
        val editor = userPrefs.edit()
        editor.putBoolean(key, `val`)
        editor.apply()
        repoChangeListener.onNext(key)
        return true
    }

    override fun putInt(key: String, `val`: Int): Boolean {
        val editor = userPrefs.edit()
        editor.putInt(key, `val`)
        editor.apply()
        repoChangeListener.onNext(key)
        return true
    }

    override fun putLong(key: String, `val`: Long): Boolean {
        val editor = userPrefs.edit()
        editor.putLong(key, `val`)
        editor.apply()
        repoChangeListener.onNext(key)
        return true
    }

    override fun remove(key: String) {
        val editor = userPrefs.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Clears only the per-user file; the app preferences are untouched.
     */
    override fun reset() {
        userPrefs.edit().clear().apply()
    }

    fun moveKeysToUserPrefs(keys: List<String>) {
        userPrefs.copyKeysTo(appPrefs, keys)
    }

    // Emits the key once up front and again whenever that key changes
    private fun observeKey(key: String) = Observable.merge(repoChangeListener, Observable.just(key))
        .filter { key == it }

    companion object {
        /**
         * A new list is built on each read; these keys are skipped when settings move from the app
         * file, so they stay there.
         */
        val reservedKeys: List<String>
            get() = listOf("all_users", "default_env")
    }
}
