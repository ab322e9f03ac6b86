// Stands for androidx.compose.material3.SheetState.
package g0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * The renamed form of SheetState. SheetState is final, so this holds one and hands each call on to
 * it; [sheetState] gives it back to code that takes the real class.
 */
@OptIn(ExperimentalMaterial3Api::class)
class I4_2(val sheetState: SheetState) {
    /** SheetState.hide. */
    suspend fun o() = sheetState.hide()
}
