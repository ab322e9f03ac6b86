package app.aichat.base

import au.com.valrevan.miawrepository.aichat.MiawRepository
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable
import logging.Logger2

/**
 * Hands each unread count of the live chat conversation to [onUnreadCounts] on the UI scheduler,
 * so that a screen outside the chat can show its badge. The subscription joins [disposables], so it
 * ends with the screen that owns them.
 */
abstract class UnreadCountWatcher(
    private val miawRepository: MiawRepository,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val disposables: CompositeDisposable,
) {

    abstract fun onUnreadCounts(count: Int, conversationId: String)

    /**
     * Starts watching; the latest count, when there is one, arrives at once. An error of the count
     * stream is logged and ends the watch, leaving the badge as it was.
     */
    fun watchUnreadCounts() {
        disposables.add(
            miawRepository.unreadMessageCount
                .filterNotNull()
                .asObservable()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    { onUnreadCounts(it.count, it.conversationId) },
                    { Logger2.error(it) }
                )
        )
    }
}
