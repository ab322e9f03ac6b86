package model

import app.chat6.ChatOperation
import app.chat6.TimeInfo
import kotlinx.coroutines.Job

/** What the chat view model hands its helpers: running an operation, the time, and a launcher. */
class ChatCallbacks(
    val run: (ChatOperation) -> Job,
    val now: () -> TimeInfo,
    val launch: (suspend () -> Unit) -> Job,
)
