/*
 * Two avatar sizes, large and small, with no attached values.
 */
package mqui.compose

enum class AvatarSize2 { L, S }
