package designsystem

/** The button's width mode under the name these screens import; it is [mqui.compose.WidthMode]. */
typealias ButtonWidth = mqui.compose.WidthMode

/** The button sizes (S and L) under the name these screens import; it is [mqui.compose.ButtonSize]. */
typealias ButtonSize = mqui.compose.ButtonSize
