package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.compose.AppButton

/** The screens' default call to action: the design system's primary, full-width [AppButton]. */
@Composable
fun DefaultButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    AppButton(modifier = modifier, text = text, onClick = onClick)
}
