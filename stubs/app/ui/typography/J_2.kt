// Stands for androidx.compose.ui.text.PlatformTextStyle.
package app.ui.typography

/** Compose's PlatformTextStyle (the platform's text options, such as font padding) under a renamed name. */
typealias J_2 = androidx.compose.ui.text.PlatformTextStyle
