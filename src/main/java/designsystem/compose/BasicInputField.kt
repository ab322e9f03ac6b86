package designsystem.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import mqui.compose.HelpTextStyle
import mqui.compose.MqHelpText
import resources.R

/**
 * The design system's one-line input field: [value] under [label], its [stateDescription] shown
 * beneath it as help text in [helpTextStyle]. A [TextFieldInputType.DATE] field leads with a
 * calendar icon that calls [onLeadingIconClick]; while there is text a clear icon calls
 * [onTrailingIconClick]. Unless [isEditable] the text can't be typed into (taps still reach
 * [interactionSource]). [isErrorDisplayed] draws the field in its error colours, and [semantics]
 * is what accessibility services read for it.
 */
@Composable
fun BasicInputField(
    value: String,
    modifier: Modifier = Modifier,
    label: String,
    inputType: TextFieldInputType,
    isEditable: Boolean,
    stateDescription: String?,
    helpTextStyle: HelpTextStyle,
    onTrailingIconClick: () -> Unit,
    onLeadingIconClick: () -> Unit,
    isErrorDisplayed: Boolean,
    interactionSource: MutableInteractionSource,
    semantics: String,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = modifier
                .fillMaxWidth()
                .semantics { contentDescription = semantics },
            readOnly = !isEditable,
            label = { Text(label) },
            leadingIcon = when (inputType) {
                TextFieldInputType.DATE -> {
                    {
                        IconButton(onClick = onLeadingIconClick) {
                            Icon(painterResource(R.drawable.ic_calendar), contentDescription = null)
                        }
                    }
                }
            },
            trailingIcon = if (value.isNotEmpty()) {
                {
                    IconButton(onClick = onTrailingIconClick) {
                        Icon(Icons.Filled.Clear, contentDescription = null)
                    }
                }
            } else null,
            isError = isErrorDisplayed,
            singleLine = true,
            interactionSource = interactionSource,
        )
        if (stateDescription != null) {
            MqHelpText(
                modifier = Modifier.padding(top = 4.dp),
                text = stateDescription,
                state = helpTextStyle.helpTextState,
            )
        }
    }
}
