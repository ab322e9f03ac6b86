/*
 * Reads and writes typed user preferences through ChannelServicesAPI. AllPreferencesDto.getName
 * turns each preference class into its backend name, and a class with no name fails before any
 * request is made. Values implementing HackAdjustableOnTheFly get cleanOutHack after they arrive
 * and reApplyHack before they are sent. Every result is tagged through snitchToAnalytics.
 */
package com.valrevan.service.api.preference


import com.valrevan.service.api.preference.PreferenceService.Companion.REQUEST_GET_PREFERENCE
import com.valrevan.service.api.preference.PreferenceService.Companion.REQUEST_GET_PREFERENCES
import com.valrevan.service.api.preference.PreferenceService.Companion.REQUEST_SET_PREFERENCE

import analytics2.Analytics
import app.option.Option
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.preference.model.AllPreferencesDto
import com.valrevan.service.api.preference.model.HackAdjustableOnTheFly
import com.valrevan.service.api.preference.model.MicroDto
import io.reactivex.Single

class PreferenceServiceImpl(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics)
    : BaseChannelService(channelServicesAPI, analytics),
        PreferenceService {

    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                macServiceThrowableOld.message
        )
    }

    override fun <M : MicroDto<*>> getPreference(tClass: Class<M>): Single<Option<M>> {
        // An unknown class yields an error Single carrying a MacServiceThrowable, not an empty
        // Option.
        val name = AllPreferencesDto.getName(tClass) ?: return Single.error<Option<M>>(MacServiceThrowable("No matching names"))
        // micro is null when the response has no preference or get finds nothing for tClass; that
        // null is passed to Option.of unchanged.
        return channelServicesAPI.getPreference(name).map { wrapper ->
            val micro: M? = wrapper.preference?.get<M>(tClass)
            if (micro != null && micro is HackAdjustableOnTheFly) {
                micro.cleanOutHack()
            }

            return@map Option.of(micro)
        }.snitchToAnalytics(REQUEST_GET_PREFERENCE)
    }

    override fun getPreferences(): Single<List<MicroDto<*>>> =
        channelServicesAPI.getPreferences().map {
            // A null preference collection becomes an empty list instead of an error; each element
            // is cleaned in place and returned as the same object.
            it.preference?.toList()?.map {
                if (it is HackAdjustableOnTheFly) {
                    it.cleanOutHack()
                }
                it
            } ?: emptyList()
        }.snitchToAnalytics(REQUEST_GET_PREFERENCES)

    override fun <M : MicroDto<*>> setPreference(micro: M): Single<SuccessResultDto> {
        // The hack is reapplied before the name lookup, so it runs even when the lookup below
        // fails.
        if (micro is HackAdjustableOnTheFly) {
            micro.reApplyHack()
        }
        // An unknown class here fails with UnsupportedOperationException, unlike the
        // MacServiceThrowable that getPreference uses.
        val name = AllPreferencesDto.getName(micro.javaClass) ?: return Single.error(UnsupportedOperationException("make sure there is a matching name here"))
        return channelServicesAPI.setPreference(name, micro).snitchToAnalytics(REQUEST_SET_PREFERENCE)
    }
}
