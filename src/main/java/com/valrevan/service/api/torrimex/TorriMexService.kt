/*
 * Declares TorriMex data retrieval and opt-in or opt-out, each returning an RxJava Single that
 * emits one result or an error.
 */
package com.valrevan.service.api.torrimex

import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto

import io.reactivex.Single

interface TorriMexService {
    companion object {
        const val REQUEST_TORRIMEX_DATA: String = "getTorriMexData"
    }

    fun getTorriMexData(): Single<TorriMexDataDto>

    fun optInOutTorriMex(isOptIn: Boolean): Single<TorriMexOptInOutDto>
}
