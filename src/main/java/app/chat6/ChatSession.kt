package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

/**
 * Q and Miaw sides carry separate retry flags, so a retry can target one of them without the
 * other.
 */
sealed interface ChatSession {
  val sId: UUID

  data class QOnly(
    override val sId: UUID,
    val isRetryQ: Boolean = false
  ) : ChatSession, QSession

  data class QAndMiaw(
    override val sId: UUID,
    override val context: MiawRepository.MiawContext,
    val isRetryQ: Boolean = false,
    val isRetryMiaw: Boolean = false,
  ) : ChatSession, QSession, ContextualSession

  data class MiawOnly(
    override val sId: UUID,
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
