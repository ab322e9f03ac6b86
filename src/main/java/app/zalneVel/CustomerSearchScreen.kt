/*
 * Draws either an error screen or the applicant form, chosen by uiState.errorStatus on each
 * recomposition. A page-loading error retries through onRefresh. Any other error shows the state's
 * own title and message, or the screen's when those are null. The form binds each field to uiState
 * and its error message, and adds an email field only when onEmailChanged is given. The date of
 * birth is checked here through validateDob, and while isExistingCustomer is set a confirmation
 * dialog is drawn over the form.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import analytics2.trackScreen

/**
 * The search for the other applicant of a joint application: their names, mobile number and date
 * of birth, checked by the view model when [onNext] is pressed. An error status shows the error
 * screen (its button runs [onErrorAction]); a found customer ([CustomerSearchUiState.isExistingCustomer])
 * asks for confirmation through [onDialogResult].
 */
@Composable
fun CustomerSearchScreen(
    uiState: CustomerSearchUiState,
    isBackBySecondApplicant: Boolean,
    isSecondApplicantPending: Boolean,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onMobileNumberChanged: (String) -> Unit,
    onDobChanged: (String?) -> Unit,
    onEmailChanged: ((String) -> Unit)? = null,
    title: String,
    subtitle: String,
    titleHelp: String?,
    nextText: String,
    analytics: Analytics?,
    dateOfBirth: String? = uiState.dob,
    onNext: () -> Unit,
    validateDob: (String, Boolean) -> String?,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    onHideError: () -> Unit,
    onErrorAction: () -> Unit,
    onDialogResult: (Boolean) -> Unit,
    onLinkClick: (String) -> Unit,
    showProgress: Boolean,
) {
    // Keyed on Unit, the refresh runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { onRefresh() }
    val screenName = uiState.screenName
    if (analytics != null && screenName != null) {
        // Keyed on the screen name, the screen is tracked again only when the name changes;
        // nothing needs undoing on dispose.
        DisposableEffect(screenName) {
            analytics.trackScreen(screenName, emptyList())
            onDispose { }
        }
    }
    // Registered before the error branch, so back stays handled while an error screen is drawn.
    BackHandler(onBack = onBack)
    when (uiState.errorStatus) {
        CustomerSearchUiState.ErrorStatus.NO_ERROR -> Unit
        // A page that failed to load offers only a retry through onRefresh, and dismissing it
        // leaves through onBack.
        CustomerSearchUiState.ErrorStatus.PAGE_LOADING_ERROR -> {
            GenericErrorScreen(onPrimaryClick = onRefresh, onDismiss = onBack)
            return
        }
        else -> {
            // For any other error, a null uiState.message falls back to subtitle, and likewise for
            // the title; dismissing calls onHideError rather than onBack.
            GenericErrorScreen(
                title = uiState.title ?: title,
                message = uiState.message ?: subtitle,
                analytics = analytics,
                onPrimaryClick = onErrorAction,
                onDismiss = onHideError,
            )
            // Returning here leaves out the form and the confirmation dialog while any error is
            // shown.
            return
        }
    }
    // A null or empty date yields no error without calling validateDob, e.g. "" gives dobError
    // null; other text gets whatever validateDob returns when called with false.
    val dobError = dateOfBirth?.takeIf { it.isNotEmpty() }?.let { validateDob(it, false) }
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(title)
        Text(subtitle)
        // The help text becomes a link only when titleHelp is set, and a tap reports the text
        // itself to onLinkClick.
        titleHelp?.let { help -> TextButton(onClick = { onLinkClick(help) }) { Text(help) } }
        OutlinedTextField(
            value = uiState.firstName.orEmpty(),
            onValueChange = onFirstNameChanged,
            isError = uiState.firstNameErrorMessage != null,
            supportingText = uiState.firstNameErrorMessage?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = uiState.lastName.orEmpty(),
            onValueChange = onLastNameChanged,
            isError = uiState.lastNameErrorMessage != null,
            supportingText = uiState.lastNameErrorMessage?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = uiState.mobileNumber.orEmpty(),
            onValueChange = onMobileNumberChanged,
            isError = uiState.mobileNumberErrorMessage != null,
            supportingText = uiState.mobileNumberErrorMessage?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth(),
        )
        // The business director's invite asks for an email too (BosV2CustomerSearchViewModel.onEmailChanged).
        onEmailChanged?.let { changed ->
            OutlinedTextField(
                value = uiState.email.orEmpty(),
                onValueChange = changed,
                isError = uiState.emailErrorMessage != null,
                supportingText = uiState.emailErrorMessage?.let { { Text(it) } },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        OutlinedTextField(
            value = dateOfBirth.orEmpty(),
            onValueChange = { onDobChanged(it) },
            isError = dobError != null,
            supportingText = dobError?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth(),
        )
        // While either progress flag is set, Next is replaced by a spinner and cannot be pressed.
        if (showProgress || uiState.showProgressbar) {
            CircularProgressIndicator()
        } else {
            Button(onClick = onNext, enabled = uiState.buttonEnabled) { Text(nextText) }
        }
    }
    // The dialog shows whenever isExistingCustomer is non-null, true or false. Dismissing and the
    // second button report false; the first reports true. Its text joins the non-null names with a
    // space, e.g. first "Jo" and last null give "Jo".
    if (uiState.isExistingCustomer != null) {
        AlertDialog(
            onDismissRequest = { onDialogResult(false) },
            text = { Text(listOfNotNull(uiState.firstName, uiState.lastName).joinToString(" ")) },
            confirmButton = { TextButton(onClick = { onDialogResult(true) }) { Text(nextText) } },
            dismissButton = { TextButton(onClick = { onDialogResult(false) }) { Text(title) } },
        )
    }
}
