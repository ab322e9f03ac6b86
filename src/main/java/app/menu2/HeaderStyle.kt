/*
 * Lists the two header style options: HEADING_L and TEXT_L.
 */
package app.menu2

enum class HeaderStyle {
    HEADING_L,
    TEXT_L,
}
