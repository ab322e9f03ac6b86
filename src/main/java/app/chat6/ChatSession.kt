package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

/**
 * Q and Miaw sides carry separate retry flags, so a retry can target one of them without the
 * other.
 */
sealed interface ChatSession {
  val sessionId: UUID

  data class QOnlySession(
    override val sessionId: UUID,
    val isRetryQ: Boolean = false
  ) : ChatSession, QSession

  data class QAndMiawSession(
    override val sessionId: UUID,
    override val context: MiawRepository.MiawContext,
    val isRetryQ: Boolean = false,
    val isRetryMiaw: Boolean = false,
  ) : ChatSession, QSession, ContextualSession

  data class MiawOnlySession(
    override val sessionId: UUID,
    override val context: MiawRepository.MiawContext,
    val isRetryMiaw: Boolean = false
  ) : ChatSession, ContextualSession

  sealed interface QSession : ChatSession

  /**
   * Lets callers read the MiawContext without checking whether the session is QAndMiaw or
   * MiawOnly.
   */
  sealed interface ContextualSession : ChatSession {
    val context: MiawRepository.MiawContext
  }
}

/** Whether an ended chat of this kind has a Q side to fetch. */
val ChatSession.isFetchQ: Boolean get() = this is ChatSession.QSession

/** Whether an ended chat of this kind has a live chat side to fetch. */
val ChatSession.isFetchMiaw: Boolean get() = this is ChatSession.ContextualSession
