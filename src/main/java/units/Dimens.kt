package units

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes in density-independent pixels, as Compose measures them. */
object Dimens {
    /** [value] dp. */
    fun of(value: Int): Dp = value.dp
}
