package au.com.valrevan.sumologic.api

import ax.H_2
import fu.b_2

/**
 * Ignores key and requestbody; every call just returns b_2.complete().
 */
class MockSumoApi : SumoApi {
    override fun pushSumoEvent(key: String, requestbody: H_2): b_2 {
        return b_2.complete()
    }
}
