/*
 * Keeps one queue of tooltips per screen scope and shows them one at a time. enqueueAutoTooltip
 * builds the h_2 for an item, appends it with a weak reference to its anchor, and calls
 * triggerShowNextAutoTooltip, which calls a() on the head only while no tooltip is flagged as
 * showing. The head stays in the queue while it is in progress; tooltipCloseListener polls it when
 * onTooltipClose or onTooltipFailed arrives for that same instance, which lets the next entry go.
 * All queue and flag changes happen under the scope's lock.
 */
package app.dashboard5

import android.view.View
import app.resources5.ColorRes
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import nn.c_2
import nn.d_2
import nn.h_2
import popup.InfoPopupHelper

/**
 * Each constant is a singleton with its own queue, flag and lock, so scopes queue independently
 * and their state lasts for the life of the process.
 */
enum class AutoTooltipManager {
    SCOPE_DASHBOARD,
    SCOPE_ACCOUNT_DETAILS,
    SCOPE_INDIVIDUALS,
    SCOPE_PAYMENT_ENTER_DETAILS,
    SCOPE_TRANSACTION_DETAILS,
    SCOPE_PAYEES,
    SCOPE_MENU;
    private var currentTooltip: h_2? = null

    /**
     * True from the moment a() is called on the queue head until that head is polled or removed;
     * triggerShowNextAutoTooltip does nothing while it is set.
     */
    private var isAutoTooltipBeingShown = false
    /**
     * The head is the tooltip in progress. enqueueAutoTooltip and removeAutoTooltip swap in a
     * freshly filtered list, so this must be a var.
     */
    private var autoTooltipQueue: Queue<Triple<TooltipItem, WeakReference<View>, h_2>> =
        LinkedList()
    /**
     * Guards the queue and the flag. Kotlin synchronized on the JVM is reentrant, so
     * dismissCurrentTooltip can lock again when called from inside the listener.
     */
    private val lock = Any()

    private val tooltipCloseListener = object : c_2.a_2.a_3 {
        override fun onTooltipClose(
            tooltip: h_2,
            fromUser: Boolean,
            containsTouch: Boolean
        ) {
            synchronized(lock) {
                // Identity check: only a callback from the current head advances the queue, and
                // closes from tooltips already taken out of the queue are ignored.
                if (autoTooltipQueue.peek()?.third === tooltip) dismissCurrentTooltip()
            }
        }

        override fun onTooltipFailed(view: h_2) {
            synchronized(lock) {
                if (autoTooltipQueue.peek()?.third === view) dismissCurrentTooltip()
            }
        }
    }

    /**
     * Drops the head, clears the flag, then starts the next entry if there is one.
     */
    private fun dismissCurrentTooltip() {
        synchronized(lock) {
            autoTooltipQueue.poll()
            isAutoTooltipBeingShown = false
            triggerShowNextAutoTooltip()
        }
    }

    private fun tooltipItemName(u: Triple<TooltipItem, WeakReference<View>, h_2>) = u.first.toString()

    private fun describeQueue() = autoTooltipQueue.joinToString {
        tooltipItemName(it)
    }

    /**
     * Callers must already hold lock; every caller here does.
     */
    private fun triggerShowNextAutoTooltip() {
        if (isAutoTooltipBeingShown) {
            Xx.a_2.a.a("${TooltipLogTag.getTag()}: showNextAutoTooltip() isAutoTooltipBeingShown = true: skip")
            return
        }

        Xx.a_2.a.a("${TooltipLogTag.getTag()}: autoTooltipQueue before show next: ${describeQueue()}")
        // The head is not polled here; it stays until the close listener or removeAutoTooltip
        // takes it out. On an empty queue nothing happens and the flag stays false.
        val u = autoTooltipQueue.peek()
        u?.let {
            Xx.a_2.a.a("${TooltipLogTag.getTag()}: showNextAutoTooltip() tooltip to show: ${u.first} top: ${u.third.anchorView?.top}")
            isAutoTooltipBeingShown = true
            u.third.a()
        }
    }

