package app.location

import io.reactivex.Single

/**
 * Consumer of location api.
 */
interface LocationConsumer {

    /**
     * getLocationConsumers includes this consumer only when this emits true.
     */
    fun getLocationConsent(): Single<Boolean>

    fun getConsumerTag(): String
}
