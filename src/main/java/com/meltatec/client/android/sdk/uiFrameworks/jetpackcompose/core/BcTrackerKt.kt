/*
 * Provides a Compose modifier that reports an element's layout, value changes, touches and focus
 * to the SDK event bus. bcTracker only forwards to collect. Inside composed, collect keeps
 * remembered per-element state: a non-negative hash of elementId, the first measured size and the
 * last seen value as text. The first global positioning publishes a single element record. After
 * measurement, each change of the state argument publishes a key event followed by an input event.
 * Pointer input and focus gain publish touch and focus events unless the element type counts as a
 * layout.
 */
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.pointerInteropFilter
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.events.BcTrackerEvent

fun Modifier.bcTracker(
    elementTypeType: ComposeElementType,
    elementId: String,
    value: Any? = null
): Modifier {
    return collect(elementTypeType,elementId, value)
}

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.collect(
    elementType: ComposeElementType,
    elementId: String,
    state: Any?,
): Modifier =
    composed {
        // remember keeps these values across recompositions of this composed instance; they start
        // over if the element leaves composition.
        var elementHashCode by remember { mutableStateOf<Int?>(null) }
        var elementSize by remember { mutableStateOf<IntSize?>(null) }
        var lastState by remember { mutableStateOf<Any?>(null) }

        // Setting elementHashCode changes this effect's key, so it runs a second time. On that run
        // both null checks fail, so nothing changes.
        DisposableEffect(elementHashCode) {
            if (elementHashCode == null) {
                elementHashCode = Math.abs(elementId.hashCode())
            }
            if (lastState == null) {
                // The text form is stored, so a null state becomes the string "null" rather than
                // staying null.
                lastState = "$state"
            }
            onDispose { }
        }

        // Nothing is published until onGloballyPositioned has set elementSize. Until then
        // lastState is not updated, so the first change after measurement is compared against the
        // initial text.
        DisposableEffect(state) {
            if (state != null) {
                elementSize?.let {
                    // Example: lastState "ab" and state "abc" differ. Unless isBackspace reports a
                    // deletion, getNewChar returns 'c', which is sent as the key character.
                    if (state.toString() != lastState.toString()) {
                        // Keyboard character
                        val keyboardChar = if (isBackspace(lastState.toString().length, state.toString().length)) '\b' else
                            state.toString().getNewChar(lastState.toString())
                        BCTrackerEventBus.publish(
                            BcTrackerEvent(
                                CollectorID.JetpackComposeKeyEvents,
                                KeyEventData(
                                    elementHashCode ?: 0,
                                    elementId, keyboardChar
                                ).getCollectionItem()
                            )
                        )
                        // This is updated after the key event is built, so the next comparison
                        // uses the latest text. The input event then carries the full new value.
                        lastState = state.toString()
                        BCTrackerEventBus.publish(
                            BcTrackerEvent(
                                CollectorID.JetpackComposeElementEvents,
                                ElementEventData(
                                    elementHashCode ?: 0,
                                    elementId,
                                    ElementEventType.INPUT, state.toString()
                                ).getCollectionItem()
                            )
                        )
                    }
                }
            }
            onDispose {  }
        }
        // The size check makes the element record fire only once per instance. Its position is
        // taken in window coordinates at that first layout.
        this.onGloballyPositioned { layoutCoordinates ->
            if (elementSize == null) {
                elementSize = layoutCoordinates.size
                BCTrackerEventBus.publish(
                    BcTrackerEvent(
                        CollectorID.JetpackComposeElements,
                        ElementData(
                            elementHashCode ?: 0,
                            elementSize,
                            Pair(
                                layoutCoordinates.positionInWindow().x,
                                layoutCoordinates.positionInWindow().y
                            ),
                            elementType.toString(), elementId, "$state",
                            null
                        ).getCollectionItem()
                    )
                )
            }
        }.pointerInteropFilter {
            if (!isLayout(elementType)) {
                BCTrackerEventBus.publish(
                    BcTrackerEvent(
                        CollectorID.JetpackComposeTouchEvents,
                        TouchEventData(elementHashCode ?: 0, it).getCollectionItem()
                    )
                )

            }
            // Returning false leaves the motion event unconsumed, so the element's own pointer
            // handling still receives it.
            false
        }.onFocusEvent {
            // Only gaining focus is reported; losing focus publishes nothing.
            if (it.isFocused) {
                if (!isLayout(elementType)) {
                    BCTrackerEventBus.publish(
                        BcTrackerEvent(
                            CollectorID.JetpackComposeElementEvents,
                            ElementEventData(
                                elementHashCode ?: 0,
                                elementId,
                                ElementEventType.FOCUS,
                                "$state"
                            ).getCollectionItem()
                        )
                    )
                }
            }

        }

    }

/**
 * Returns the first character of the receiver that differs from state at the same index, checking
 * only indices inside state's length. If no such difference exists, it returns the receiver's last
 * character. For example, "abXd" against "abcd" gives 'X', and "abc" against "ab" gives 'c'. An
 * empty receiver makes last() throw NoSuchElementException.
 */
fun String.getNewChar(state: String): Char {
    this.forEachIndexed { index, c ->
        if (index < state.length && c != state[index]) return c
    }
    return last()
}
