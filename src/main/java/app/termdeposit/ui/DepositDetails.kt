/*
 * Turns a MessageContent into the labels, texts and click handlers of BasicFullScreenMessageUi.
 * Both buttons go through one dispatcher, onAction, which picks the callback by the button's
 * DialogAction and passes it the button's label. A callback left null makes its button do nothing.
 */
package app.termdeposit.ui

import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import au.com.valrevan.R
import contactus.BasicFullScreenMessageUi
import termdeposit.ui.DialogAction
import termdeposit.ui.MessageContent

/**
 * The full-screen error of a term deposit closure: each button runs the callback of its action
 * (try again, go to the account, close), and an error with an external link shows it below.
 */
@Composable
fun DepositDetails(
    errorType: MessageContent,
    onTryAgainClick: ((String) -> Unit)? = null,
    onGoToAccountDetailsClick: ((String) -> Unit)? = null,
    onGoBackClick: ((String) -> Unit)? = null,
    onExternalLinkClick: ((String) -> Unit)? = null,
) {
    val primaryLabel = stringResource(errorType.primaryCta.resId)
    // A missing secondary CTA gives an empty label, and a click on that button reaches onAction
    // with a null action.
    val secondaryLabel = errorType.secondaryCta?.let { stringResource(it.resId) }.orEmpty()
    val onAction: (DialogAction?, String) -> Unit = { action, text ->
        when (action) {
            DialogAction.TRY_AGAIN -> onTryAgainClick?.invoke(text)
            DialogAction.GO_TO_ACCOUNTS -> onGoToAccountDetailsClick?.invoke(text)
            // CLOSE and a null action share this branch, so onGoBackClick also handles a button
            // that carries no action.
            DialogAction.CLOSE, null -> onGoBackClick?.invoke(text)
        }
    }
    BasicFullScreenMessageUi(
        title = errorType.title?.let { stringResource(it) }.orEmpty(),
        showBackButton = false,
        iconResId = errorType.icon,
        header = stringResource(errorType.header),
        message = errorType.message?.let { stringResource(it) }.orEmpty(),
        primaryButtonLabel = primaryLabel,
        secondaryButtonLabel = secondaryLabel,
        onPrimaryButtonClick = { onAction(errorType.primaryCta, primaryLabel) },
        onSecondaryButtonClick = { onAction(errorType.secondaryCta, secondaryLabel) },
    ) {
        errorType.externalLink?.let { link ->
            val linkText = stringResource(R.string.td_error_external_link)
            // The callback receives the shared external-link string, not the text of the link it
            // shows.
            TextButton(onClick = { onExternalLinkClick?.invoke(linkText) }) { Text(stringResource(link)) }
        }
    }
}
