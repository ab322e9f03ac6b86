package com.valrevan.service.api.preference

import app.option.Option
import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.preference.model.MicroDto
import io.reactivex.Single

/**
 * Each MicroDto subclass must have a name in AllPreferencesDto; the implementation fails any call
 * for a class without one.
 */
interface PreferenceService : ValrevanService {
    companion object {

        /**
         * One request name per method, passed to snitchToAnalytics with each call.
         */
        const val REQUEST_GET_PREFERENCE  = "getPreference"
        const val REQUEST_GET_PREFERENCES = "getPreferences"
        const val REQUEST_SET_PREFERENCE  = "setPreference"
    }

    /**
     * Fetches the preferences of specific Type
     * @param tClass - Particular Class type of [MicroDto] to fetched for.
     *
     * @return
     *     An Option with the preference, else an empty Option. There is also a possibility of an error instead of empty output.
     */
    fun <M: MicroDto<*>> getPreference(tClass: Class<M>): Single<Option<M>>


    /**
     * @return
     *     Current user [List] of all preferences. Currently all preferences are returned and filtering by naming is not supported.
     */
    fun getPreferences(): Single<List<MicroDto<*>>>


    /**
     * Sets the preference of the micro.
     *  @param micro - A [M extends MicroDto<?>]
     * @return
     *     A non-null result indicating the success of the operation.
     */
    fun <M : MicroDto<*>> setPreference(micro: M): Single<SuccessResultDto>
}
