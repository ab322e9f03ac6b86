/*
 * Draws the introduction screen of the rate review flow from a UiState, choosing between a
 * full-screen error, a loading indicator and the scrollable page content. RateReviewIntroductionUi
 * is the entry point: it sends Error to the generic error screen and otherwise builds a Scaffold
 * whose top bar, bottom bar and body all receive the same state. bottomBar and scrollableContent
 * each branch on that state again, so Loading gives the loading indicator with no buttons, while
 * Content gives the page body and the sticky buttons. The caller owns all navigation through the
 * callbacks, and the only remembered state is the scroll position.
 */
package homeloan.ui

import E.P0_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ClickableTextInlineContent as ClickableText
import app.compose.aspectRatio
import app.compose.inlineIcon
import app.compose.onTextClick
import au.com.valrevan.R as SiloRes
import app.icons.IconDrawables
import app.symbols.SymbolDrawables
import app.ui.button.HomeLoanStickyButton
import app.ui.theme.HomeLoanTheme

/**
 * Renders the top app bar, titled with the help icon description string, whose back action calls
 * onClick. The screen passes onClickBack here, so this bar never reaches onClickHelpLink.
 */
@Composable
private fun helpLinkIcon(onClick: () -> Unit) {
    HomeLoanAppBar(
        title = stringResource(SiloRes.string.pfl_facility_ra_help_icon_desc),
        onBackClick = onClick
    )
}

/**
 * Shows the sticky buttons only for Content, so the bottom bar stays empty while loading. The
 * primary button calls onClickNext, and the secondary one, labelled with the back string, calls
 * onClickCancel.
 */
@Composable
private fun bottomBar(uiState: UiState, onClickNext: () -> Unit, onClickCancel: () -> Unit) {
    if (uiState is UiState.Content) {
        HomeLoanStickyButton(
            label = stringResource(SiloRes.string.pfl_facility_ra_bottom_continue_btn),
            showSecondaryButton = true,
            secondaryButtonLabel = stringResource(SiloRes.string.pfl_facility_back_button),
            secondaryButtonClick = onClickCancel,
            onClickPrimaryButton = onClickNext
        )
    }
}

/**
 * Draws the Scaffold body for the current state; contentPadding is the space taken by the top and
 * bottom bars.
 */
