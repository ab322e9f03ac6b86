/*
 * Sealed marker for session events that are intents; implementers must sit in this module and
 * package.
 */
package app.chat6

sealed interface SessionIntent : SessionEvent
