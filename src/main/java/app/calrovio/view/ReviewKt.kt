/*
 * Builds a Compose review screen that shows a tax status and the accounts chosen for it, with a
 * top bar and a sticky primary button. review sets up a Scaffold: the top bar and bottom button
 * receive the caller's callbacks, and the body calls reviewContent, which fills a LazyColumn
 * through addContentItems. The accounts card shows the status heading first, then one block per
 * account. isChecked decides both whether the system back handler is active and whether the
 * primary button is enabled. The test builders supply one sample account for previews or tests.
 */
package app.calrovio.view

import accounts2.getNicknameOrProduct
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources5.ResourceIds
import app.ui.theme.MqTheme
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.calrovio.model.TfuUpdateUiVersion
import mqui.compose.stickyButton
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert
import repository.formatSplitNumber

/**
 * Fills the available space with 24dp side padding and 4dp gaps between items; version defaults to
 * V1, so callers that omit it get the plain warning-text notice.
 */
@Composable
internal fun reviewContent(
    isNewTfn: Boolean,
    newTaxStatus: String,
    selectedAccounts: List<Account>,
    version: TfuUpdateUiVersion = TfuUpdateUiVersion.V1
) = LazyColumn(
    modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .padding(horizontal = 24.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp)
) {
    // The list scope is passed as this so the helper can add items from outside the lambda.
    addContentItems(
        isNewTfn,
        version,
        newTaxStatus,
        selectedAccounts,
        this
    )
}

/**
 * Adds five separate lazy items, and their order here is their order on screen.
 */
private fun addContentItems(
    isNewTfn: Boolean,
    version: TfuUpdateUiVersion,
    newTaxStatus: String,
    selectedAccounts: List<Account>,
    scope: LazyListScope
) {
    scope.item { reviewDivider() }
    scope.item { reviewTitle() }
    scope.item { versionNotice(isNewTfn, version) }
    scope.item { accountsSelectedItem(newTaxStatus, isNewTfn, selectedAccounts) }
    scope.item { reviewSpacer() }
}

@Composable
private fun LazyItemScope.versionNotice(
    isNewTfn: Boolean,
    version: TfuUpdateUiVersion
) {
    // The text is resolved before branching on version, so V1 and V2 show the same message.
    val noticeText = if (isNewTfn) {
        stringResource(ResourceIds.reviewNoticeNewTfn)
    } else {
        stringResource(ResourceIds.reviewNoticeExistingTfn)
    }

    Spacer(modifier = Modifier.height(MqTheme.space.small))

    // V1 shows the notice as warning-coloured body text, while V2 shows it as a full-width info
    // alert.
    when (version) {
        TfuUpdateUiVersion.V1 -> Text(
            text = noticeText,
            color = MqTheme.colors.warning,
            style = MqTheme.typography.body
        )

        TfuUpdateUiVersion.V2 -> MqAlert(
            message = noticeText,
            alertType = AlertType.INFO,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun LazyItemScope.accountsSelectedItem(
    newTaxStatus: String,
    isNewTfn: Boolean,
    selectedAccounts: List<Account>
) {
    // Forwards to the public card using its default modifier.
    accountsSelectedCard(
        newTaxStatus = newTaxStatus,
        isNewTfn = isNewTfn,
        selectedAccounts = selectedAccounts
    )
}

/**
 * The caller's modifier goes to the Surface and is also reused by each nested Column in the
 * content, so any padding or size it carries applies at every one of those levels, not just once.
 */
@Composable
fun accountsSelectedCard(
    modifier: Modifier = Modifier,
    newTaxStatus: String,
    isNewTfn: Boolean,
    selectedAccounts: List<Account>
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = MqTheme.space.medium),
        shape = RoundedCornerShape(MqTheme.space.xSmall),
        color = MqTheme.colors.surface,
        elevation = MqTheme.space.small
    ) {
        accountsSelectedCardContent(modifier, isNewTfn, newTaxStatus, selectedAccounts)
    }
}

@Composable
private fun accountsSelectedCardContent(
    modifier: Modifier,
    isNewTfn: Boolean,
    newTaxStatus: String,
    selectedAccounts: List<Account>
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = stringResource(ResourceIds.reviewAccountsSelectedTitle),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.body
            )

            // Only when isNewTfn is true is the status passed through formatSplitNumber; otherwise
            // the raw string is shown unchanged.
            Text(
                text = if (isNewTfn) newTaxStatus.formatSplitNumber() else newTaxStatus,
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.heading
            )
        }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Each account gets its own column, spaced 24dp apart; an empty list leaves only the
            // title and status heading in the card.
            selectedAccounts.forEach { account ->
                Column(
                    modifier = modifier.fillMaxWidth()
                ) {
                    Text(
                        text = account.getNicknameOrProduct(),
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.subheading
                    )
                    // A null accountName becomes empty text, so the row still takes its 2dp
                    // vertical padding.
                    Text(
                        text = account.accountName ?: "",
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.body
                    )
                    Text(
                        text = account.formatBsbAccountNumber(),
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.body
                    )
                }
            }
        }
    }
}

