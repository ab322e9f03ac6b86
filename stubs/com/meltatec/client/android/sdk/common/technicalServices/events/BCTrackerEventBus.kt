// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus (no registry serves the SDK): hands each published event to every subscriber's methods that take a BcTrackerEvent.
package com.meltatec.client.android.sdk.common.technicalServices.events

import com.meltatec.client.android.sdk.events.BcTrackerEvent

object BCTrackerEventBus {
    private val subscribers = mutableListOf<Any>()

    @Synchronized
    fun subscribe(subscriber: Any) {
        if (subscriber !in subscribers) {
            subscribers.add(subscriber)
        }
    }

    @Synchronized
    fun unsubscribe(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun publish(event: BcTrackerEvent) {
        val current = synchronized(this) { subscribers.toList() }
        for (subscriber in current) {
            subscriber.javaClass.methods
                .filter { it.parameterTypes.size == 1 && it.parameterTypes[0] == BcTrackerEvent::class.java }
                .forEach { it.invoke(subscriber, event) }
        }
    }
}
