/*
 * Draws the tax details step from a TaxDetailsUiState and passes every user action out through
 * callbacks, holding no state itself. TaxDetails builds the Scaffold, wiring system back, the top
 * bar and the Next bar, and puts TaxDetailsContent in its body. TaxDetailsContent draws the two
 * radio choices and, under them, either the TFN field or the exemption options, with each choice
 * row drawn by ChoiceRow. isLoading is passed down to disable each input while a request runs.
 */
package app.calrovio.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.tfn.viewmodel.ExemptionType
import au.com.valrevan.R

/**
 * The tax details step of the TFN update: the user either enters a TFN or picks an exemption, then
 * goes on with Next, which [TaxDetailsUiState.nextEnabled] allows and a running request ([isLoading])
 * holds back. The top bar's action (contact us, with [badgeCount] unread messages) shows while
 * [showContactUs] holds.
 */
@Composable
fun TaxDetails(
    onClickBack: () -> Unit,
    onNextClicked: () -> Unit,
    state: TaxDetailsUiState,
    isLoading: Boolean,
    onTfnSelected: () -> Unit,
    onExemptionSelected: () -> Unit,
    onTfnChanged: (String) -> Unit,
    onExemptionTypeSelected: (ExemptionType) -> Unit,
    showContactUs: Boolean,
    onContactClick: () -> Unit,
    badgeCount: Int,
) {
    // System back goes to the same onClickBack as the top bar's back action, so both leave the
    // step the same way.
    BackHandler { onClickBack() }
    // Next is enabled only when nextEnabled holds and isLoading does not. The badge count reaches
    // the top bar only when positive: 3 gives "3", 0 gives null.
    Scaffold(
        topBar = {
            CalroVioTopAppBar(
                onClickBack = onClickBack,
                title = stringResource(R.string.tfnSubtitle),
                showSubtitle = showContactUs,
                onAction = onContactClick,
                subtitle = if (badgeCount > 0) badgeCount.toString() else null,
            )
        },
        bottomBar = {
            Button(
                onClick = onNextClicked,
                enabled = state.nextEnabled && !isLoading,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                Text(text = stringResource(R.string.calrovio_tax_details_next))
            }
        },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Arguments are positional and must follow TaxDetailsContent's parameter order;
            // onTfnSelected and onExemptionSelected share a type, so swapping them would still
            // compile.
            TaxDetailsContent(
                onTfnSelected,
                onExemptionSelected,
                state,
                isLoading,
                onTfnChanged,
                onExemptionTypeSelected,
                onNextClicked,
            )
        }
    }
}

/**
 * The body of [TaxDetails]: the joint-account note, the choice between a TFN and an exemption, and
 * the field or the exemption list of the chosen one. Next is taken from the keyboard too.
 */
@Composable
fun TaxDetailsContent(
    onTfnSelected: () -> Unit,
    onExemptionSelected: () -> Unit,
    state: TaxDetailsUiState,
    isLoading: Boolean,
    onTfnChanged: (String) -> Unit,
    onExemptionTypeSelected: (ExemptionType) -> Unit,
    onNextClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        if (state.showJointAccountBanner) {
            Text(
                text = stringResource(R.string.calrovio_tax_details_joint_note),
                modifier = Modifier.padding(vertical = 8.dp),
            )
        }
        // Compared with true, so null as well as false reads as unselected; until one is chosen,
        // both rows show unselected.
        ChoiceRow(
            label = stringResource(R.string.calrovio_tax_details_enter_tfn),
            selected = state.zalneVelSelected == true,
            enabled = !isLoading,
            onClick = onTfnSelected,
        )
        ChoiceRow(
            label = stringResource(R.string.calrovio_tax_details_exemption),
            selected = state.zalneVelExemptionSelected == true,
            enabled = !isLoading,
            onClick = onExemptionSelected,
        )
        // The TFN branch is tested first, so if both flags held, only the TFN field would show.
        if (state.zalneVelSelected == true) {
            // The field shows state.tfn, or empty text for null, and hands each edit to
            // onTfnChanged; its text changes only when a new state carrying the edit comes back.
            // Done on the keyboard calls onNextClicked only when nextEnabled holds.
            OutlinedTextField(
                value = state.tfn.orEmpty(),
                onValueChange = onTfnChanged,
                label = { Text(text = stringResource(R.string.tfnHint)) },
                isError = state.hasTfnError(),
                enabled = !isLoading,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { if (state.nextEnabled) onNextClicked() }),
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            // The message shows only when tfnError is non-null and hasTfnError() agrees; a message
            // left in state while hasTfnError() is false stays hidden.
            state.tfnError?.takeIf { state.hasTfnError() }?.let { error ->
                Text(text = error, modifier = Modifier.padding(top = 4.dp))
            }
        } else if (state.zalneVelExemptionSelected == true) {
            // One row per option, in the state's order, selected by equality with
            // selectedExemptionType, so a null selection leaves every row unselected.
            state.exemptionOptions.forEach { option ->
                ChoiceRow(
                    label = option.getDisplayName(),
                    selected = state.selectedExemptionType == option,
                    enabled = !isLoading,
                    onClick = { onExemptionTypeSelected(option) },
                )
            }
        }
    }
}

/**
 * The whole row is selectable and the RadioButton gets the same onClick, so a tap on either the
 * label or the button reports the choice; enabled false stops both.
 */
@Composable
private fun ChoiceRow(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, enabled = enabled, onClick = onClick)
            .padding(vertical = 4.dp),
    ) {
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
        Text(text = label)
    }
}
