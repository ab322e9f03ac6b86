package theme

import androidx.compose.ui.graphics.Color

/** The colour of the delete icon and label shown behind a row as it is swiped away. */
val DismissContentColor: Color = Color(0xFFD32F2F)