/**
 * Returns a list holding exactly one sample account.
 */
fun createTestAccounts(): List<Account> = mutableListOf<Account>().apply {
    val account = createTestAccount("COR011470176-182182-AU-AUD")
    add(account)
}

/**
 * Every field except id is fixed, so accounts built with different ids differ only in id.
 */
fun createTestAccount(id: String): Account = Account(
    id = id,
    resourceId = "ACCOUNT:1:011470176-182182-AU-AUD",
    mBsb = "011470176",
    accountNumber = "182182",
    accountName = "Test 1",
    product = Product(
        productType = "transaction",
        productKey = "TX001MBLPLT001",
        productName = "Example Platinum Transaction Account",
        hasRewards = false
    ),
    nickname = "Test 1"
)

@Composable
fun review(
    onClickBack: () -> Unit,
    onPrimaryBtnClicked: () -> Unit,
    isChecked: Boolean,
    isNewTfn: Boolean,
    newTaxStatus: String,
    selectedAccounts: List<Account>,
    version: TfuUpdateUiVersion = TfuUpdateUiVersion.V1,
    showCloseButton: Boolean = false,
    onClickClose: () -> Unit = {},
    badgeCount: Int = 0
) {
    // The system back handler is enabled only while isChecked is true; when it is false, back
    // presses go to whatever other handler is registered, while the top bar's back action still
    // calls onClickBack.
    BackHandler(enabled = isChecked, onBack = { onClickBack() })
    Scaffold(
        topBar = {
            reviewTopBarAction(badgeCount, isChecked, onClickBack, showCloseButton, onClickClose)
        },
        bottomBar = { reviewPrimaryButton(isChecked, onPrimaryBtnClicked) },
        backgroundColor = MqTheme.colors.background,
    ) { paddingValues ->

            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopCenter
            ) {
                // The Scaffold's padding values keep the list clear of the top bar and the sticky
                // bottom button.
                reviewContent(isNewTfn, newTaxStatus, selectedAccounts, version)
            }
    }
}

@Composable
private fun reviewTopBarAction(
    badgeCount: Int,
    isChecked: Boolean,
    onClickBack: () -> Unit,
    showCloseButton: Boolean,
    onClickClose: () -> Unit
) {
    // The subtitle carries the badge count only when it is positive, for example 3 gives "3" and 0
    // gives null, and its visibility follows showCloseButton rather than the count; the action
    // slot calls onClickClose.
    CalroVioTopAppBar(
        // The top bar back action always reaches onClickBack.
        onClickBack = { onClickBack() },
        title = stringResource(ResourceIds.reviewHeader),
        showSubtitle = showCloseButton,
        onAction = onClickClose,
        subtitle = if (badgeCount > 0) badgeCount.toString() else null
    )
}

@Composable
private fun reviewPrimaryButton(isChecked: Boolean, onPrimaryBtnClicked: () -> Unit) {
    // The button stays disabled until isChecked is true, matching the back handler's condition.
    stickyButton(
        title = stringResource(ResourceIds.reviewPrimaryButtonTitle),
        isEnabled = isChecked,
        onClick = { onPrimaryBtnClicked() }
    )
}
