package designsystem.compose

/** The design system's button sizes under the name these screens import: [mqui.compose.ButtonSize]. */
typealias ButtonSize = mqui.compose.ButtonSize
