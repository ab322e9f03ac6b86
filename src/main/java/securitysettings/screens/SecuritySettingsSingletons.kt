package securitysettings.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

// Gap item placed between sections of the security settings list.
internal val itemContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(AppTheme.spacing.itemGap))
}
