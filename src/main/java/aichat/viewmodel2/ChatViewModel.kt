package aichat.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.aichat.uimodel.QEvents
import au.com.valrevan.aichat.uimodel.QOperations
import app.res.ids.QDevHelperProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import log.ChatViewModelErrorTag
import app.chat.log.ChatViewModelLogTag
import log.errorContext
import model.ChatCallbacks
import model.ChatEvent
import app.chat6.ChatMessage
import model.ChatOperation
import model.MessageOutbox
import app.chat6.TimeInfo
import model.containsMatchingMessage
import model.filterMessagesMatching
import model.normalizeChatMessages

class ChatViewModel(
    private val events: MutableStateFlow<QEvents>,
    private val operations: StateFlow<QOperations>,
    private val outbox: MessageOutbox,
    private val pendingMessages: Flow<List<ChatMessage>>,
    private val ticks: Flow<Long>,
) : ViewModel() {

    private val history = MutableStateFlow<List<ChatMessage>>(emptyList())

    val messages: StateFlow<List<ChatMessage>> by lazy {
        // combine waits until history, pendingMessages and ticks have each emitted once; each tick
        // re-runs normalization so time-based output refreshes even when no message changes.
        combine(history, pendingMessages, ticks) { stored, pending, _ ->
            normalizeChatMessages(stored + pending) { now().millis }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    val callbacks = ChatCallbacks(
        run = ::run,
        now = ::now,
        launch = { block -> viewModelScope.launch { block() } },
    )

    private val miawError: suspend (Throwable) -> Unit = { error ->
        ChatLog.logger.error(error, errorContext(ChatViewModelErrorTag.Q_VM_ME))
    }

    init {
        viewModelScope.launch {
            // execute runs inside the collector, so a slow operation delays the next scan;
            // StateFlow keeps only the newest value meanwhile. Items whose executeIfReady returns
            // null are skipped.
            operations.collect { current ->
                current.items.forEach { item ->
                    item.executeIfReady()?.let { execute(it) }
                }
            }
        }
    }

    /**
     * Returns the Job so callers can join or cancel the operation.
     */
    fun run(operation: ChatOperation): Job = viewModelScope.launch {
        execute(operation)
    }

    private suspend fun execute(operation: ChatOperation) {
        operation.perform()
    }

    fun add(message: ChatMessage) {
        viewModelScope.launch {
            when (message.duplicatePolicy) {
                ChatMessage.DuplicatePolicy.ALLOW -> outbox.send(message)
                // The check uses the combined list, so still-pending messages count as matches
                // too.
                ChatMessage.DuplicatePolicy.DISCARD ->
                    if (!containsMatchingMessage(messages.value, message)) {
                        outbox.send(message)
                    }
                ChatMessage.DuplicatePolicy.REPLACE -> {
                    // drop the earlier matching messages before sending the new one
                    history.value = filterMessagesMatching(messages.value, message)
                    outbox.send(message)
                }
            }
        }
    }

    fun emit(event: ChatEvent) {
        viewModelScope.launch {
            ChatLog.logger.log(ChatViewModelLogTag.Q_VM_EV_1, event.toString())
            // A null result from isLoggingEnabled is treated as logging off.
            events.update { current ->
                current.withEvent(
                    event,
                    QDevHelperProvider.getInstance().isLoggingEnabled(ChatLog.logger) ?: false
                )
            }
        }
    }

    private fun launchWithTryCatch(
        onError: (Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Throwable) {
            // timeouts are reported; any other cancellation propagates
            if (e !is TimeoutCancellationException && e is CancellationException) throw e
            onError(e)
        }
    }

    private fun now(): TimeInfo = TimeInfo(System.currentTimeMillis())
}
