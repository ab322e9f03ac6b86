/*
 * Renders a text-style button that tries to open a link when tapped and then runs the caller's
 * click handler. ComposeExternalLink captures the current Context during composition and passes
 * it, with the url and both callbacks, to onLinkClick. onLinkClick opens non-blank urls through an
 * ACTION_VIEW intent. openUri catches any exception thrown by startActivity and reports it through
 * onFailed.
 */
package oneui.compose.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import designsystem.compose.AppButton
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import icons.IconResources

@Composable
fun ComposeExternalLink(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int = IconResources.externalLink,
    enabled: Boolean = true,
    url: String? = null,
    onClick: (() -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
) {
    // The Context is read here because a CompositionLocal can only be read in composable scope,
    // not inside the onClick lambda.
    val context = LocalContext.current

    AppButton(
        modifier = modifier.testTag(text),
        widthMode = WidthMode.FLUID,
        size = AvatarSize2.S,
        label = text,
        variant = ButtonVariant.TEXT,
        enabled = enabled,
        icon = icon,
        onClick = { onLinkClick(url, context, onFailed, onClick) }
    )
}

// Opens the url when one is given, then reports the click.
private fun onLinkClick(
    url: String?,
    context: Context,
    onFailed: (() -> Unit)?,
    onClick: (() -> Unit)?
) {
    // A null, empty or whitespace-only url skips opening; for example, " " fails isNotBlank, so
    // only onClick runs. onClick still runs after a failed open, after onFailed.
    if (url?.isNotBlank() == true) context.openUri(url, onFailed = onFailed)
    onClick?.invoke()
}

private fun Context.openUri(uriString: String, isNewTask: Boolean = false, onFailed: (() -> Unit)? = null) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(uriString)
        // The new-task flag is added only when isNewTask is true.
        if (isNewTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // Any exception from startActivity, such as no app handling the uri, becomes an onFailed call
    // instead of propagating.
    try {
        startActivity(intent)
    } catch (e: Exception) {
        onFailed?.invoke()
    }
}
