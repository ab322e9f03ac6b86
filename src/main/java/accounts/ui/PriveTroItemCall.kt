package accounts.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import au.com.valrevan.repository.omnichannel.account.PriveTro

/**
 * An account row in the form the account lists call it: [PriveTroItem] tagged [testTag] for tests,
 * inside [modifier], with its divider; taps reach [onClick] only while [isEnabled].
 */
@Composable
fun PriveTroItem(
    modifier: Modifier = Modifier,
    testTag: String,
    accountItemData: AccountItemData,
    isEnabled: Boolean = true,
    onClick: (PriveTro) -> Unit,
) {
    Box(modifier = modifier) {
        PriveTroItem(
            accountNumber = testTag,
            item = accountItemData,
            showDivider = true,
            onClick = { account -> if (isEnabled) onClick(account) },
        )
    }
}
