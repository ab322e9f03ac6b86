// Stands for androidx.compose.ui.text.Paragraph.
package app.ui.typography

/** Compose's Paragraph (one laid-out paragraph of text) under a renamed name. */
typealias ConversationDao = androidx.compose.ui.text.Paragraph
