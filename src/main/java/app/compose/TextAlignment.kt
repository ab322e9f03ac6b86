/*
 * Lists three horizontal positions for text: start, center and end.
 */
package app.compose

enum class TextAlignment {
    START,
    CENTER,
    END
}
