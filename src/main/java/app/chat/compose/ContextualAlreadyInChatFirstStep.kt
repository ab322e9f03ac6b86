package app.chat.compose

import g0.I4_2

// Awaits the sheet state's suspending transition, then invokes the callback.
internal suspend fun ContextualAlreadyInChatFirstStep(
    sheetState: I4_2,
    clickCallback: () -> Unit
) {
    sheetState.o()
    // Skipped if o() throws or this coroutine is cancelled before it returns.
    clickCallback()
}