    fun enqueueAutoTooltip(
        tooltipItem: TooltipItem,
        anchor: View,
        tooltipGravity: c_2.b_2 = c_2.b_2.RIGHT,
        callback: c_2.a_2,
        maxWidth: Int = 800
    ) {
        synchronized(lock) {
            Xx.a_2.a.a("${TooltipLogTag.getTag()}: autoTooltipQueue before adding new tooltip: ${describeQueue()}")
            // Drops entries whose anchor View has been garbage collected before the duplicate
            // check, so an item whose old anchor is gone can be queued again.
            autoTooltipQueue =
                LinkedList(autoTooltipQueue.filter { it.second.get() != null })
            // An empty queue cannot have a tooltip in progress, so the flag is reset here; a
            // leftover true would otherwise block every later show.
            if (autoTooltipQueue.size == 0) isAutoTooltipBeingShown = false
            // At most one entry per TooltipItem; a repeat request is dropped rather than replacing
            // the queued one, even when anchor or callback differ.
            if (autoTooltipQueue.any { it.first == tooltipItem  }) {
                Xx.a_2.a.a("${TooltipLogTag.getTag()}: tooltipItem $tooltipItem already added to the tooltip queue: skip")
                return
            }
            val context = anchor.context
            // Built now even if it must wait in the queue. tooltipCloseListener goes into I()
            // beside the caller's callback, and maxWidth defaults to 800.
            val h =
                c_2.a(
                    context,
                    d_2(tooltipItem.message)
                        .c(
                            anchor, tooltipGravity
                        )
                        .e(
                            nn.b_2.b.h(),
                            10000

                        )
                        .K(ColorRes.x)
                        .a(800)
                        .F(
                            300
                        )
                        .g(true)
                        .f(
                            300
                        ).E(maxWidth)
                        .J(true)
                        .H(true)
                        .I(listOf(callback, tooltipCloseListener))
                        .h(nn.a_2.e.a())
                        .d()
                )

            autoTooltipQueue.add(
                Triple(
                    tooltipItem,
                    WeakReference(anchor),
                    h
                )

            )
            Xx.a_2.a.a("${TooltipLogTag.getTag()}: autoTooltipQueue after adding new tooltip: ${describeQueue()}")
            // Example: on an empty queue, adding X calls a() on X at once; adding Y next leaves Y
            // waiting behind X until X is polled.
            triggerShowNextAutoTooltip()
        }
    }

    /**
     * Calls b() and remove() on currentTooltip and on every queued h_2, then empties the queue.
     * The flag is left as it is, and enqueueAutoTooltip resets it when it finds the queue empty.
     */
    fun clearAllTooltips() {
        synchronized(lock) {
            currentTooltip?.let {
                it.b()
                it.remove()
            }
            autoTooltipQueue.forEach {
                it.third.b()
                it.third.remove()
            }
            autoTooltipQueue.clear()
        }
    }

    fun removeAutoTooltip(tooltipItem: TooltipItem) {
        synchronized(lock) {
            Xx.a_2.a.a("${TooltipLogTag.getTag()}: autoTooltipQueue before removing tooltip ${tooltipItem.name}: ${describeQueue()}")
            // True only when the item being removed is the one in progress, that is, the head
            // while the flag is set.
            val headRemoved = isAutoTooltipBeingShown &&
                autoTooltipQueue.peek()?.first?.ordinal == tooltipItem.ordinal
            // Matches by ordinal, so every queued entry for that item is taken out, not only the
            // head.
            val removed = autoTooltipQueue.filter { it.first.ordinal == tooltipItem.ordinal }
            autoTooltipQueue =
                LinkedList(autoTooltipQueue.filter { it.first.ordinal != tooltipItem.ordinal })
            // Hidden after leaving the queue, so a close callback that b() raises at once no
            // longer matches the head and does not poll the queue as well.
            removed.forEach {
                it.third.b()
                it.third.remove()
            }
            Xx.a_2.a.a("${TooltipLogTag.getTag()}: autoTooltipQueue after removing tooltip ${tooltipItem.name}: ${describeQueue()}")
            // Example: with queue [A shown, B], removing A leaves [B], clears the flag and calls
            // a() on B. Removing B instead leaves A showing and untouched.
            if (headRemoved) {
                isAutoTooltipBeingShown = false
                triggerShowNextAutoTooltip()
            }
        }
    }

    companion object {
        /** Queues [item]'s tooltip on [anchor] in [scope]'s queue, on the [gravity] side of it. */
        fun showTooltip(
            scope: AutoTooltipManager,
            item: TooltipItem,
            anchor: View,
            gravity: InfoPopupHelper.TooltipPosition,
            callback: c_2.a_2
        ) {
            // Passes the position's gravity and keeps the default maxWidth.
            scope.enqueueAutoTooltip(item, anchor, gravity.gravity, callback)
        }
    }
}
