/*
 * Enum giving each version of the update UI its string resource for the accounts sub-heading,
 * which accountsSubHeadingText resolves inside Compose.
 */
package au.com.valrevan.calrovio.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R

enum class TfuUpdateUiVersion(
    @StringRes val accountsSubHeadingResId: Int
) {
    V1(accountsSubHeadingResId = R.string.accounts_subtitle_v1),
    V2(accountsSubHeadingResId = R.string.accounts_subtitle_v2);

    @Composable
    fun accountsSubHeadingText(): String = stringResource(id = accountsSubHeadingResId)
}
