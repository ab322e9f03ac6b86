/*
 * A sealed marker that groups the handover actions, execution and intention, so matching over them
 * can be exhaustive.
 */
package app.chat6

sealed interface HandoverAction : ChatAction
