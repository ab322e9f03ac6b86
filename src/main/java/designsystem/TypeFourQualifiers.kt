package designsystem


/** A body text style (a theme attribute). */
object TypeFourQualifiers {
    @JvmField val INFO_TEXT_STYLE: Int = res.StyleIds.TextView_Primary
}
