package components

/** The design system's button sizes under the name these files import; it is [mqui.compose.ButtonSize]. */
typealias ButtonSize = mqui.compose.ButtonSize

/**
 * The look of a sticky bar's primary button under the name these files import: the brand colour
 * or the monochrome one. It is [mqui.compose.PrimaryButtonHierarchy].
 */
typealias StickyButtonStyle = mqui.compose.PrimaryButtonHierarchy

/**
 * The look of a sticky bar's primary button under the second name these files import; it is
 * [mqui.compose.PrimaryButtonHierarchy].
 */
typealias ButtonStyle = mqui.compose.PrimaryButtonHierarchy
