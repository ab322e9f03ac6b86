/*
 * Holds view flags for a scheduled payment, and only the two additional-info flags can change.
 */
package app.dashboard.ui

import java.io.Serializable

data class ScheduledPaymentUiState (
    var additionalInfoEnabled: Boolean = false,
    var additionalInfoVisible: Boolean = false,
    val isReadOnly: Boolean = false,
    val isTaggingEnabled: Boolean = false,
): Serializable
