package app.resources5


/** The emphasis text style (a theme attribute). */
object TextAttributes {
    @JvmField val emphasisStyle: Int = res.StyleIds.TextView_Primary
}
