package au.com.valrevan.aichat.uimodel

import app.chat6.ApprovalStatus
import app.chat6.ChatAction
import app.chat6.OperationsTag
import app.chat.log.OperationQueueLog
import logging.compactUuid
import logging.newUuid
import java.util.UUID

/**
 * Utility class to manage operation queues with approval states and operations.
 *
 * @property operations The list of operation items
 * @property version Incremented on each modification
 */
data class QOperations(
    private val operations: List<OperationItem> = emptyList(),
    val version: Long = 0,
) {
    /**
     * Internal data class representing an operation with its state and metadata.
     *
     * @property content The actual operation content
     * @property id Unique identifier of this operation item
     * @property timestamp Timestamp when this item was created
     * @property state The approval state of this operation
     */
    data class OperationItem(
        val content: ChatAction,
        val id: UUID = newUuid(),
        val timestamp: Long = System.currentTimeMillis(),
        @Volatile var state: ApprovalStatus = ApprovalStatus.PENDING,
    ) {
        /**
         * Only AWAITING_APPROVAL becomes APPROVED. Calls in any other state are ignored.
         */
        fun approve() =
            synchronized(this) {
                if (state == ApprovalStatus.AWAITING_APPROVAL) {
                    state = ApprovalStatus.APPROVED
                }
            }

        /**
         * Only AWAITING_APPROVAL becomes DISCARDED, so a pending or executed operation cannot be
         * discarded here.
         */
        fun discard() =
            synchronized(this) {
                if (state == ApprovalStatus.AWAITING_APPROVAL) {
                    state = ApprovalStatus.DISCARDED
                }
            }

        /**
         * Reads the volatile state without the lock. executeIfReady rechecks under the lock, so a
         * true here does not guarantee the caller will get the action.
         */
        fun isReadyToExecute() = state == ApprovalStatus.PENDING || state == ApprovalStatus.APPROVED

        fun isAwaitingApproval() = state == ApprovalStatus.AWAITING_APPROVAL

        /**
         * The check and the state change share the item's lock, so two concurrent callers can
         * never both receive the same action. One gets it and the others get null. A PENDING or
         * APPROVED item becomes EXECUTED, and any other state returns null unchanged.
         */
        fun executeIfReady(): ChatAction? =
            synchronized(this) {
                if (!isReadyToExecute()) return null
                state = ApprovalStatus.EXECUTED
                OperationsTag.tag.formatLog(OperationQueueLog.Q_VM_OQ_5, "[${id.compactUuid()}] $state $content")
                return content
            }
    }

    /**
     * Check if an operation is considered out-of-date (executed or discarded).
     */
    private fun ApprovalStatus.isExecutedOrDiscarded(): Boolean =
        this == ApprovalStatus.EXECUTED || this == ApprovalStatus.DISCARDED

    /**
     * Convert operation queue to a human-readable string format.
     *
     * @param showContent If true, show the content of each operation.
     * @param showId If true, show the unique ID of each operation (only short form).
     * @return Formatted string representation of the operation queue.
     */
    private fun describeOperations(
        showContent: Boolean = false,
        showId: Boolean = false,
    ): String =
        operations.mapIndexed { index, operation ->
            val content = if (showContent) operation.content.toString() else operation.content::class.simpleName
            val id = if (showId) " [${operation.id.compactUuid()}]" else ""
            "$index. ${operation.state.name}$id $content"
        }.joinToString("\n")

    /**
     * Add a new operation to the queue.
     * If debugMode is true, the operation will be awaiting manual approval.
     * Otherwise, there is no approval required.
     *
     * @param operation The operation to add.
     */
    fun addOperation(
        operation: ChatAction,
        debugMode: Boolean,
    ): QOperations {
        // In debugMode the operation waits for approveOperation or discardOperation. Otherwise it
        // is executable at once.
        val state = if (debugMode) ApprovalStatus.AWAITING_APPROVAL else ApprovalStatus.PENDING
        return copy(operations = operations + OperationItem(operation, state = state), version = version + 1).also { newOperations ->
            OperationsTag.tag.formatLog(OperationQueueLog.Q_VM_OQ_1, "debugMode=$debugMode, state=$state, operation=$operation\n${newOperations.describeOperations()}")
        }
    }

    /**
     * Approve an operation to allow processing.
     *
     * @param operationId The ID of the operation to approve.
     */
    fun approveOperation(operationId: UUID): QOperations {
        val item = operations.firstOrNull { it.id == operationId }
        item?.approve()
        // copy() reuses the same list and the same OperationItem objects. The approval above
        // therefore also shows through the previous QOperations instance, and the version bump is
        // the only sign of a change. The version is bumped even when no item has operationId or
        // the item was not awaiting approval.
        return copy(version = version + 1).also { newOperations ->
            OperationsTag.tag.formatLog(OperationQueueLog.Q_VM_OQ_2, "[${operationId.compactUuid()}]\n${newOperations.describeOperations()}")
        }
    }

    /**
     * Discard an operation.
     *
     * @param operationId The ID of the operation to discard.
     */
    fun discardOperation(operationId: UUID): QOperations {
        val item = operations.firstOrNull { it.id == operationId }
        item?.discard()
        // The bump happens even if nothing was discarded, because the id is unknown or the item
        // has left AWAITING_APPROVAL.
        return copy(version = version + 1).also { newOperations ->
            OperationsTag.tag.formatLog(OperationQueueLog.Q_VM_OQ_3, "[${operationId.compactUuid()}]\n${newOperations.describeOperations()}")
        }
    }

    /**
     * Get all operations that are awaiting approval.
     */
    fun getAwaitingApprovalItems(): List<OperationItem> = operations.filter { it.isAwaitingApproval() }

    /**
     * Get all operations that are ready to execute (approved or pending).
     */
    fun getReadyToExecuteItems(): List<OperationItem> = operations.filter { it.isReadyToExecute() }

    /**
     * Remove old executed or discarded operations from the operation queue.
     *
     * @param maxAgeMs The maximum age in milliseconds for which executed/discarded operations are kept.
     */
    fun removeOldOperations(maxAgeMs: Long): QOperations {
        // Pending, approved and awaiting items are always kept, however old. Executed or discarded
        // items are dropped by creation time, not execution time. With maxAgeMs = 30000, an item
        // created 40 s ago and executed 1 s ago is removed on this pass.
        val now = System.currentTimeMillis()
        val newItems =
            operations.filter { item ->
                !item.state.isExecutedOrDiscarded() ||
                    (now - item.timestamp < maxAgeMs)
            }
        // If nothing was removed, the same instance comes back with its version unchanged.
        val newOperations = if (newItems.size == operations.size) this else copy(operations = newItems, version = version + 1)
        if (newItems.size != operations.size) {
            OperationsTag.tag.formatLog(OperationQueueLog.Q_VM_OQ_4, "removed ${operations.size - newItems.size} old operations. Result:\n${newOperations.describeOperations()}")
        } else {
            OperationsTag.tag.formatLog(OperationQueueLog.Q_VM_OQ_4, "no old operations to remove.")
        }
        return newOperations
    }

    /**
     * Get a string representation of the current queue state for debugging.
     */
    fun describe(): String =
        buildString {
            appendLine("OperationQueue State:")
            // Includes executed and discarded items that removeOldOperations has not yet dropped.
            appendLine("  Total operations: ${size} (may reduce after periodical cleanup of old executed operations)")
            appendLine("  Awaiting approval: ${getAwaitingApprovalItems().size}")
            appendLine("  Ready to process: ${getReadyToExecuteItems().size}")
            appendLine("  Executed: ${operations.count { it.state == ApprovalStatus.EXECUTED }}")
            appendLine("  Discarded: ${operations.count { it.state == ApprovalStatus.DISCARDED }}")
            appendLine("  Operations:")
            appendLine(describeOperations(showContent = true, showId = true))
        }

    override fun toString(): String = "QOperations(operations=$operations, version=$version)"

    /**
     * Current total size of the operation queue.
     */
    val size: Int get() = operations.size
}
