/*
 * Two width modes, full and fluid, with no attached values.
 */
package mqui.compose

enum class WidthMode { FULL, FLUID }
