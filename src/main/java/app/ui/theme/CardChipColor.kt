package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The colour of the connector lines that lead from an offset account's tile to its card. */
val CardChipColor = Color(0xFFBDBDBD)
