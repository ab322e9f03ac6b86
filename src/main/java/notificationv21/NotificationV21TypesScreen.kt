/*
 * Draws the settings screen for one notification category with Compose. It has a top bar with a
 * back action and a header row showing the category name and its on/off switch. Below that, the
 * switch state picks the content: either the per-medium rule list with an optional dynamic rule
 * and disclaimer, or a mandatory-channel disclaimer. All content is read from the
 * SelectedCategoryItemData passed in, and every user action goes back up through the callback
 * parameters. The only state held here is the remembered ScaffoldState, which this screen and
 * every medium-rule row share as one snackbar host.
 */
package notificationv21

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import au.com.valrevan.banking.settings.model.MandatoryChannelItemData
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider
import settings.compose.DynamicRuleTypeItemData
import settings.compose.ErrorField
import settings.compose.MediumRuleTypeItemData
import settings.compose.NotificationSettingsTopAppBar
import settings.compose.NotificationSwitch
import settings.compose.SelectedCategoryItemData
import settings.compose.NotificationDynamicRuleType as NotificationDynamicType

/**
 * Stateless apart from the scaffold: toggling the switch or a rule does not change what is drawn
 * until the caller supplies a new categoryRule. Every callback defaults to a no-op, so callers
 * pass only the ones they handle.
 */
