package au.com.valrevan.aichat.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.chat6.NavEvent
import au.com.valrevan.aichat.uimodel.QEvents
import au.com.valrevan.aichat.uimodel.QOperations
import logging.LogTag
import logging.compactUuid
import aichat.viewmodel2.ChatViewModel

/**
 * Hosts the chat navigation and consumes UI events from the ChatViewModel.
 */
class ChatActivity : ComponentActivity() {

    /**
     * viewModels() ties the ViewModel to this activity, so it and its flows outlive configuration
     * changes while the composition below is rebuilt.
     */
    private val viewModel: ChatViewModel by viewModels()

    /** Registered on the NavController while the content is composed. */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // Holds at most one item awaiting approval. Later items wait until this slot is
            // cleared and the flow emits again.
            var pendingEvent by remember { mutableStateOf<QEvents.EventItem<NavEvent>?>(null) }
            var pendingOperation by remember { mutableStateOf<QOperations.OperationItem?>(null) }

            // The Unit key starts this collector once per composition. collect suspends here until
            // the content leaves composition and the effect is cancelled.
            LaunchedEffect(Unit) {
                viewModel.eventsFlow.collect { events ->
                    log.formatLog(LogTag.Q_AT_CE_1, "${events.countActive()} unconsumed events")
                    // Only ready items are walked. When consumeIfReady yields null, the item is
                    // skipped and nothing is dispatched for it.
                    for (item in events.readyToConsumeItems) {
                        // Consume each ready item and dispatch it.
                        item.consumeIfReady()?.let { event ->
                            log.formatLog(LogTag.Q_AT_CE_2, "[${compactUuid(item.id)}] $event")
                            dispatchNavEvent(event, navController)
                        }
                    }
                }
            }

            // Fill the slot only when it is empty; never overwrite an item not yet handled.
            LaunchedEffect(Unit) {
                // This is a second, independent collector on the same flow. It reads only the
                // awaiting-approval list and never consumes items.
                viewModel.eventsFlow.collect { events ->
                    events.awaitingApprovalItems.takeUnless { it.isEmpty() }?.let { eventsList ->
                        if (pendingEvent == null)
                            // Only the first awaiting item is taken per emission, even when
                            // several are queued.
                            pendingEvent = eventsList.first()
                    }
                }
            }

            LaunchedEffect(Unit) {
                viewModel.operationsFlow.collect { operations ->
                    operations.pendingItems.takeUnless { it.isEmpty() }?.let { operationsList ->
                        if (pendingOperation == null)
                            pendingOperation = operationsList.first()
                    }
                }
            }

            // Keying on navController re-registers the listener if the controller instance
            // changes. onDispose removes it so it does not stay attached after the content is
            // disposed.
            DisposableEffect(navController) {
                navController.addOnDestinationChangedListener(destinationChangedListener)
                onDispose {
                    navController.removeOnDestinationChangedListener(destinationChangedListener)
                }
            }
        }
    }

    /**
     * Consume navigation-related events emitted by the ChatViewModel.
     * WithResult handling finishes the activity and passes the result.
     * Navigate handles optional popUpTo inclusivity.
     */
    private fun dispatchNavEvent(
        event: NavEvent,
        navController: NavHostController
    ) {
        when (event) {
            is NavEvent.Navigate -> {
                val routePair = routeWithArgs(navController, event.destination)
                navigateWithPopUp(routePair, event.popUpTo)
                log.formatLog(LogTag.Q_AT_NV, "Navigation: ${event.destination} with popUpTo: ${event.popUpTo}")
            }
            is NavEvent.NavigateNatively -> {
                startActivity(event.intent)
                log.formatLog(LogTag.Q_AT_NN, "Native navigation: ${event.intent}")
            } //NavEvent.NavigateNatively

            is NavEvent.Back -> {
                // A value of zero or less makes popBack do nothing.
                val steps = event.backSteps
                popBack(navController, backSteps = steps)
                log.formatLog(LogTag.Q_AT_NB, "Back cut to $steps steps")
            } //NavEvent.Back

            is NavEvent.Callback -> {
                event.callback.onResult(event)
            }
            is NavEvent.WithResult -> {
                // Return result to launching activity
                setResult(event.resultCode, event.data)
                // setResult must come before finish so the launching activity receives the code
                // and data.
                finish()
            } //NavEvent.WithResult

            is NavEvent.Sequence -> {
                // Runs in list order and recursively, so nested sequences are dispatched
                // depth-first.
                event.events.forEach { ev -> dispatchNavEvent(ev, navController) }
            }
        }
    } //dispatchNavEvent
}
