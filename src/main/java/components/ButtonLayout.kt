package components

/** How wide a button is laid out, under the name the facility tiles import; it is [mqui.compose.WidthMode]. */
typealias ButtonLayout = mqui.compose.WidthMode
