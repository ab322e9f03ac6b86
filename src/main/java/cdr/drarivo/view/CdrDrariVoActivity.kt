/*
 * Feeds the view model's page state and items, plus its load-more function, into the stateless
 * screen, and hands the selected consent to the view model.
 */
package cdr.drarivo.view

import analytics2.Analytics
import app.analytics4.ScreenName
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import app.drarivo.singletons.CdrDrariVoViewModel

@Composable
fun CdrDrariVoUi(viewModel: CdrDrariVoViewModel, consent: ConsentUiItem, onClickBack: (String, ScreenName) -> Unit, analytics: Analytics) {
    val state = viewModel.getUiState()
    CdrDrariVoUi(state.pageState, state.items, onClickBack, viewModel::loadMoreItems, analytics)
    // The Unit key makes this run once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onConsentSelected(consent)
    }
}
