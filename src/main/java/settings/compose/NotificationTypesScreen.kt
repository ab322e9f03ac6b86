/*
 * Renders the settings screen for one notification category from a SelectedCategoryItemData and
 * hands every user action (back, category switch, medium rule toggles, dynamic rule click, learn
 * more) to caller-supplied lambdas instead of changing state itself. A header shows the category
 * name, description and an on/off switch. Only while ruleStatus.isOn is true does it add a
 * learn-more row, the medium rule list, an optional dynamic rule entry and an optional info note.
 * Rule-status update errors appear as snackbars on one remembered scaffold state, which is also
 * passed to every medium rule row. Each error is reported back through updateErrorState after its
 * snackbar finishes.
 */
package settings.compose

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
import androidx.compose.material.Divider
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import designsystem.R as DesignSystemR
import kotlinx.coroutines.launch
import resources.R

/**
 * Stateless composable: the switch, lists and error only change when the caller recomposes it with
 * a new categoryRule, typically after handling one of the callbacks.
 */
@Composable
fun NotificationTypesScreen(
    categoryRule: SelectedCategoryItemData,
    updateErrorState: (ErrorField, String) -> Unit,
    onCategoryRuleCheckedChange: (Boolean) -> Unit,
    onMediumTypeCheckedChange: (
        mediumRuleType: MediumRuleTypeItemData,
        isChecked: Boolean
    ) -> Unit,
    onDynamicTypeItemClick: (ruleType: DynamicRuleTypeItemData) -> Unit,
    onLearnMoreClick: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Remembered so the snackbar host survives recomposition; the same instance goes to each
    // NotificationMediumRuleType, so their snackbars also appear in this screen's host.
    val scaffoldState = remember { ScaffoldState(drawerState = DrawerState(initialValue = DrawerValue.Closed), snackbarHostState = SnackbarHostState()) }
    val coroutineScope = rememberCoroutineScope()

    // Keying the effect on this value restarts it only when the updateError changes by equality,
    // so recomposing with the same error does not show the snackbar again.
    val ruleStatusUpdateError = categoryRule.ruleStatus?.updateError
    LaunchedEffect(ruleStatusUpdateError) {
        // A null ruleStatus or error does nothing; a snackbar appears only when showError is true
        // and the message is non-empty.
        categoryRule.ruleStatus?.updateError?.let {
            if (it.showError && it.message.isNotEmpty()) {
                // Launched in the composition scope rather than the effect's own, so a key change
                // does not cancel it. showSnackbar suspends until the snackbar is dismissed or
                // times out, and only then is updateErrorState called with the error type and rule
                // id, letting the caller clear the error.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(it.message)
                    updateErrorState.invoke(it.errorType, it.ruleId)
                }
            }
        }
    }

    Scaffold(
        topBar = {
            NotificationSettingsTopAppBar(
                title = categoryRule.name,
                onClickBack = onBackPressed
            )
        },
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
        backgroundColor = MqTheme.colors.surface
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(MqTheme.colors.background)
        ) {
            // Separates the top bar from the details section.
            Divider(color = MqTheme.colors.divider)

            //Details Section
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = screenHorizontalPadding, top = 12.dp, end = screenHorizontalPadding, bottom = 24.dp)
            ) {
                // A missing ruleStatus renders the switch as off and not loading.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the title is weighted, so it gets the width left after the spacer and
                    // switch are measured, and a long name wraps instead of pushing the switch out
                    // of the row.
                    Text(
                        text = categoryRule.name,
                        modifier = Modifier.weight(0.8f),
                        color = MqTheme.colors.textPrimary,
                        style = titleTextStyle
                    )
                    Spacer(modifier = Modifier.width(MqTheme.space.small))

                    // Category On/Off Slider
                    NotificationSwitch(
                        label = categoryRule.switchLabel,
                        isOn = categoryRule.ruleStatus?.isOn ?: false,
                        isLoading = categoryRule.ruleStatus?.isLoading ?: false,
                        onCheckedChange = { onCategoryRuleCheckedChange(it) }
                    )
                }
                // Shown under the title row whether the category is on or off.
                Text(
                    text = categoryRule.description,
                    color = MqTheme.colors.textSecondary,
                    style = descriptionTextStyle
                )
            }

            // Rule types are only shown while the category is switched on
            if (categoryRule.ruleStatus?.isOn == true) {
                //Learn More
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MqTheme.colors.surface),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Weighted so the caption takes the leftover width, while the unweighted
                    // learn-more text beside it keeps its full single-line width.
                    Text(
                        text = stringResource(R.string.loading),
                        modifier = Modifier
                            .padding(start = 24.dp, top = 24.dp, bottom = 16.dp)
                            .weight(0.7f),
                        color = MqTheme.colors.textPrimary,
                        style = captionTextStyle
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // The test tag lets UI tests find this link; tapping it only calls
                    // onLearnMoreClick.
                    Text(
                        text = stringResource(R.string.learnMore),
                        modifier = Modifier
                            .testTag("LEARN_MORE_GO_TO")
                            .padding(top = 24.dp, end = 24.dp, bottom = 16.dp)
                            .clickable { onLearnMoreClick.invoke() },
                        color = MqTheme.colors.accent,
                        maxLines = 1,
                        style = titleTextStyle
                    )
                }

                // Medium Rule Type List
                LazyColumn {
                    // One row per entry of mediumRuleList; each row reports toggles through
                    // onMediumTypeCheckedChange and its own errors through updateErrorState.
                    items(categoryRule.mediumRuleList) { mediumRule ->
                        NotificationMediumRuleType(
                            mediumRule,
                            scaffoldState = scaffoldState,
                            updateErrorState = updateErrorState,
                            onMediumTypeCheckedChange = onMediumTypeCheckedChange
                        )
                        // Compared by equality, so an item equal to the last one also gets a
                        // divider below it.
                        if (mediumRule == categoryRule.mediumRuleList.lastOrNull())
                        {
                            Divider(color = MqTheme.colors.divider)
                        }

                    }
                }

                // Dynamic notification rule types
                categoryRule.dynamicRule?.let { dynamicRule ->
                    if (categoryRule.showDynamicRule) {
                        // Shown only when dynamicRule is non-null and showDynamicRule is true; a
                        // click passes the tapped item to onDynamicTypeItemClick.
                        NotificationDynamicRuleType(
                            dynamicRule,
                            { onDynamicTypeItemClick(it) }
                        )
                    }
                }

                // Info note
                if (categoryRule.isShowInfo) {
                    Row(
                        modifier = Modifier
                            .padding(start = screenHorizontalPadding, end = screenHorizontalPadding, bottom = 24.dp)
                    ) {
                        // Info icon with a content description for accessibility services.
                        Image(
                            painter = painterResource(DesignSystemR.drawable.infoIcon),
                            contentDescription = "info"
                        )
                        // Start padding on an empty Spacer works as an 8dp gap between the icon
                        // and the note.
                        Spacer(modifier = Modifier.padding(start = 8.dp))
                        Text(
                            text = stringResource(R.string.notificationInfo),
                            color = MqTheme.colors.textSecondary,
                            textAlign = TextAlign.Start,
                            style = infoTextStyle
                        )
                    }
                }
            }
        }
    }
}
