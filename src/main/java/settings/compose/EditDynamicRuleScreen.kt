/*
 * Renders a screen where the user enters a number for a dynamic rule and applies it either once or
 * to all accounts. Data flows one way: each edit is formatted by an AmountTextWatcher and handed
 * to onDynamicRuleValueChange, and the field shows only what comes back in uiState. Effects are
 * driven by uiState: isSuccess calls onBackPressed, and a pending updateError is shown in a
 * snackbar and then reported through updateErrorState. The two buttons call onApplyClicked with
 * false or true, and their enabled and loading looks come straight from the state.
 */
package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.resources.R
import app.rules.state.EditDynamicRuleUiState
import app.ui.components.StickyButtons
import app.ui.theme.AppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A composable screen that allows the user to edit the value of a dynamic rule.
 * It displays a text field to input the rule value, and buttons to apply the change
 * or to apply it to all.
 *
 * @param itemData The [DynamicRuleTypeItemData] for the rule being edited.
 * @param uiState The [EditDynamicRuleUiState] that holds the current state of the screen.
 * @param updateErrorState Called with the error's field and id after its message was shown in a snackbar.
 * @param onDynamicRuleValueChange A callback to handle changes to the rule's value.
 * @param onApplyClicked A callback for the apply buttons; true for the "apply to all" button.
 * @param onBackPressed A callback to handle the back button click.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun EditDynamicRuleScreen(
    itemData: DynamicRuleTypeItemData,
    uiState: EditDynamicRuleUiState,
    updateErrorState: (ErrorField, String) -> Unit,
    onDynamicRuleValueChange: (TextFieldValue) -> Unit,
    onApplyClicked: (applyToAllAccounts: Boolean) -> Unit,
    onBackPressed: () -> Unit,
) {
    // Remembered so the same snackbar host state survives recomposition; the Scaffold below passes
    // its snackbarHostState to the SnackbarHost, and the error effect shows messages on it.
    val scaffoldState = rememberScaffoldState()
    // Bound to this composable's time in composition, not to any single effect, so work launched
    // here outlives a restarted LaunchedEffect and is cancelled only when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the instance attached to the text field by the focusRequester modifier is the
    // same one the focus effect later asks for focus.
    val focusRequester = remember { FocusRequester() }
    // Every edit from the text field goes through formatInput on this object before it reaches
    // onDynamicRuleValueChange.
    val amountTextWatcher = AmountTextWatcher(10)

    // If successful, go back
    if (uiState.isSuccess) {
        // Keyed on Unit, so further recompositions while isSuccess stays true do not call
        // onBackPressed again; if isSuccess turns false and then true again, the effect re-enters
        // composition and runs once more.
        LaunchedEffect(Unit) { onBackPressed() }
    }

    // Handle error messages
    LaunchedEffect(uiState.updateError) {
        // The effect restarts whenever updateError changes by equality, so an error equal to the
        // previous one does not show a second snackbar.
        val updateError = uiState.updateError
        // A null error, one with showError false, or an empty message shows nothing and does not
        // call updateErrorState.
        if (updateError != null && updateError.showError && updateError.message.isNotEmpty()) {
            // Launched in the composition scope rather than the effect's own scope, so a new
            // updateError arriving while this snackbar is visible does not cancel it or skip the
            // updateErrorState call below.
            coroutineScope.launch {
                // showSnackbar suspends until the snackbar is dismissed or times out, and
                // SnackbarHostState queues calls made while one is already showing.
                scaffoldState.snackbarHostState.showSnackbar(updateError.message)
                // Reports the errorType and ruleId of the error captured when this effect started,
                // even if uiState has since moved on.
                updateErrorState(updateError.errorType, updateError.ruleId)
            }
        }
    }

    // The snackbarHost lambda receives scaffoldState.snackbarHostState, which is the host the
    // error effect above shows its messages on.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            NotificationSettingsTopAppBar(
                title = itemData.name,
                onClickBack = onBackPressed
            )
        },
        snackbarHost = { SnackbarHost(hostState = it) },
        backgroundColor = AppTheme.colors.background,
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(AppTheme.colors.surface)
            ) {
                // Box stacks its children, so the Column below is drawn over the same area; its 24
                // dp top padding and lack of background leave this divider visible at the top.
                Divider(color = AppTheme.colors.divider)
                // SpaceBetween keeps the input group at the top and pushes the buttons to the
                // bottom of the available height.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Holds the description and the rule value field, padded with the screen's
                    // horizontal padding and 24 dp from the top.
                    Column(
                        modifier = Modifier.padding(
                            start = horizontalScreenPadding,
                            top = 24.dp,
                            end = horizontalScreenPadding
                        )
                    ) {
                        // The rule name from itemData is passed as the format argument of the
                        // description string.
                        Text(
                            text = stringResource(
                                R.string.dynamic_rule_description,
                                itemData.name
                            ),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body,
                        )
                        // The field shows only uiState.dynamicRuleValue. Each edit is formatted and
                        // passed up, and appears once the state returns it.
                        BasicTextField(
                            modifier = Modifier
                                .testTag("DYNAMIC_RULE_TEXT_FIELD")
                                .padding(top = 24.dp)
                                .background(
                                    color = AppTheme.colors.surface,
                                    shape = TextFieldDefaults.TextFieldShape
                                )
                                .focusRequester(focusRequester),
                            value = uiState.dynamicRuleValue,
                            cursorBrush = SolidColor(AppTheme.colors.primary),
                            textStyle = ruleValueTextStyle.copy(color = AppTheme.colors.textPrimary),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            onValueChange = { onDynamicRuleValueChange(amountTextWatcher.formatInput(it)) },
                            singleLine = true,
                            decorationBox = { innerTextField ->
                                TextFieldDefaults.TextFieldDecorationBox(
                                    value = uiState.dynamicRuleValue.text,
                                    innerTextField = innerTextField,
                                    enabled = true,
                                    singleLine = true,
                                    visualTransformation = VisualTransformation.None,
                                    interactionSource = remember { MutableInteractionSource() },
                                    isError = false,
                                    placeholder = { Text(text = "0.00") },
                                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
                                    contentPadding = PaddingValues(),
                                )
                            }
                        )
                        // Focus the text field once the screen has settled
                        LaunchedEffect(Unit) {
                            // If the screen leaves composition within these 300 ms, the effect is
                            // cancelled and no focus request is made.
                            delay(300)
                            // Moves focus to the BasicTextField that carries the focusRequester
                            // modifier, which uses a number keyboard.
                            focusRequester.requestFocus()
                        }
                    }
                    // weight with fill = false lets the buttons take at most the height left under
                    // the input group, and verticalScroll lets them scroll when that is too
                    // little. The primary button passes false and the secondary passes true to
                    // onApplyClicked.
                    StickyButtons(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .weight(1f, fill = false),
                        primaryButtonText = stringResource(R.string.dynamic_rule_apply),
                        isPrimaryButtonEnabled = uiState.enableApplyButton,
                        isPrimaryButtonLoading = uiState.isApplyButtonLoading,
                        secondaryButtonText = stringResource(R.string.dynamic_rule_apply_all),
                        isSecondaryButtonEnabled = uiState.enableApplyToAllAccountsButton,
                        isSecondaryButtonLoading = uiState.isApplyToAllAccountsLoading,
                        onPrimaryButtonClick = { onApplyClicked(false) },
                        primaryButtonTestTag = "DYNAMIC_RULE_APPLY_BUTTON",
                        onSecondaryButtonClick = { onApplyClicked(true) },
                        secondaryButtonTestTag = "DYNAMIC_RULE_APPLY_ALL_BUTTON",
                    )
                }
            }
        },
    )
}
