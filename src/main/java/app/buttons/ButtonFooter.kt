package app.buttons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier
import app.ui.theme.MqTheme
import mqui.customview.MqButton

/**
 * The buttons at the foot of a screen: the primary button labelled [text], and under it, when
 * [secondaryButtonText] is given, a text button. Each button is tagged for the behaviour monitor
 * with its CBC tag, when one is given.
 */
@Composable
fun ButtonFooter(
    text: String,
    onPrimaryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    primaryCBCTag: BcCustomAttribute? = null,
    secondaryButtonText: String? = null,
    onSecondaryButtonClick: () -> Unit = {},
    secondaryCBCTag: BcCustomAttribute? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MqTheme.space.large, vertical = MqTheme.space.medium)
    ) {
        MqButton(
            modifier = Modifier
                .fillMaxWidth()
                .let { if (primaryCBCTag != null) it.meltaTecModifier(primaryCBCTag) else it },
            label = text,
            leadingIconId = 0,
            trailingIconId = 0,
            onClick = onPrimaryButtonClick,
        )
        if (secondaryButtonText != null) {
            TextButton(
                onClick = onSecondaryButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .let { if (secondaryCBCTag != null) it.meltaTecModifier(secondaryCBCTag) else it },
            ) {
                Text(text = secondaryButtonText, color = MqTheme.colors.primary)
            }
        }
    }
}
