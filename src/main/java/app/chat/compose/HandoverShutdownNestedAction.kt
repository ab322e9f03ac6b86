/*
 * Calls the callback only after o on the sheet state has returned.
 */
package app.chat.compose

import g0.I4_2

internal suspend fun HandoverShutdownNestedAction(
    sheetState: I4_2,
    clickCallback: () -> Unit
) {
    sheetState.o()
    clickCallback()
}
