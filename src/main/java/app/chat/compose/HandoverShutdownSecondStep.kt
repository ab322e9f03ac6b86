/*
 * Calls o on the sheet state; there is no callback to run.
 */
package app.chat.compose

import g0.I4_2

internal suspend fun HandoverShutdownSecondStep(sheetState: I4_2) {
    sheetState.o()
}
