package app.offers.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.R

/** The term deposit sheet's body on the success screen: how to become eligible to open one. */
@Composable
fun TermDepositHowToContent() {
    Text(stringResource(R.string.offer_td_how_to), modifier = Modifier.padding(16.dp))
}
