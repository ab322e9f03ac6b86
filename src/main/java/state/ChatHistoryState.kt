package state

import java.util.UUID

/** The chat history's state: the ended chats paged in so far, as the history screen reads it. */
typealias EndedChatsState = app.chat6.QEndedChats

/** A chat of the customer's, Q's or a team member's, under the name the history screen uses. */
typealias ChatSession = app.chat6.ChatSession

/** The paging values of a listed ended chat, shown by the dev helper. */
typealias ChatTag = app.chat6.BatchInfo

/** The Q chat open now among [this], if any. */
fun List<ChatSession>.activeQChatId(): UUID? =
    firstOrNull { it is app.chat6.ChatSession.QOnlySession }?.sessionId

/** The chat with a team member open now among [this], if any. */
fun List<ChatSession>.activeAgentChatId(): UUID? =
    firstOrNull { it is app.chat6.ChatSession.ContextualSession }?.sessionId

/** Whether the customer has a chat open now. */
fun List<ChatSession>.hasActiveChat(): Boolean = activeQChatId() != null || activeAgentChatId() != null
