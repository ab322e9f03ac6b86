/*
 * Singleton object holding a single ChatLogger created with the QOperations tag.
 */
package app.chat6

import app.chat.log.ChatLogger

object OperationsTag {
    val tag = ChatLogger("QOperations")
}
