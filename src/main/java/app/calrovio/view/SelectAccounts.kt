/*
 * Renders an account-picking screen: a top bar, a sticky bottom button and a scrolling list of
 * account cards. SelectAccounts builds the scaffold and passes the accounts and current selection
 * to SelectAccountsContent, which emits a title, divider, sub-heading, one AccountItem per account
 * and a trailing spacer. AccountItem picks a pill for the card and hands it to AccountItemHolder,
 * which draws the card, marks it when selected and reports taps through onAccountSelected. No
 * selection state is held here: the caller owns selectedAccounts and must recompose with an
 * updated list after each tap for the border and tick to change.
 */
package app.calrovio.view

import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.Tone
import mqui.compose.MqPill2.Pill
import designsystem.stickyButton
import theme.AppTheme
import accounts2.getNicknameOrProduct
import app.resources5.ResourceIds
import app.res.ids2.IconIds
import app.tfn.viewmodel.CalroVioViewModel
import app.tfn.viewmodel.CalroVioViewModel.AccountWithTfnStatus
import au.com.valrevan.account.model.AccountTaxDetailsProvisionType
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.calrovio.model.TfuUpdateUiVersion
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * primaryBtnEnabled feeds the bottom button's loading state, while whether the button is enabled
 * comes only from selectedAccounts being non-empty; selectedAccountCount drives only the top bar
 * subtitle.
 */
@Composable
fun SelectAccounts(
    onClickBack: () -> Unit,
    onPrimaryBtnClicked: () -> Unit,
    primaryBtnEnabled: Boolean = false,
    accounts: List<CalroVioViewModel.AccountWithTfnStatus>,
    selectedAccounts: List<Account>,
    uiVersion: TfuUpdateUiVersion,
    onAccountSelected: (Account) -> Unit,
    selectMultipleVisible: Boolean = false,
    onChangeSelectStatePress: () -> Unit = {},
    selectedAccountCount: Int = 0,
) {
    // Routes the system back gesture to the same callback as the top bar's back action instead of
    // the default back behaviour.
    BackHandler { onClickBack() }
    // Turns the count into subtitle text, so 3 becomes "3"; zero or a negative count gives null.
    // The top bar only shows a subtitle when selectMultipleVisible is true.
    val primaryButtonText = if (selectedAccountCount > 0) "${selectedAccountCount}" else null
    Scaffold(
        backgroundColor = AppTheme.colors.background(),
        topBar = {
            CalroVioTopAppBar(
                onClickBack = onClickBack,
                title = stringResource(ResourceIds.selectAccountsTitle),
                showSubtitle = selectMultipleVisible,
                onAction = onChangeSelectStatePress,
                subtitle = primaryButtonText,
            )
        },
        bottomBar = {
            stickyButton(
                label = stringResource(ResourceIds.selectAccountsButton),
                isEnabled = selectedAccounts.isNotEmpty(),
                isLoading = primaryBtnEnabled,
                onClick = { onPrimaryBtnClicked() },
            )
        }
    ) { paddingValues: PaddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // Wrapping the content in the scaffold's padding keeps the first and last list items
            // from sitting under the top bar or the sticky button.
            SelectAccountsContent(
                accounts = accounts,
                selectedAccounts = selectedAccounts,
                selectAccountSubHeading = uiVersion.accountsSubHeadingText(),
                onAccountSelected = onAccountSelected,
            )
        }
    }
}

