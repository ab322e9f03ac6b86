package app.preference

import app.option.Option
import com.valrevan.service.api.preference.model.MicroDto
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Preference repository
 */
interface PreferenceRepository {

    /**
     * Retrieves the value of a preference from the local store or, if missing, its default value
     * via [AllPreferencesDto], merged with the value resolved from the cache or the API.
     */
    fun <O, M : MicroDto<O>> getPreference(className: Class<M>): Observable<Option<O?>>

    /**
     * Reads the local store only. A missing or invalid micro gives an empty option.
     */
    fun <O, M : MicroDto<O>> getCachedPreferenceValue(className: Class<M>): Single<Option<O?>>

    /**
     * setPreference caches before the service call; updatePreference caches after it responds.
     */
    fun <O, M : MicroDto<O>> setPreference(micro: M): Observable<M>

    fun <O, M : MicroDto<O>> updatePreference(micro: M): Observable<M>
}
