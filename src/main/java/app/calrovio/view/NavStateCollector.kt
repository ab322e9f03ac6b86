/*
 * Turns each non-null screen state into exactly one navigate call, then clears the state so it is
 * handled once.
 */
package app.calrovio.view

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import app.tfn.viewmodel.CalroVioViewModel

/**
 * Collector for handling state changes and triggering navigation.
 */
internal class NavStateCollector(
    private val navController: NavHostController,
    private val viewModel: CalroVioViewModel,
) : FlowCollector<ScreenState> {
    /**
     * The when covers every ScreenState subtype listed, each mapped to one route string, and each
     * branch pushes a new back-stack entry.
     */
    override suspend fun emit(value: ScreenState) {
        when (value) {
            is ScreenState.Error -> {
                navController.navigate("TAX_DETAILS")
            }
            is ScreenState.Success -> {
                navController.navigate("SELECT_ACCOUNT")
            }
            is ScreenState.Loading -> {
                navController.navigate("REVIEW")
            }
            is ScreenState.Submitted -> {
                navController.navigate("TFN_UPDATE_SUCCESS")
            }
            is ScreenState.Editing -> {
                navController.navigate("TFN_UPDATE_PARTIAL_SUCCESS")
            }
            is ScreenState.Idle -> {
                navController.navigate("TFN_UPDATE_ERROR")
            }
            is ScreenState.Empty -> {
                navController.navigate("TAX_DETAILS_REFRESH_ERROR")
            }
        }
        // Writing null after navigating lets a later publish of an equal state change the
        // snapshotFlow value again, so it navigates again instead of being dropped as a duplicate.
        viewModel.updateUiState(null)
    }
}
