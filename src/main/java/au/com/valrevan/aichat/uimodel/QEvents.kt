package au.com.valrevan.aichat.uimodel

import app.chat6.ApprovalState
import app.chat6.EventsTag
import app.chat.log.EventQueueLog
import logging.compactUuid
import logging.newUuid
import java.util.UUID

/**
 * Utility class to manage event queues with approval states and operations.
 *
 * @param T The type of events stored in the queue
 * @property events The list of event items
 * @property version Incremented on each modification
 */
data class QEvents<T>(
    private val events: List<EventItem<T>> = emptyList(),
    val version: Long = 0,
) {
    /**
     * Internal data class representing an event with its state and metadata.
     *
     * @property content The actual event content
     * @property id Unique identifier of this item
     * @property timestamp Timestamp when this item was created
     * @property state The approval state of this event
     */
    data class EventItem<T>(
        val content: T,
        val id: UUID = newUuid(),
        val timestamp: Long = System.currentTimeMillis(),
        @Volatile var state: ApprovalState = ApprovalState.PENDING,
    ) {
        /**
         * Only AWAITING_APPROVAL moves to APPROVED. Approving an item in any other state does
         * nothing.
         */
        fun approve() =
            synchronized(this) {
                if (state == ApprovalState.AWAITING_APPROVAL) {
                    state = ApprovalState.APPROVED
                }
            }

        /**
         * Only AWAITING_APPROVAL moves to DISCARDED, so a pending or consumed item cannot be
         * discarded.
         */
        fun discard() =
            synchronized(this) {
                if (state == ApprovalState.AWAITING_APPROVAL) {
                    state = ApprovalState.DISCARDED
                }
            }

        /**
         * Reads the volatile state without the lock. The answer can be stale by the time
         * consumeIfReady runs, which rechecks under the lock.
         */
        fun isReadyToConsume() = state == ApprovalState.PENDING || state == ApprovalState.APPROVED

        fun isAwaitingApproval() = state == ApprovalState.AWAITING_APPROVAL

        /**
         * The check and the state change happen under the item's lock, so two concurrent callers
         * can never both receive the content. Only one gets it and the rest get null. A PENDING or
         * APPROVED item becomes CONSUMED, and any other state returns null and is left unchanged.
         */
        fun consumeIfReady(): T? =
            synchronized(this) {
                if (!isReadyToConsume()) return null
                state = ApprovalState.CONSUMED
                EventsTag.tag.formatLog(EventQueueLog.Q_VM_EQ_5, "[${id.compactUuid()}] $state $content")
                return content
            }
    }

    /**
     * Check if an event is considered out-of-date (consumed or discarded).
     */
    private fun ApprovalState.isConsumedOrDiscarded(): Boolean =
        this == ApprovalState.CONSUMED || this == ApprovalState.DISCARDED

    /**
     * Convert event queue to a human-readable string format.
     *
     * @param showContent If true, show the content of each event.
     * @param showId If true, show the unique ID of each event (only short form).
     * @return Formatted string representation of the event queue.
     */
    private fun describeEvents(
        showContent: Boolean = false,
        showId: Boolean = false,
    ): String =
        events.mapIndexed { index, item ->
            val content = if (showContent) item.content.toString() else item.content!!::class.simpleName
            val id = if (showId) " [${item.id.compactUuid()}]" else ""
            "$index. ${item.state.name}$id $content"
        }.joinToString("\n")

    /**
     * Add a new event to the queue, with option to require approval.
     *
     * @param event The event to add
     * @param debugMode If true, marks the event as awaiting approval; otherwise, marks it as pending.
     */
    fun addEvent(
        event: T,
        debugMode: Boolean,
    ): QEvents<T> {
        // debugMode holds the item until approveEvent or discardEvent. Otherwise it is consumable
        // immediately.
        val state = if (debugMode) ApprovalState.AWAITING_APPROVAL else ApprovalState.PENDING
        return copy(events = events + EventItem(event, state = state), version = version + 1).also { newEvents ->
            EventsTag.tag.formatLog(EventQueueLog.Q_VM_EQ_1, "debugMode=$debugMode, state=$state, event=$event\n${newEvents.describeEvents()}")
        }
    }

    /**
     * Approve an event to allow processing.
     *
     * @param eventId The ID of the event to approve
     */
    fun approveEvent(eventId: UUID): QEvents<T> {
        val item = events.firstOrNull { it.id == eventId }
        item?.approve()
        // The copy shares the same list and item objects, so the approval above is also visible
        // through the previous QEvents instance. The version bump is what marks the change. It
        // happens even when no item has eventId or the item was not awaiting approval.
        return copy(version = version + 1).also { newEvents ->
            EventsTag.tag.formatLog(EventQueueLog.Q_VM_EQ_2, "[${eventId.compactUuid()}]\n${newEvents.describeEvents()}")
        }
    }

    /**
     * Discard an event.
     *
     * @param eventId The ID of the event to discard
     */
    fun discardEvent(eventId: UUID): QEvents<T> {
        val item = events.firstOrNull { it.id == eventId }
        item?.discard()
        // Version is bumped whether or not an item was actually discarded.
        return copy(version = version + 1).also { newEvents ->
            EventsTag.tag.formatLog(EventQueueLog.Q_VM_EQ_3, "[${eventId.compactUuid()}]\n${newEvents.describeEvents()}")
        }
    }

    /**
     * Get all events that are awaiting approval.
     */
    fun getAwaitingApprovalItems(): List<EventItem<T>> = events.filter { it.isAwaitingApproval() }

    /**
     * Get all events that are ready to process (approved or pending).
     */
    fun getReadyToConsumeItems(): List<EventItem<T>> = events.filter { it.isReadyToConsume() }

    /**
     * Get the number of items that are neither consumed nor discarded.
     */
    fun countActive(): Int = events.count { !it.state.isConsumedOrDiscarded() }

    /**
     * Remove old consumed or discarded events from the event queue.
     *
     * @param maxAgeMs The maximum age in milliseconds for which consumed/discarded events are kept.
     */
    fun removeOldEvents(maxAgeMs: Long): QEvents<T> {
        // Active items are always kept whatever their age. A consumed or discarded item is dropped
        // once its creation time, not its consumption time, is maxAgeMs or more in the past. With
        // maxAgeMs = 60000, an item created 90 s ago and consumed 5 s ago is removed.
        val now = System.currentTimeMillis()
        val newItems =
            events.filter { item ->
                !item.state.isConsumedOrDiscarded() ||
                    (now - item.timestamp < maxAgeMs)
            }
        // When nothing is removed, the same instance is returned with its version unchanged.
        val newEvents = if (newItems.size == events.size) this else copy(events = newItems, version = version + 1)
        if (newItems.size != events.size) {
            EventsTag.tag.formatLog(EventQueueLog.Q_VM_EQ_4, "removed ${events.size - newItems.size} old events. Result:\n${newEvents.describeEvents()}")
        } else {
            EventsTag.tag.formatLog(EventQueueLog.Q_VM_EQ_4, "no old events to remove.")
        }
        return newEvents
    }

    /**
     * Get a string representation of the current queue state for debugging.
     */
    fun describe(): String =
        buildString {
            appendLine("EventQueue State:")
            // size counts every item, including consumed and discarded ones that removeOldEvents
            // has not yet dropped.
            appendLine("  Total events: ${size} (may reduce after periodical cleanup of old consumed events)")
            appendLine("  Awaiting approval: ${getAwaitingApprovalItems().size}")
            appendLine("  Ready to process: ${getReadyToConsumeItems().size}")
            appendLine("  Consumed: ${events.count { it.state == ApprovalState.CONSUMED }}")
            appendLine("  Discarded: ${events.count { it.state == ApprovalState.DISCARDED }}")
            appendLine("  Events:")
            appendLine(describeEvents(showContent = true, showId = true))
        }

    override fun toString(): String = "QEvents(events=$events, version=$version)"

    /**
     * Current total size of the event queue.
     */
    val size: Int get() = events.size
}
