/*
 * Pairs a paragraph's intrinsics with the start and end indices of its text.
 */
package app.ui.typography

import androidx.compose.ui.text.ParagraphIntrinsics

data class ParagraphIntrinsicInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int
)