@Composable
private fun scrollableContent(
    uiState: UiState,
    onClickHelpLink: () -> Unit,
    contentPadding: PaddingValues
) {
    when (uiState) {
        is UiState.Content -> {
            val scrollState = rememberScrollState()
            // The Scaffold padding is applied before verticalScroll, so the bars' space stays
            // outside the scrolling area. The 24 dp padding added below sits inside it and scrolls
            // with the content. The test tag lets UI tests find and scroll this column.
            val modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(scrollState)
                .testTag("scrollable content")

            Column(
                modifier = modifier.padding(
                    horizontal = 24.dp,
                    vertical = 24.dp
                ),
                verticalArrangement = Arrangement.Top
            ) {
                // showNumAccountsInfo, facilityId and numOfAccounts below are read from
                // uiState.data through this scope.
                with(uiState.data) {
                    // header image
                    val painter = painterResource(HomeLoanImages.mortgage_payment_monitor)
                    // Fills the width, with height taken from the ratio of the painter's intrinsic
                    // size, so the header keeps its proportions on any screen width.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(painter.intrinsicSize.aspectRatio())
                    )

                    // heading
                    Text(
                        text = stringResource(SiloRes.string.pfl_facility_ra_intro_page_header),
                        style = HomeLoanTheme.typography.headline,
                        modifier = Modifier.padding(top = 24.dp),
                        color = HomeLoanTheme.colors.textEmphasis
                    )

                    // open accounts info box
                    if (showNumAccountsInfo) {
                        // Modifier order matters here. The first padding acts as a margin above
                        // the box, background then paints the card shape, and the second padding
                        // insets the text inside that coloured card.
                        Column(
                            modifier = Modifier
                                .padding(top = HomeLoanTheme.space.sectionSpacing)
                                .background(
                                    color = HomeLoanTheme.colors.infoBackground,
                                    shape = HomeLoanTheme.shape.card,
                                )
                                .padding(HomeLoanTheme.space.sectionSpacing)
                                .fillMaxWidth()
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Column(
                                    modifier = Modifier.padding(end = HomeLoanTheme.space.itemSpacing)
                                ) {
                                    // Facility label and id stack at the start of the row, with
                                    // itemSpacing kept to their right.
                                    Text(
                                        text = stringResource(SiloRes.string.pfl_facility_ra_intro_facility_id),
                                        style = HomeLoanTheme.typography.label,
                                        color = HomeLoanTheme.colors.textEmphasis,
                                    )
                                    Text(
                                        text = facilityId,
                                        style = HomeLoanTheme.typography.bodyStrong,
                                        modifier = Modifier.padding(top = HomeLoanTheme.space.textSpacing),
                                        color = HomeLoanTheme.colors.textPrimary
                                    )
                                }
                                // The weighted spacer takes all leftover width, pushing the open
                                // accounts column to the row's end while the facility column stays
                                // at the start.
                                Spacer(Modifier.weight(1f))
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(SiloRes.string.pfl_facility_ra_intro_open_accounts),
                                        style = HomeLoanTheme.typography.label,
                                        color = HomeLoanTheme.colors.textEmphasis,
                                    )
                                    // numOfAccounts is shown as its plain decimal string, e.g. 3
                                    // becomes "3".
                                    Text(
                                        text = numOfAccounts.toString(),
                                        modifier = Modifier.padding(top = HomeLoanTheme.space.textSpacing),
                                        style = HomeLoanTheme.typography.bodyStrong,
                                        color = HomeLoanTheme.colors.textPrimary
                                    )
                                }
                            }
                            Text(
                                text = stringResource(SiloRes.string.pfl_facility_ra_intro_review_all_accounts),
                                modifier = Modifier.padding(top = HomeLoanTheme.space.sectionSpacing),
                                style = HomeLoanTheme.typography.caption,
                                color = HomeLoanTheme.colors.textPrimary
                            )
                        }
                    }

                    // info text
                    Text(
                        text = stringResource(SiloRes.string.pfl_facility_ra_intro_info_text1),
                        modifier = Modifier.padding(top = HomeLoanTheme.space.sectionSpacing),
                        style = HomeLoanTheme.typography.body,
                        color = HomeLoanTheme.colors.textPrimary
                    )

                    // steps
                    Column(
                        modifier = Modifier
                            .padding(top = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(
                            HomeLoanTheme.space.itemSpacing
                        )
                    ) {
                        // The three steps are numbered by hand, and AfterSubmitStep shows the
                        // number as given. Adding a step means passing the next number and its
                        // string.
                        AfterSubmitStep(
                            number = 1,
                            description = stringResource(SiloRes.string.pfl_facility_ra_intro_info_step_1)
                        )
                        AfterSubmitStep(
                            number = 2,
                            description = stringResource(SiloRes.string.pfl_facility_ra_intro_info_step_2)
                        )
                        AfterSubmitStep(
                            number = 3,
                            description = stringResource(SiloRes.string.pfl_facility_ra_intro_info_step_3)
                        )
                    }

                    // inline icon link
                    val annotatedText = buildAnnotatedString {
                        append(stringResource(SiloRes.string.pfl_facility_ra_intro_success_tech_issue1))
                        // The "link" annotation starts here and is closed by pop after the inline
                        // icon. Both the link text and the arrow fall inside the clickable range,
                        // while the text before and after them does not.
                        pushStringAnnotation(tag = "link", annotation = "link")
                        withStyle(
                            HomeLoanTheme.typography.link
                                .copy(color = HomeLoanTheme.colors.link)
                                .toSpanStyle()
                        ) { append(stringResource(SiloRes.string.pfl_facility_ra_intro_success_tech_issue_link)) }
                        // This id must equal the key in the inlineContent map below, or the
                        // placeholder is not replaced by the icon.
                        appendInlineContent("inlineContent")
                        pop()
                        append(stringResource(SiloRes.string.pfl_facility_ra_intro_success_tech_issue2))
                    }

                    // The icon size is in sp, so it scales with the user's font size like the text
                    // around it, and its tint matches the link colour.
                    val inlineContent = mapOf(
                        "inlineContent" to inlineIcon(
                            size = 16.sp,
                            painter = painterResource(IconDrawables.ic_arrow_right_small),
                            tint = HomeLoanTheme.colors.link
                        )
                    )

                    // bottom info
                    Row(
                        modifier = Modifier.padding(top = HomeLoanTheme.space.sectionSpacing),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Decorative icon with no content description. The 2 dp top padding nudges
                        // it down toward the first text line, and 8 dp separates it from the text.
                        Image(
                            painter = painterResource(SymbolDrawables.ic_info_outline_solar),
                            contentDescription = null,
                            modifier = Modifier.padding(
                                top = 2.dp,
                                end = 8.dp
                            )
                        )

                        // The click handler is built from the same annotated text and the "link"
                        // tag pushed above, so the two tag strings must stay identical.
                        // inlineContent is passed so the arrow placeholder is drawn.
                        ClickableText(
                            text = annotatedText,
                            onClick = onTextClick(
                                annotatedText,
                                tag = "link",
                                onClick = onClickHelpLink
                            ),
                            style = HomeLoanTheme.typography.bodyStrong
                                .copy(color = HomeLoanTheme.colors.textPrimary),
                            inlineContent = inlineContent,
                        )
                    }
                }
            }
        }

        UiState.Loading -> {
            // While loading, only the full-screen loading indicator is drawn, kept within the
            // Scaffold padding. The bottom bar is empty in this state too.
            HomeLoanFullScreenLoading(modifier = P0_2.b(Modifier.padding(contentPadding)))
        }

        // Nothing is drawn here because the caller never reaches scrollableContent with Error;
        // the branch only keeps the when exhaustive.
        UiState.Error -> {}
    }
}

