package components

/** The button sizes (S and L) under the name these screens give them; it is [mqui.compose.ButtonSize]. */
typealias AvatarSize = mqui.compose.ButtonSize
