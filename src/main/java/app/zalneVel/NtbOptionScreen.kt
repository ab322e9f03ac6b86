/*
 * Draws a single-choice step screen: a collapsing toolbar whose header shows banner text and step
 * progress, then a scrolling list with an optional alert card, a description or spacer, and one
 * choice row per option. A centered progress bar is drawn over it all while more data is fetched.
 * Selection and loading state come from the caller. Option clicks go to onOptionClick, and also to
 * onPrimaryActionClick when the primary action is hidden.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.widget.NtbProgressbar
import app.ui.widget.NtbAlertCard
import app.ui.widget.NtbCollapsingToolbar
import app.ui.widget.NtbHeaderLayout
import app.ui.widget.NtbTextChoice
import theme.AppTheme
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues

/**
 * Null or empty texts and options leave out their part of the screen. For a new selection to show,
 * the caller must pass the updated selectedOption back after onOptionClick.
 */
@Composable
fun NtbOptionScreen(
    modifier: Modifier = Modifier,
    onOptionClick: (Int) -> Unit,
    bannerTitle: String? = null,
    toolbarTitle: String? = null,
    bannerSubtitle: String? = null,
    title: String? = null,
    description: String? = null,
    options: List<String?>? = null,
    selectedOption: Int? = null,
    primaryActionTitle: String? = null,
    bannerIcon: Int? = null,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    fetchingMoreDataVisible: Boolean = false,
    analytics: Analytics? = null,
    backButtonVisible: Boolean = true,
    closeButtonVisible: Boolean = false,
    dialogTitle: String? = null,
    dialogMessage: String? = null,
    dialogConfirmText: String? = null,
    dialogDismissText: String? = null,
    onPrimaryActionClick: (() -> Unit)? = null,
    onSecondaryActionClick: (() -> Unit)? = null,
    primaryActionVisible: Boolean = true,
    indicator: (@Composable ColumnScope.(PaddingValues, Int) -> Unit)? = null,
) {
    // A Box draws later children on top, so the progress bar at its end covers the toolbar and
    // list.
    Box(modifier = modifier) {
        // The back button shows only when an option is selected and no fetch is running. For
        // example, selectedOption = 0 with fetching false shows it, while null hides it. The
        // header gets the collapse fraction as its alpha.
        NtbCollapsingToolbar(
            navigationTitle = toolbarTitle,
            showBackButton = selectedOption != null && !fetchingMoreDataVisible,
            isEnabled = primaryActionVisible,
            subtitle = primaryActionTitle,
            onBackClick = onSecondaryActionClick,
            onCloseClick = onPrimaryActionClick,
            analytics = analytics,
            showDivider = backButtonVisible,
            isCompact = closeButtonVisible,
            accessibilityLabel = dialogTitle,
            titleImage = dialogMessage,
            profileId = dialogConfirmText,
            badgeText = dialogDismissText,
            collapsingTop = { collapseFraction ->
                NtbHeaderLayout(
                    title = bannerTitle,
                    subtitle = bannerSubtitle,
                    progress = bannerIcon,
                    currentStep = currentStep,
                    totalSteps = totalSteps,
                    alpha = collapseFraction,
                )
            }
        ) {
            // This theme padding applies to every item in the list.
            LazyColumn(modifier = Modifier.padding(horizontal = AppTheme.space.screenHorizontal)) {
                if (!title.isNullOrEmpty()) {
                    item {
                        NtbAlertCard(title = title)
                    }
                }
                // This item is always added, either as text or a spacer, so the options never sit
                // right under the toolbar or card.
                item {
                    if (!description.isNullOrEmpty()) {
                        // With an alert card above, the description uses space.m as its top
                        // padding; without one, it uses space.l.
                        val verticalPadding = if (!title.isNullOrEmpty()) AppTheme.space.m else AppTheme.space.l
                        Text(
                            text = description,
                            modifier = Modifier
                                .padding(top = verticalPadding, bottom = AppTheme.space.m),
                            color = AppTheme.colors.text,
                            style = AppTheme.typography.body,
                        )
                    } else {
                        // With no description, a top gap of space.m is kept.
                        Spacer(modifier = Modifier.padding(top = AppTheme.space.m))
                    }
                }
                if (!options.isNullOrEmpty()) {
                    // All option rows share one lazy item, so they are composed together. A null
                    // option text shows as an empty label.
                    item {
                        options.forEachIndexed { i, text ->
                            NtbTextChoice(
                                label = text.orEmpty(),
                                selectedIndex = selectedOption,
                                onClick = {
                                    onOptionClick(it)
                                    // Without the primary action shown, choosing an option continues right away
                                    if (primaryActionVisible.not() && onPrimaryActionClick != null) {
                                        // onOptionClick runs first, so the caller records the
                                        // choice before the flow continues.
                                        onPrimaryActionClick()
                                    }
                                },
                                index = i,
                            ) {
                                // The indicator gets the row's column scope, the value the row
                                // passes in, and this option's index i. A null indicator draws
                                // nothing.
                                indicator?.invoke(this, it, i)
                            }
                        }

                        // Adds bottom space after the last option row.
                        Spacer(modifier = Modifier.padding(bottom = AppTheme.space.l))
                    }
                }
            }
        }

        // The list stays composed under the progress bar while fetching.
        if (fetchingMoreDataVisible) {
            NtbProgressbar(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

}