/**
 * Screen entry point that forwards each callback unchanged to the part that uses it.
 * onClickTryAgain and onClickAccounts reach only the error screen, and onClickHelpLink reaches
 * only the link in the body text.
 */
@Composable
fun RateReviewIntroductionUi(
    uiState: UiState,
    onClickHelpLink: () -> Unit,
    onClickBack: () -> Unit,
    onClickCancel: () -> Unit,
    onClickNext: () -> Unit,
    onClickTryAgain: () -> Unit,
    onClickAccounts: () -> Unit,
) {
    // Error replaces the whole Scaffold, so no app bar or sticky buttons appear with the error
    // screen, which takes its own back, retry and accounts callbacks.
    if (uiState is UiState.Error) {
        // show full screen error
        HomeLoanFullScreenGenericError(
            onClickTryAgain = onClickTryAgain,
            onClickAccounts = onClickAccounts,
            onClickBack = onClickBack
        )
    } else {
        // Top bar, bottom bar and body all get the same uiState, and the bottom bar and body each
        // branch on it separately.
        Scaffold(
            topBar = { helpLinkIcon(onClick = onClickBack) },
            bottomBar = {
                bottomBar(
                    uiState = uiState,
                    onClickNext = onClickNext,
                    onClickCancel = onClickCancel,
                )
            },
            backgroundColor = HomeLoanTheme.colors.background
        ) { contentPadding ->
            scrollableContent(
                uiState = uiState,
                onClickHelpLink = onClickHelpLink,
                contentPadding = contentPadding
            )
        }
    }
}

/**
 * Draws one numbered line: the number, right aligned in a box at least 19 dp wide with a 6 dp gap
 * after it, then the description. For numbers like "1." and "3." that fit in 19 dp, every
 * description starts 25 dp from the row start, so the steps line up.
 */
@Composable
private fun AfterSubmitStep(number: Int, description: String) {
    Row(
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "$number.",
            modifier = Modifier
                .padding(end = 6.dp)
                .defaultMinSize(minWidth = 19.dp),
            style = HomeLoanTheme.typography.body,
            color = HomeLoanTheme.colors.textPrimary,
            textAlign = TextAlign.End
        )
        Text(
            text = description,
            style = HomeLoanTheme.typography.body,
            color = HomeLoanTheme.colors.textPrimary
        )
    }
}
