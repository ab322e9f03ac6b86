/*
 * Holds one shared ChatLogger, tagged "ChatChannel", for presenter tracing.
 */
package aichat.viewmodel2

import android.annotation.SuppressLint
import app.chat.log.ChatLogger

@SuppressLint("BinaryOperationInTimber")
object ChatLogger2 {
    val logger: ChatLogger = ChatLogger("ChatChannel")
}
