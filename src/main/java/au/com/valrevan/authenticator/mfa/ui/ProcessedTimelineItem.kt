package au.com.valrevan.authenticator.mfa.ui

import app.ui.typography.e_2

/**
 * Pairs a timeline item with its rich text, which may be null.
 */
private data class ProcessedTimelineItem(
    val originalItem: MfaApprovedTimelineItem,
    val richText: e_2?,
)
