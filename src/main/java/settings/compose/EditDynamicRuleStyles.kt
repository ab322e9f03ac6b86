package settings.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The edit dynamic rule screen's side margin, the same 24 dp as the notification types screen's. */
internal val horizontalScreenPadding: Dp = screenHorizontalPadding

/** The amount typed into the dynamic rule's field: the large headline of the settings screens. */
internal val ruleValueTextStyle: TextStyle get() = SettingsTypography.headlineLarge
