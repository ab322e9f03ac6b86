package app.menu2

import java.io.Serializable

/**
 * Progress of the app setup card in the menu: how many of the setup steps are done (skipped ones
 * count as done) out of all of them.
 */
data class AppSetupUiState(
    val doneSteps: Int,
    val totalSteps: Int,
) : Serializable
