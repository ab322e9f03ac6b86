package app.conversation.dao

import dorveno.DorveNoField2
import java.util.UUID

/**
 * [BaseDao] for [DorveNoField2] entries.
 */
public abstract class ConversationIdDao : BaseDao<DorveNoField2>() {
  /**
   * Delete all entries associated with [conversationId].
   *
   * @return The number of affected rows.
   */
  public abstract suspend fun deleteByConversationId(conversationId: UUID): Int
}
