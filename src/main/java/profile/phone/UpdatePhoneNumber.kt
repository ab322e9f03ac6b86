/*
 * Renders a phone number editing screen from an UpdatePhoneNumberUiState, with an app bar, a
 * telephone input field and a save button pinned to the bottom. The caller owns the title,
 * country, error and progress values. The typed number lives in local remembered state, seeded
 * from state.phoneNumber, and leaves the screen only when save is clicked, through onClickSave.
 * Every edit and the field's back action call resetErrorState, so a shown error can be cleared as
 * soon as the user acts again.
 */
package profile.phone

import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier as bioCatchModifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import mqui.compose.HelpTextStyle
import components.stickyButton
import inputs.InputTelField
import phonenumber.AccountApplicationMapper
import phonenumber.PhoneNumberAppBar as phoneNumberAppBar
import theme.AppTheme

@Composable
fun UpdatePhoneNumber(
    state: UpdatePhoneNumberUiState,
    onClickBack: () -> Unit,
    onClickFlagEmoji: () -> Unit,
    onClickSave: (String?) -> Unit,
    resetErrorState: () -> Unit
) {
    Scaffold(
        containerColor = AppTheme.colors.screenBackground,
        topBar = {
            state.titleId?.let { titleId ->
                val title = stringResource(titleId)

                // The app bar appears only when titleId is non-null, and its back click is
                // forwarded to onClickBack.
                phoneNumberAppBar(title, { onClickBack() })
            }
        },
        content = { paddingValues ->
            val phoneNumberState = remember { mutableStateOf<String?>(state.phoneNumber) }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // phoneNumberState is remembered without a key, so a later change to
                // state.phoneNumber does not replace text the user has already entered on this
                // screen.
                Column(modifier = Modifier.fillMaxSize()) {
                    // Phone number field box
                    Box(
                        modifier = Modifier
                            .bioCatchModifier(BcCustomAttribute.bc_update_phone_textfield)
                            .padding(AppTheme.space.contentPadding)
                    ) {
                        // The input field is also gated on titleId, so a null titleId leaves only
                        // the save button on screen.
                        state.titleId?.let { titleId ->
                            val title = stringResource(titleId)
                            // A null flag or dial code falls back to defaultCountry; for example,
                            // a null dialCode puts "+61" into the label.
                            val flagEmoji = state.flagEmoji ?: UpdatePhoneNumberUiState.defaultCountry.flagEmoji
                            val dialCode = state.dialCode ?: UpdatePhoneNumberUiState.defaultCountry.dialCode
                            // Only the label uses these fallback values, because the field's
                            // flagEmoji argument below receives state.flagEmoji unchanged, which
                            // may be null.
                            val countryLabel = stringResource(
                                AccountApplicationMapper.countryDialCodeLabel,
                                flagEmoji,
                                dialCode
                            )

                            // Every error visual depends on errorMsgId alone: a non-null id turns
                            // on the error state, the error help style and the resolved message
                            // text.
                            InputTelField(
                                modifier = Modifier.testTag("MOBILE_PHONE_NUMBER"),
                                valueState = phoneNumberState.value,
                                label = title,
                                flagEmoji = state.flagEmoji,
                                flagEmojiLabel = countryLabel,
                                modalErrorState = state.errorMsgId != null,
                                helpStyle = if (state.errorMsgId != null) HelpTextStyle.ERROR else HelpTextStyle.DEFAULT,
                                helpText = state.errorMsgId?.let { stringResource(it) },
                                editableRightIteration = true,
                                accessibilityDescription = stringResource(
                                    AccountApplicationMapper.phoneFieldDescription,
                                    title
                                ),
                                onValueChange = { phoneState ->
                                    phoneNumberState.value = phoneState
                                    resetErrorState()
                                },
                                onClickFlagEmoji = { onClickFlagEmoji() },
                                onClickBack = { resetErrorState() }
                            )
                        }
                    }

                    // Spacer - This pushes the button to the bottom
                    Spacer(modifier = Modifier.weight(1f))

                    // Save button
                    stickyButton(
                        text = stringResource(AccountApplicationMapper.doneButtonLabel),
                        hasLoader = state.showProgressBar,
                        modifier = Modifier.bioCatchModifier(BcCustomAttribute.bc_done_button),
                        onClick = {
                            onClickSave.invoke(phoneNumberState.value)
                        },
                    )
                }
            }
        }
    )
}
