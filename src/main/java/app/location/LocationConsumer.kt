package app.location

import fu.Single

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
