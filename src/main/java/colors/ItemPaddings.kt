package colors

import androidx.compose.ui.graphics.Color

/** The palette colours that the card designs draw their content in. */
object ItemPaddings {
    val Black = Color(0xFF000000)

    /** Black at 20%: a light grey, for content on the dark card designs. */
    val Black20 = Color(0xFFCCCCCC)
}