@Composable
fun SelectAccountsContent(
    accounts: List<CalroVioViewModel.AccountWithTfnStatus>,
    selectedAccounts: List<Account>,
    selectAccountSubHeading: String,
    onAccountSelected: (Account) -> Unit,
) {
    // The "lazy_list" test tag lets UI tests locate and scroll this list.
    LazyColumn(
        modifier = Modifier
            .testTag("lazy_list")
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { SelectAccountsTitle() }
        item { SelectAccountsDivider() }
        item {
            Text(
                text = selectAccountSubHeading,
                modifier = Modifier.padding(top = 8.dp),
                color = AppTheme.colors.subHeading(),
                style = AppTheme.typography.body(),
            )
        }

        // Rows are keyed by resourceId so Compose keeps each row's state with its account when the
        // list changes; LazyColumn rejects duplicate keys, so two accounts with the same
        // resourceId would throw. Selection is a linear contains check against selectedAccounts,
        // relying on Account equality.
        items(
            items = accounts,
            key = AccountWithTfnStatus::resourceId,
        ) { item ->
            AccountItem(
                account = item.account,
                status = item.status,
                provisionType = item.provisionType,
                selected = selectedAccounts.contains(item.account),
                onAccountSelected = onAccountSelected,
            )
        }

        // The trailing spacer item is the last entry, after every account row.
        item { SelectAccountsSpacer() }
    }
}

/**
 * The click sits on the outer Box, so the whole card area, tick included, is tappable; the
 * modifier argument is applied to the Surface only, not to that Box.
 */
@Composable
fun AccountItemHolder(
    modifier: Modifier = Modifier,
    account: Account,
    selected: Boolean = false,
    onAccountSelected: (Account) -> Unit,
    pillContent: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onAccountSelected(account) }),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            color = AppTheme.colors.surface(),
            border = if (selected) BorderStroke(1.5.dp, AppTheme.colors.selectedBorder()) else null,
            elevation = 8.dp,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = account.getNicknameOrProduct(),
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = AppTheme.colors.accountText(),
                    style = AppTheme.typography.title(),
                )

                // A null accountName renders as empty text, which still takes its row and padding,
                // so cards keep the same layout.
                Text(
                    text = account.accountName ?: "",
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = AppTheme.colors.accountText(),
                    style = AppTheme.typography.body(),
                )

                Text(
                    text = account.formatBsbAccountNumber(),
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = AppTheme.colors.accountText(),
                    style = AppTheme.typography.body(),
                )

                pillContent()
            }
        }
        // The tick is drawn after the Surface inside the Box, so it sits on top of the card,
        // placed by the Box's centre alignment and then shifted 4 dp right and 4 dp up.
        if (selected) {
            Image(
                painter = painterResource(IconIds.ic_tick_selected),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 4.dp, y = (-4).dp),
            )
        }
    }
}

/**
 * AccountItem only decides the pill; everything else is delegated to AccountItemHolder with the
 * same account, selection and callback.
 */
@Composable
fun AccountItem(
    modifier: Modifier = Modifier,
    account: Account,
    status: String?,
    provisionType: AccountTaxDetailsProvisionType? = null,
    selected: Boolean = false,
    onAccountSelected: (Account) -> Unit,
) = AccountItemHolder(
    modifier = modifier,
    account = account,
    selected = selected,
    onAccountSelected = onAccountSelected,
    pillContent = {
        when {
            // A provision type takes precedence, so its pill is shown even when status is also
            // set; its copy and tone both come from the provision type.
            provisionType != null -> {
                Pill(
                    text = stringResource(provisionType.pillCopy),
                    modifier = Modifier.padding(top = AppTheme.space.pillSpacing()),
                    tone = provisionType.pillStatus,
                )
            }
            // Status is compared with the localized warningStatus string, so it gets the warning
            // tone only when its text matches that resource exactly in the current locale.
            status == stringResource(ResourceIds.warningStatus) -> {
                Pill(
                    text = status,
                    modifier = Modifier.padding(vertical = AppTheme.space.pillSpacing()),
                    dimension = Dimension.S,
                    emphasis = Emphasis.SUBTLE,
                    tone = Tone.WARNING,
                )
            }
            // Any other non-null status gets a subtle info pill; a null status with no provision
            // type shows no pill at all.
            status != null -> {
                Pill(
                    text = status,
                    modifier = Modifier.padding(vertical = AppTheme.space.pillSpacing()),
                    dimension = Dimension.S,
                    emphasis = Emphasis.SUBTLE,
                    tone = Tone.INFO,
                )
            }
            else -> Unit
        }
    },
)
