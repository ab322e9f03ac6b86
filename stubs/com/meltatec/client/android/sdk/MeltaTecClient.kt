// Stands for the MeltaTec SDK's client, com.meltatec.client.android.sdk.MeltaTecClient (no registry serves the SDK): a plain stand-in that keeps the client's state, session ID, context and masking, tells its listeners, and collects and sends nothing.
package com.meltatec.client.android.sdk

import android.app.Activity
import android.app.Application
import com.meltatec.client.android.sdk.common.core.context.ContextIDCacheImpl
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.LogLevel
import com.meltatec.client.android.sdk.contract.State
import com.meltatec.client.android.sdk.contract.events.INewSessionStartedEventListener
import com.meltatec.client.android.sdk.contract.events.IStateChangedEventListener
import com.meltatec.client.android.sdk.contract.events.NewSessionStartedEvent
import com.meltatec.client.android.sdk.contract.events.StateChangedEvent
import java.util.concurrent.atomic.AtomicInteger

object MeltaTecClient {
    var logLevel: LogLevel? = null

    var state: State = State.STOPPED
        private set

    var customerBrand: String? = null

    var serverUrl: String? = null
        private set

    var customerID: String? = null
        private set

    var customerSessionID: String? = null
        private set

    var contextName: String? = null
        private set

    var coordinatesMasking = false
        private set

    var options: ExtendedOptions? = null
        private set

    /** The ID of the current context; it moves on each context change. */
    val contextIDCache = ContextIDCacheImpl()

    private val eventId = AtomicInteger()

    private val stateChangedListeners = mutableListOf<IStateChangedEventListener>()

    private val newSessionStartedListeners = mutableListOf<INewSessionStartedEventListener>()

    fun addEventListener(listener: IStateChangedEventListener) {
        stateChangedListeners.add(listener)
    }

    fun addEventListener(listener: INewSessionStartedEventListener) {
        newSessionStartedListeners.add(listener)
    }

    /** Starts a session from STOPPED; any other state throws, as the callers check beforehand. */
    fun start(
        serverUrl: String,
        cid: String?,
        customerID: String,
        application: Application,
        customerSessionID: String,
        options: ExtendedOptions,
        activity: Activity?,
    ) {
        check(state == State.STOPPED) { "MeltaTec client is $state" }
        changeState(State.STARTING)
        this.serverUrl = serverUrl
        this.customerID = customerID
        this.options = options
        this.customerSessionID = customerSessionID
        changeState(State.STARTED)
        newSessionStarted(customerSessionID)
    }

    fun changeContext(contextName: String) {
        check(state == State.STARTED || state == State.STARTING) { "MeltaTec client is $state" }
        this.contextName = contextName
        contextIDCache.next()
    }

    fun setCoordinatesMasking(mask: Boolean) {
        coordinatesMasking = mask
    }

    fun updateCustomerSessionID(customerSessionID: String) {
        check(state == State.STARTED) { "MeltaTec client is $state" }
        this.customerSessionID = customerSessionID
        newSessionStarted(customerSessionID)
    }

    /** Nothing is collected, so there is nothing queued to send. */
    fun flush() {
    }

    /** Each collected event takes the next ID. */
    fun nextEventId(): Int = eventId.incrementAndGet()

    private fun changeState(newState: State) {
        state = newState
        stateChangedListeners.toList().forEach { it.onStateChanged(StateChangedEvent(newState)) }
    }

    private fun newSessionStarted(sessionID: String) {
        newSessionStartedListeners.toList().forEach { it.onNewSessionStarted(NewSessionStartedEvent(sessionID)) }
    }
}
