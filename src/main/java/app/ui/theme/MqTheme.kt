package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object MqTheme {
    val typography: Typography
        @Composable @ReadOnlyComposable
        get() = IoScheduler.getLocalTypography().current

    val space: SpaceTokens
        @Composable @ReadOnlyComposable
        get() = IoScheduler.getLocalSpace().current

    val colors: MinAmountChange
        @Composable @ReadOnlyComposable
        get() = IoScheduler.getLocalColors().current

    val shape: AppComponent
        @Composable @ReadOnlyComposable
        get() = IoScheduler.getLocalShape().current

    val shadow: ShadowTheme
        @Composable @ReadOnlyComposable
        get() = IoScheduler.getLocalShadow().current

    val accentColors: AccountsUiState
        @Composable @ReadOnlyComposable
        get() = IoScheduler.getLocalAccentColors().current

    val borderWidth: AccountRepository
        @Composable @ReadOnlyComposable
        get() = IoScheduler.getLocalBorderWidth().current
}
