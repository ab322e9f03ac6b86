/*
 * Holds two reusable composable lambdas as object properties: a title row that runs inside a lazy
 * list item scope, and a preview that renders AddWhichMacToAuthenticatorUi with sample data. The
 * title shows a heading string with theme-based bottom spacing below it. The preview passes no-op
 * add and close callbacks and three sample accounts.
 */
package authenticator.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.login.hardstop.BasePresenter3
import app.ui.theme.AppTheme
import profile.MacAvatarUiState

/**
 * The lambdas are held as vals, so every caller reuses the same instance and does not build a new
 * lambda on each call.
 */
object AddWhichMacToAuthenticatorUiComposableSingletons {

    /**
     * The receiver is LazyItemScope, so this lambda can only be passed where a lazy list builds an
     * item.
     */
    @Suppress("RedundantLambdaOrAnonymousObject")
    val titleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(id = BasePresenter3.addWhichMacTitle),
            modifier = Modifier
                .padding(bottom = AppTheme.space.titleSpacing()),
            style = AppTheme.typography.heading(),
            color = AppTheme.colors.textPrimary()
        )
    }

    /**
     * Each sample account varies a field the row may render: alias is empty, null or set; there
     * are one or two avatars; and there are one or two channels.
     */
    @Suppress("RedundantLambdaOrAnonymousObject")
    val previewContent: @Composable () -> Unit = {
        AddWhichMacToAuthenticatorUi(
            onClickAdd = {},
            onClickClose = {},
            uiState = AddWhichMacToAuthenticatorUiState(
                accounts = listOf(
                    AddWhichMacToAuthenticatorUiState.Companion.AccountData(
                        macId = "12345678",
                        alias = "",
                        username = "username",
                        profileAvatar1 = MacAvatarUiState.MacAvatarProfileUiState(),
                        profiles = setOf(BusinessChannel.PB)
                    ),
                    AddWhichMacToAuthenticatorUiState.Companion.AccountData(
                        macId = "11111111",
                        alias = null,
                        username = "username",
                        profileAvatar1 = MacAvatarUiState.MacAvatarProfileUiState(),
                        profileAvatar2 = MacAvatarUiState.MacAvatarProfileUiState(),
                        profiles = setOf(BusinessChannel.BB)
                    ),
                    AddWhichMacToAuthenticatorUiState.Companion.AccountData(
                        macId = "22222222",
                        alias = "my alias",
                        username = "username",
                        profileAvatar1 = MacAvatarUiState.MacAvatarProfileUiState(),
                        profiles = setOf(BusinessChannel.PB, BusinessChannel.BB)
                    )
                )
            )
        )
    }

}
