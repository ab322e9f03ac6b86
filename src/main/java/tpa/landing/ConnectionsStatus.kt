/*
 * Models the connections list as one of four states: Idle, Loading, Error or Success carrying the
 * items.
 */
package tpa.landing

import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem
import app.util3.p0_2

sealed class ConnectionsStatus {
    object Idle : ConnectionsStatus()
    object Loading : ConnectionsStatus()
    /**
     * Error defaults to no subtitle and a "Back" action label.
     */
    data class Error(
        val title: String,
        val subtitle: String? = null,
        val actionButtonText: String = "Back"
    ) : ConnectionsStatus()

    data class Success(val connections: p0_2<TpaConnectionUiItem>) : ConnectionsStatus()
}
