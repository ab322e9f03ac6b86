package designres


/** The accent text style (a theme attribute) of the offset links. */
object Attrs {
    @JvmField val ACCENT: Int = res.StyleIds.TextView_Primary
}