@Composable
fun NotificationV21TypesScreen(
    categoryRule: SelectedCategoryItemData,
    title: String,
    errorField: ((ErrorField, String) -> Unit) = { _, _ -> },
    onSwitchCheckChange: ((Boolean) -> Unit) = {},
    onRuleSelect: ((MediumRuleTypeItemData, Boolean) -> Unit) = { _, _ -> },
    onRuleClick: (DynamicRuleTypeItemData) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onClick: () -> Unit = {}
) {
    // Remembered so the snackbar host keeps its queue across recompositions; a fresh instance on
    // each recomposition would drop a snackbar that is still showing.
    val scaffoldState = remember { ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState()) }

    //error handling
    LaunchedEffect(categoryRule.ruleStatus?.updateError) {
        // The effect restarts only when updateError changes by equality. Re-sending an equal error
        // value does not show the snackbar again, and a null ruleStatus or updateError shows
        // nothing.
        categoryRule.ruleStatus?.updateError?.let {
            // Both conditions must hold: an error flagged showError but with an empty message is
            // not shown and is not reported through errorField.
            if (it.showError && it.message.isNotEmpty()) {
                scaffoldState.snackbarHostState.showSnackbar(it.message)
                // showSnackbar suspends until the snackbar is dismissed or times out, so
                // errorField runs only afterwards. If updateError changes first, the effect is
                // cancelled and this call never happens for the earlier error.
                errorField.invoke(it.errorType, it.ruleId)
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = AppTheme.colors.backgroundSecondary,
        topBar = {
            NotificationSettingsTopAppBar(
                title = title,
                onClickBack = onClick
            )
        },
        snackbarHost = { hostState ->
            SnackbarHost(hostState = hostState) { data -> Snackbar(snackbarData = data) }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .background(AppTheme.colors.background)
            ) {
                AppDivider()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = AppTheme.space.medium,
                                end = AppTheme.space.medium,
                                top = AppTheme.space.small,
                                bottom = AppTheme.space.medium
                            )
                    ) {
                        // Only the name Text carries a weight, so the switch and spacer are
                        // measured first and the name fills whatever width is left. With a single
                        // weighted child, the 0.8f value has no effect on the split.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = categoryRule.name,
                                modifier = Modifier
                                    .weight(0.8f),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.body
                            )
                            Spacer(modifier = Modifier.width(AppTheme.space.extraSmall))
                            // A null ruleStatus draws the switch as off and not loading. The new
                            // checked value is forwarded unchanged to onSwitchCheckChange.
                            NotificationSwitch(
                                label = categoryRule.id,
                                isOn = categoryRule.ruleStatus?.isOn ?: false,
                                isLoading = categoryRule.ruleStatus?.isLoading ?: false,
                                onCheckedChange = {
                                    onSwitchCheckChange.invoke(it)
                                }
                            )
                        }
                        Text(
                            text = categoryRule.description,
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.bodySecondary
                        )
                    }
                    // Only an explicit true shows the rule details; a null ruleStatus or isOn
                    // false falls to the mandatory-channel branch below.
                    if (categoryRule.ruleStatus?.isOn == true) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(AppTheme.colors.backgroundSecondary),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // As in the header row, this is the only weighted child, so the
                            // description takes all width not used by the one-line link and the
                            // spacer.
                            Text(
                                text = stringResource(id = app.ids.R.string.learn_more_description),
                                modifier = Modifier
                                    .padding(
                                        start = AppTheme.space.medium,
                                        top = AppTheme.space.medium,
                                        bottom = AppTheme.space.extraSmall
                                    )
                                    .weight(0.7f),
                                color = AppTheme.colors.textTertiary,
                                style = AppTheme.typography.label
                            )
                            Spacer(modifier = Modifier.width(AppTheme.space.extraSmall))
                            // Because clickable comes after padding in the modifier chain, only
                            // the text's inner area responds to taps, not its padding.
                            Text(
                                text = stringResource(id = app.ids.R.string.learn_more),
                                modifier = Modifier
                                    .testTag("LEARN_MORE_GO_TO")
                                    .padding(
                                        end = AppTheme.space.medium,
                                        top = AppTheme.space.medium,
                                        bottom = AppTheme.space.extraSmall
                                    )
                                    .clickable { onInfoClick() },
                                color = AppTheme.colors.textLink,
                                maxLines = 1,
                                style = AppTheme.typography.body
                            )
                        }
                        LazyColumn {
                            // Items are keyed by id, and Compose requires those keys to be unique
                            // within the list.
                            items(items = categoryRule.mediumRuleList, key = { it.id }) {
                                // Each row gets the shared scaffoldState so its snackbars appear
                                // in this screen's host. Its error reports go through the same
                                // errorField callback as the category-level error above. The
                                // divider flag compares each item by equality with the list's last
                                // element. For a three-item list, the first two get a divider and
                                // the third does not.
                                NotificationV21MediumRuleType(
                                    scaffoldState = scaffoldState,
                                    itemData = it,
                                    // every item except the last one
                                    showDivider = !(it == categoryRule.mediumRuleList.last()),
                                    statusText = categoryRule.name,
                                    onSnackbarAction = errorField,
                                    onMediumTypeCheckedChange = onRuleSelect
                                )
                            }
                            // The trailing divider after the medium rows and the dynamic rule row
                            // below use the same hasActiveMediumRule check, so they appear or
                            // disappear together.
                            if (categoryRule.hasActiveMediumRule()) {
                                item { AppDivider() }
                            }
                        }
                        // The dynamic rule row needs both a non-null dynamicRule and a true
                        // hasActiveMediumRule. Clicks pass the clicked item back through
                        // onRuleClick.
                        categoryRule.dynamicRule?.let { rule ->
                            if (categoryRule.hasActiveMediumRule()) {
                                NotificationDynamicType(
                                    itemData = rule,
                                    onItemClicked = { onRuleClick(it) }
                                )
                            }
                        }
                        // Driven by its own flag, so the disclaimer can show even when dynamicRule
                        // is null or no medium rule is active.
                        if (categoryRule.showDynamicRule) {
                            CDRMandatoryDisclaimer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = AppTheme.space.medium,
                                        end = AppTheme.space.medium,
                                        bottom = AppTheme.space.medium
                                    )
                            )
                        }
                    } else {
                        val mandatoryChannelItems: List<MandatoryChannelItemData> =
                            categoryRule.mandatoryChannelItems
                        // When the category is off and has no mandatory channels, nothing is drawn
                        // below the header.
                        if (mandatoryChannelItems.isNotEmpty()) {
                            MandatoryNotificationDisclaimer(
                                modifier = Modifier
                                    .background(AppTheme.colors.backgroundSecondary)
                                    .padding(AppTheme.space.medium),
                                channels = mandatoryChannelItems
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Reusable info row: an icon followed by the disclaimer text. The caller controls size and padding
 * through modifier.
 */
@Composable
fun CDRMandatoryDisclaimer(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        // The literal "info" is the icon's accessibility description.
        Image(
            painter = painterResource(id = app.resources5.R.drawable.ic_system_information),
            contentDescription = "info"
        )
        // The spacer has no size of its own; its start padding gives it a fixed width, which sets
        // the gap between the icon and the text.
        Spacer(modifier = Modifier.padding(start = AppTheme.space.tiny))
        Text(
            text = stringResource(id = app.ids.R.string.cdr_disclaimer),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption,
            textAlign = TextAlign.Start
        )
    }
}
