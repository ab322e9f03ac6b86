/*
 * Pairs a timeline item with optional styled text, private to this file.
 */
package au.com.valrevan.authenticator.mfa.ui

import androidx.compose.ui.text.AnnotatedString

private data class ProcessedTimelineItem(
    val originalItem: MfaApprovedTimelineItem,
    val richText: AnnotatedString?,
)
