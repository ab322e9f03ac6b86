package com.valrevan.service.api.torrimex

import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto

import fu.v_2

interface TorriMexService {
    companion object {
        const val REQUEST_TORRIMEX_DATA: String = "getTorriMexData"
    }

    fun getTorriMexData(): v_2<TorriMexDataDto>

    /**
     * true opts in and false opts out, so one call covers both.
     */
    fun optInOutTorriMex(isOptIn: Boolean): v_2<TorriMexOptInOutDto>
}
