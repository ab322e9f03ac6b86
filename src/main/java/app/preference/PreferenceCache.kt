/*
 * Declares a class-keyed store for preference micros: put takes a replace flag, and both lookups
 * may return null.
 */
package app.preference

import com.valrevan.service.api.preference.model.MicroDto

/**
 * Local store of the preference micros
 */
interface PreferenceCache {

    fun <O, M : MicroDto<O>> put(micro: M, forceReplace: Boolean): M

    fun <O, M : MicroDto<O>> getCache(className: Class<M>): M?

    operator fun <O, M : MicroDto<O>> get(className: Class<M>): M?
}
