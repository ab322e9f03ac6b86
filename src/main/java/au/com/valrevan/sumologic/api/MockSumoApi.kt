package au.com.valrevan.sumologic.api

import io.reactivex.Completable
import okhttp3.RequestBody

/**
 * Ignores key and requestbody; every call just returns b_2.complete().
 */
class MockSumoApi : SumoApi {
    override fun pushSumoEvent(key: String, requestbody: RequestBody): Completable {
        return Completable.complete()
    }
}
