package app.ui.typography

/**
 * Text span only. Unlike ParagraphInfo, it has no line indices or vertical position.
 */
data class ParagraphIntrinsicInfo(
    val intrinsics: AccountsWrapper,
    val startIndex: Int,
    val endIndex: Int
)
