/*
 * Keeps two observable states for ended chats: a paged list of past conversation summaries, and
 * the detail of one ended session, which joins a Q half and a Miaw half fetched in separate
 * coroutines. The public fetch calls cancel or reset the matching job and launch a new one in the
 * given scope. Each job writes a placeholder, then the result or an error value, through the
 * private update methods. Each update method skips its write when its stored job reports cancelled
 * or the scope is no longer active. List pages are merged into what is already held, and
 * first-page or detail failures go to the navigation error callback.
 */
package aichat.viewmodel2

import aichat.AiChatRepository
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_0
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_1
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_2
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_3
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_4
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_5
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_6
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_7
import app.chat.log.EndedChatsViewModelLog.Q_VM_EC_E1
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_0
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_1
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_10
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_11
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_12
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_8
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_9
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_E1
import app.chat.log.EndedChatsViewModelLog.Q_VM_FE_E2
import app.chat.log.ViewModelLifecycleLog.Q_VM_CL_3
import app.chat.log.describeError
import app.chat.log.toLogString
import app.chat6.BatchInfo
import app.chat6.EndedSession
import app.chat6.FetchEndedChat
import app.chat6.FetchEndedChats
import app.chat6.MiawSession
import app.chat6.NavError
import app.chat6.QEndedChats
import app.chat6.QSession
import app.chat6.isFetchMiaw
import app.chat6.isFetchQ
import au.com.valrevan.miawrepository.aichat.MiawRepository
import com.valrevan.service.api.aichat.model.QbChatSummary
import com.valrevan.service.api.aichat.model.QbEndedChats
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class ChatHistoryManager(
    private val q: QChannel,
    private val miaw: MiawChannel,
    private val scope: CoroutineScope,
    private val onNavError: (error: NavError) -> Unit,
) {
    /**
     * There is one job per fetch kind: the list page, the Q detail and the Miaw detail. Each is
     * replaced on a new fetch and cleared by cancelListJob or resetChat.
     */
    private var endedChatsJob: Job? = null
    private var endedChatJob: Job? = null
    private var endedChatDetailsJob: Job? = null

    /**
     * Only this class writes these flows, and consumers read them through list and detail.
     */
    private val mutableList = MutableStateFlow(QEndedChats())
    val list: StateFlow<QEndedChats> = mutableList.asStateFlow()
    private val mutableDetail = MutableStateFlow(EndedSession())
    val detail: StateFlow<EndedSession> = mutableDetail.asStateFlow()

    /**
     * Runs after every detail write and raises a navigation error only when the joined session is
     * ended but its data is not ready. It passes each half's status only if that status is the
     * error type, and null otherwise.
     */
    private fun notifyDetailLoaded() {
        val currentDetail = mutableDetail.value
        logger.formatLog(Q_VM_FE_12, currentDetail.toString())

        if (!currentDetail.isDataReady && currentDetail.isEnded) {
            onNavError.invoke(
                errorState(
                    "LOAD_ENDED_CHAT_DETAILS",
                    currentDetail.qSession.qStatus as? AiChatRepository.QChatState.QSessionError,
                    currentDetail.miawSession.status as? MiawRepository.MiawSessionState.ErrorState
                )
            )
        }
    }

    /**
     * Replaces only the Q half and keeps the Miaw half, so the two parallel fetches can finish in
     * either order.
     */
    private fun updateChat(chat: QSession) {
        if (endedChatJob?.isCancelled == true || !scope.isActive) {
            logger.log(Q_VM_FE_9)
            return
        }

        logger.formatLog(Q_VM_FE_8, chat.toString())
        mutableDetail.update { it.copy(qSession = chat) }
        notifyDetailLoaded()
    }

    /**
     * Mirrors updateChat for the Miaw half, with its own job check.
     */
    private fun updateDetails(details: MiawSession) {
        if (endedChatDetailsJob?.isCancelled == true || !scope.isActive) {
            logger.log(Q_VM_FE_11)
            return
        }

        logger.formatLog(Q_VM_FE_10, details.toString())
        mutableDetail.update { it.copy(miawSession = details) }
        notifyDetailLoaded()
    }

    /**
     * Merges a page into the held list instead of replacing it. Summaries are joined old first,
     * de-duplicated by extRefId so the held copy wins, and sorted newest first by startTime.
     */
    private fun updateList(newChats: QEndedChats) {
        logger.log(Q_VM_EC_1)
        if (endedChatsJob?.isCancelled == true || !scope.isActive) {
            logger.log(Q_VM_EC_2)
            return
        }

        mutableList.update { oldValue ->
            val oldCount = oldValue.qbEndedChats.conversationSummaries.size
            val allChats = (oldValue.qbEndedChats.conversationSummaries + newChats.qbEndedChats.conversationSummaries)
                .distinctBy { it.extRefId }
                .sortedByDescending { it.startTime }

            val newCount = allChats.size
            val mergedDates = oldValue.dates + newChats.dates
            // batchInfo lists are appended per key with old entries first, and a key found in only
            // one map keeps its single list.
            val mergedKeys = (oldValue.batchInfo.keys + newChats.batchInfo.keys).toList()
            val mergedBatchInfo = mutableMapOf<String, List<BatchInfo>>()
            for (k in mergedKeys) {
                val oldList = oldValue.batchInfo[k] ?: emptyList()
                val newList = newChats.batchInfo[k] ?: emptyList()
                mergedBatchInfo[k] = oldList + newList
            }

            // Pagination stops only when a non-empty page added nothing and reports the same
            // offset as before. For example, 20 held summaries, a page of 10 already held and both
            // offsets 20 give newCount 20, so reachedEnd is set. An empty page alone never sets
            // it.
            val noNewItems = newCount == oldCount && newChats.qbEndedChats.conversationSummaries.isNotEmpty()
            val samepageCount = oldValue.lastFetchedOffset == newChats.lastFetchedOffset
            val shouldStopPagination = noNewItems && samepageCount
            val oldReachedEnd = oldValue.reachedEnd

            logger.formatLog(
                Q_VM_EC_3,
                "oldCount=$oldCount, newCount=$newCount, oldOffset=${oldValue.lastFetchedOffset}, newOffset=${newChats.lastFetchedOffset}, noNewItems=$noNewItems, sameOffset=$samepageCount, shouldStop=$shouldStopPagination, oldReachedEnd=$oldReachedEnd"
            )
            if (shouldStopPagination) {
                logger.formatLog(
                    Q_VM_EC_4,
                    "offset=${newChats.lastFetchedOffset}, oldCount=$oldCount, newCount=$newCount (all duplicates)"
                )
            }

            // The loading flags, error flag, offset and total count come from the new value alone,
            // so a placeholder or error value overwrites them. reachedEnd, once true, stays true.
            QEndedChats(
                qbEndedChats = QbEndedChats(
                    conversationSummaries = allChats,
                    totalConversationsCount = newChats.qbEndedChats.totalConversationsCount
                ),
                dates = mergedDates,
                batchInfo = mergedBatchInfo,
                isLoading = newChats.isLoading,
                isLoadingMore = newChats.isLoadingMore,
                paginationError = newChats.paginationError,
                lastFetchedOffset = newChats.lastFetchedOffset,
                reachedEnd = oldValue.reachedEnd || shouldStopPagination,
            )
        }
    }

    /**
     * Stops the list job and empties the detail, but leaves the list value as it is.
     */
    fun clear() {
        logger.log(Q_VM_CL_3)
        cancelListJob()
        resetChat()
    }

    /**
     * Resetting first cancels any earlier detail jobs and empties the detail before new jobs
     * start.
     */
    fun FetchEndedChat.fetchEndedChat() {
        resetChat()

        logger.formatLog(Q_VM_FE_1, "$sId, $ft")

        // Each half is either fetched in its own coroutine or set at once to a not-exist state, so
        // notifyDetailLoaded may see one half settled while the other is still loading.
        if (ft.isFetchQ) {
            endedChatJob = scope.launch {
                try {
                    updateChat(QSession())
                    val result = q.fetchEndedQ(eId = sId)
                    updateChat(result)
                } catch (e: TimeoutCancellationException) {
                    // A timeout is a CancellationException too, so it is handled before the rethrow below
                    logger.logThrowable(e, e.describeError(Q_VM_FE_E1.toLogString()))
                    updateChat(QSession(sId, qStatus = AiChatRepository.QChatState.QSessionError(e)))
                } catch (e: CancellationException) {
                    // Plain cancellation is rethrown so the coroutine ends without writing an
                    // error state.
                    throw e
                } catch (e: Throwable) {
                    logger.logThrowable(e, e.describeError(Q_VM_FE_E1.toLogString()))
                    updateChat(QSession(sId, qStatus = AiChatRepository.QChatState.QSessionError(e)))
                }
            }
        } else {
            // This write runs on the caller's thread. endedChatJob is null after resetChat, so the
            // guard only checks the scope.
            updateChat(
                QSession(
                    sId,
                    qStatus = AiChatRepository.QChatState.QNotExist
                )
            )
        }

        if (ft.isFetchMiaw) {
            endedChatDetailsJob = scope.launch {
                try {
                    updateDetails(MiawSession())
                    val result = miaw.fetchEndedMiaw(sId)
                    updateDetails(result)
                } catch (e: TimeoutCancellationException) {
                    logger.logThrowable(e, Q_VM_FE_E2.toLogString())
                    updateDetails(
                        MiawSession(
                            sessionId = sId,
                            status = MiawRepository.MiawSessionState.ErrorState(e)
                        )
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    logger.logThrowable(e, Q_VM_FE_E2.toLogString())
                    updateDetails(
                        MiawSession(
                            sessionId = sId,
                            status = MiawRepository.MiawSessionState.ErrorState(e)
                        )
                    )
                }
            }
        } else {
            updateDetails(
                MiawSession(
                    sessionId = sId,
                    status = MiawRepository.MiawSessionState.NotExistState
                )
            )
        }

    }

    /**
     * Returns at once after the end is reached, and treats a repeat request for the same non-zero
     * offset as the end. For example, lastFetchedOffset 20 and offset 20 sets reachedEnd without a
     * call. Offset 0 is never caught by the repeat check.
     */
    fun FetchEndedChats.fetchEndedChats() {
        logger.formatLog(Q_VM_EC_5, "offset=$offset, by=$by")

        val currentValue = mutableList.value
        if (currentValue.reachedEnd) {
            logger.log(Q_VM_EC_6)
            return
        }

        if (currentValue.lastFetchedOffset == offset && offset > 0) {
            logger.formatLog(Q_VM_EC_7, "offset=$offset")
            mutableList.update { it.copy(reachedEnd = true) }
            return
        }

        // Any running page load is cancelled, so only one list job writes at a time.
        cancelListJob()
        endedChatsJob = scope.launch {
            try {
                // The placeholder marks a first load at offset 0 or a load-more at a higher
                // offset.
                updateList(
                    QEndedChats(
                        isLoading = offset == 0,
                        isLoadingMore = offset > 0,
                    )
                )
                val result = q.fetchEndedChats2(offset)
                updateList(result)
            } catch (e: TimeoutCancellationException) {
                val message = e.describeError(Q_VM_EC_E1.toLogString())
                logger.logThrowable(e, message)
                // A failed later page only sets paginationError and keeps the held summaries,
                // while a failed first page is reported as a navigation error.
                if (offset != 0) {
                    updateList(QEndedChats(paginationError = true))
                } else {
                    onNavError.invoke(errorState("LOAD_ENDED_CHATS", e, message))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val message = e.describeError(Q_VM_EC_E1.toLogString())
                logger.logThrowable(e, message)
                if (offset != 0) {
                    updateList(QEndedChats(paginationError = true))
                } else {
                    onNavError.invoke(errorState("LOAD_ENDED_CHATS", e, message))
                }
            }
        }
    }

    /**
     * Looks only at summaries already loaded, matching extRefId against the UUID's string form,
     * and returns null when none matches.
     */
    fun findSourceSystem(sId: UUID): String? {
        return mutableList.value
            .qbEndedChats
            .conversationSummaries
            .firstOrNull { it.extRefId == sId.toString() }
            ?.sourceSystem
    }

    /**
     * Cancels and forgets both detail jobs, then restores an empty detail. fetchEndedChat calls
     * this before each new fetch.
     */
    fun resetChat() {
        logger.log(Q_VM_FE_0)
        endedChatJob?.cancel()
        endedChatJob = null
        endedChatDetailsJob?.cancel()
        endedChatDetailsJob = null
        mutableDetail.value = EndedSession()
    }

    /**
     * Stops only the running page load and leaves the list value unchanged.
     */
    fun cancelListJob() {
        logger.log(Q_VM_EC_0)
        endedChatsJob?.cancel()
        endedChatsJob = null
    }
}
