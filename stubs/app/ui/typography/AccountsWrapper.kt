// Stands for androidx.compose.ui.text.ParagraphIntrinsics.
package app.ui.typography

/** The renamed form of ParagraphIntrinsics: the same type. */
typealias AccountsWrapper = androidx.compose.ui.text.ParagraphIntrinsics
