/*
 * Draws a contact-update screen from one ContactUpdateState: a top bar with the state's title and
 * a close button, then a scrolling column with the account header, any facility sub-accounts, an
 * optional email row and the mailing address row. Each row is drawn by contactRow, which makes the
 * whole padded row clickable and gives it a test tag. A tap is routed by the jump stored in the
 * state for that row: an Error jump goes to the matching error callback, and None goes to the
 * matching editor callback with the account id. Apart from the scroll position, the composable
 * keeps no state of its own.
 */
package app.profile2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.contact.error.ContactUpdateState
import app.ui.theme.AppTheme
import app.updatecontact.UpdateContactViewModel
import au.com.valrevan.R
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile

/**
 * The contact details of one account or facility: its name and number, the accounts of a
 * facility, then the email row (when shown) and the mailing address row. A row whose jump is an
 * error reports the error (title, message, jump); otherwise it asks for the editor of that detail.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateContactForm(
    contactState: ContactUpdateState,
    onClose: () -> Unit,
    onEmailSaved: (profile: UserProfile?, accountId: String) -> Unit,
    onEmailError: (title: String, message: String?, contactJump: UpdateContactViewModel.Jump.Error) -> Unit,
    onAddressSaved: (accountId: String, address: Address?) -> Unit,
    onAddressError: (title: String, contactJump: UpdateContactViewModel.Jump.Error) -> Unit,
) {
    // Scaffold hands the content lambda the top bar's insets as paddingValues; the body applies
    // them first, so the header starts below the bar rather than under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = contactState.title, style = AppTheme.typography.appBarTitle) },
                navigationIcon = {
                    IconButton(onClick = onClose, modifier = Modifier.testTag("TEST_TAG_ICON_CLOSE")) {
                        // The icon has a null contentDescription, so tests find the close button
                        // by its TEST_TAG_ICON_CLOSE tag on the IconButton.
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppTheme.colors.background,
                    titleContentColor = AppTheme.colors.textPrimary,
                ),
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            // The header uses the same 16dp horizontal padding as the rows below, so the name and
            // the labels line up on one edge.
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
                Text(text = contactState.accountName, style = AppTheme.typography.bodyStrong, color = AppTheme.colors.textPrimary)
                // An empty accountBSBNumber leaves out the second line entirely instead of drawing
                // an empty Text.
                if (contactState.accountBSBNumber.isNotEmpty()) {
                    Text(text = contactState.accountBSBNumber, style = AppTheme.typography.bodySecondary, color = AppTheme.colors.textSecondary)
                }
            }
            // Only a Facility state has accountsList; the is-check smart-casts contactState, and
            // the loop draws one title-and-number block for each sub-account, in list order.
            if (contactState is ContactUpdateState.Facility) {
                contactState.accountsList.forEach { subAccount ->
                    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                        Text(text = subAccount.title, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary)
                        Text(text = subAccount.accountNumber, style = AppTheme.typography.bodySecondary, color = AppTheme.colors.textSecondary)
                    }
                }
            }
            // This divider always separates the header from the first row, whether that row is the
            // email row or the mailing row.
            HorizontalDivider(color = AppTheme.colors.divider)
            // When isShowEmail is false, both the email row and its trailing divider are skipped,
            // so the mailing row follows the header divider directly.
            if (contactState.isShowEmail) {
                contactRow(
                    label = stringResource(R.string.update_contact_email_label),
                    value = contactState.email,
                    testTag = "TEST_TAG_EMAIL_ROW",
                ) {
                    // Binding the jump with val lets the Error branch pass it on already cast to
                    // Jump.Error. An empty emailErrorMessage is sent as null, so the receiver gets
                    // no message rather than a blank one; the title is passed unchanged.
                    when (val jump = contactState.emailJump) {
                        is UpdateContactViewModel.Jump.Error -> onEmailError(
                            contactState.emailErrorTitle,
                            contactState.emailErrorMessage.ifEmpty { null },
                            jump,
                        )
                        // With no error, the email editor is requested with the state's profile,
                        // which may be null, and the account id.
                        UpdateContactViewModel.Jump.None -> onEmailSaved(contactState.userProfile, contactState.accountId)
                    }
                }
                // This divider belongs to the email row and is hidden together with it.
                HorizontalDivider(color = AppTheme.colors.divider)
            }
            // The mailing row is always drawn, whether or not the email row is shown.
            contactRow(
                label = stringResource(R.string.update_contact_mailing_label),
                value = contactState.accountAddress,
                testTag = "TEST_TAG_MAILING_ROW",
            ) {
                // The address error carries only a title and the jump; unlike the email error, it
                // has no message.
                when (val jump = contactState.mailingJump) {
                    is UpdateContactViewModel.Jump.Error -> onAddressError(contactState.mailingErrorTitle, jump)
                    // accountDetails may be null, and in that case null is passed as the address.
                    UpdateContactViewModel.Jump.None -> onAddressSaved(contactState.accountId, contactState.accountDetails?.address)
                }
            }
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }
}

/**
 * One tappable row with the label above the value. clickable and testTag come before padding, so
 * the tap area, its ripple and the tagged node cover the full padded width.
 */
@Composable
private fun contactRow(label: String, value: String, testTag: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag(testTag)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The label uses the secondary text colour and the value the primary, matching the name
        // and number styling in the header.
        Text(text = label, style = AppTheme.typography.bodySecondary, color = AppTheme.colors.textSecondary)
        Text(text = value, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary)
    }
}
