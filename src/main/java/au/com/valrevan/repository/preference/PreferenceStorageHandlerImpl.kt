/*
 * Keeps one preference micro DTO per class in a SyncCache, under a key built from the class's
 * simple name. Reads go through get or getCache. put reads the stored value, keeps whichever of
 * the old and new values passes the timestamp check in shouldSaveNewMicro, writes that winner back
 * and returns it.
 */
package au.com.valrevan.repository.preference

import androidx.annotation.Keep
import app.cache2.SyncCache
import com.valrevan.service.api.preference.model.MicroDto
import app.preference.PreferenceCache

/**
 * Stores preference micro DTOs in the smart cache, keyed by their class name.
 */
@Keep
class PreferenceStorageHandlerImpl(
    private val mSmartCache: SyncCache
) : PreferenceCache {

    override fun <O, M : MicroDto<O>> get(className: Class<M>): M? =
        mSmartCache.get(className, keyFor(className))

    override fun <O, M : MicroDto<O>> getCache(className: Class<M>): M? =
        mSmartCache.getLocal(className, keyFor(className))

    // Keeps the stored micro unless the new one is newer or replacement is forced.
    override fun <O, M : MicroDto<O>> put(newMicro: M, forceReplace: Boolean): M =
        synchronized(newMicro.javaClass) {
            val currentMicro = get(newMicro.javaClass)

            if (shouldSaveNewMicro(currentMicro, newMicro, forceReplace)) {
                newMicro
            } else {
                currentMicro ?: newMicro
            }.also {
                mSmartCache.put(keyFor(it.javaClass), it)
            }
        }

    fun shouldSaveNewMicro(
        currentMicro: MicroDto<*>?,
        newMicro: MicroDto<*>?,
        forceReplace: Boolean,
    ): Boolean {
        if (forceReplace) return true
        if (newMicro == null) return false
        if (currentMicro == null) return true

        // Equal timestamps keep the stored micro, so a stored 100 and a new 100 gives false.
        return newMicro.timeStamp > currentMicro.timeStamp
    }

    companion object {
        private const val NAME = "Preference values"

        fun keyFor(className: Class<*>): String = NAME + className.simpleName
    }
}
