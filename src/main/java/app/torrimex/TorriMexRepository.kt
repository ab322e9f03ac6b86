package app.torrimex

import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import fu.v_2

interface TorriMexRepository {

    /**
     * forceRefresh is handed to the cache lookup in the implementation.
     */
    fun fetchTorriMexData(forceRefresh: Boolean): v_2<TorriMexDataDto>

    fun optInOutTorriMex(isOptIn: Boolean): v_2<TorriMexOptInOutDto>

}
