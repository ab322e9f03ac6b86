package app.torrimex

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.accounts2.FacilityMapViewModel
import au.com.valrevan.R
import facilitymap.view.compose.BasicHomeLoanTile
import facilitymap.view.compose.FacilityTile
import facilitymap.view.compose.OffsetHomeLoanTile
import facilitymap.view.compose.PartialErrorMessage
import facilitymap.view.compose.TopAppBar

/**
 * The facility map (account breakdown) screen: the facility's tile, then one tile per home loan
 * of the facility (with its offset accounts when it has some), under the screen's top bar. A load
 * with failed parts shows the partial error message, which the bar's action dismisses. The home
 * loan that the saved state names is scrolled to once, and the chat opener shows when chat is on. Financial assistance in place
 * shows a line that opens its details.
 */
@Composable
fun FacilityMapUI(
    onBackClick: () -> Unit,
    onSecondaryBackClick: () -> Unit,
    onAccountClick: (String) -> Unit,
    onJointAccountClick: () -> Unit,
    onManageHomeLoanClick: (String) -> Unit,
    onViewExcessFundsClick: (String) -> Unit,
    onClearScrollToHomeLoan: () -> Unit,
    onShowBottomSheet: () -> Unit,
    viewModel: FacilityMapViewModel,
    chatEnabled: Boolean,
    onChatOpenerClick: () -> Unit,
    excessFundsSize: Int,
) {
    val tiles = viewModel.getExcessFundItems()
    val hasErrors = !viewModel.hasNoErrors()
    val listState = rememberLazyListState()
    val scrollToHomeLoan by viewModel.getScrollToHomeLoanFlow().collectAsState()
    val quabeZa = viewModel.getQuabeZaState().value

    LaunchedEffect(scrollToHomeLoan, tiles.size, quabeZa.showQuabeZaDetailAlert) {
        val index = tiles.indexOfFirst { it.resourceId == scrollToHomeLoan }
        if (scrollToHomeLoan != null && index >= 0) {
            // The facility tile is the list's first item, then the assistance line when shown
            listState.animateScrollToItem(index + 1 + if (quabeZa.showQuabeZaDetailAlert) 1 else 0)
            onClearScrollToHomeLoan()
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            onClickBack = onBackClick,
            title = stringResource(R.string.facility_map_title),
            onClickAction = onSecondaryBackClick,
            actionText = if (hasErrors) stringResource(R.string.facility_map_dismiss) else null,
        )
        if (hasErrors) PartialErrorMessage()
        if (viewModel.getLoadingState().value) {
            CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        }
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
        ) {
            item {
                FacilityTile(viewModel.getFacilityId(), viewModel.getUiState().value)
            }
            if (quabeZa.showQuabeZaDetailAlert) {
                item {
                    Text(
                        text = stringResource(R.string.facility_map_quabeza),
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { onShowBottomSheet() },
                    )
                    quabeZa.quabeZaEndDate?.let { Text(stringResource(R.string.facility_map_quabeza_end, it)) }
                }
            }
            items(tiles) { tile ->
                Column(modifier = Modifier.padding(top = 16.dp)) {
                    if (tile.hasLinkedOffsetAccounts) {
                        OffsetHomeLoanTile(tile, onAccountClick, onJointAccountClick, onManageHomeLoanClick, onViewExcessFundsClick)
                    } else {
                        BasicHomeLoanTile(tile, onManageHomeLoanClick)
                    }
                }
            }
        }
        if (chatEnabled) {
            Button(onClick = onChatOpenerClick, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.facility_map_chat, excessFundsSize))
            }
        }
    }
}
