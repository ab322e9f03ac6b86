/*
 * Singleton object holding a single ChatLogger created with the QEvents tag.
 */
package app.chat6

import app.chat.log.ChatLogger

object EventsTag {
    val tag = ChatLogger("QEvents")
}
