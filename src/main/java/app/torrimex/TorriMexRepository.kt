/*
 * Contract for loading TorriMex data, optionally forcing a refresh, and for opting in or out; both
 * return RxJava Singles.
 */
package app.torrimex

import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import io.reactivex.Single

interface TorriMexRepository {

    fun fetchTorriMexData(forceRefresh: Boolean): Single<TorriMexDataDto>

    fun optInOutTorriMex(isOptIn: Boolean): Single<TorriMexOptInOutDto>

}
