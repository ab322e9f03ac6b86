/*
 * Renders a read-only summary of a term deposit application from one
 * OpenTDAccountViewModel.TDAccountDetailsModel that the caller passes in, so the screen shows only
 * the state it is handed. Content flows top to bottom in a single Column: an optional icon and
 * texts, an elevated card with the application details, then optional alert and disclaimer blocks,
 * each gated by a flag on the model. Enum lookups turn the application's stored description
 * strings into display titles. Every link tap goes to onLinkClick with a link string from
 * resources, so the caller handles navigation. Links are found by searching for phrases inside
 * localized texts, so those resource strings must contain their link phrases.
 */
package screens

import mqui.unapproved.compose.MqAlert
import mqui.unapproved.compose.AlertType
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import au.com.valrevan.banking.termdeposit.viewmodel.OpenTDAccountViewModel
import au.com.valrevan.repository.termdeposit.model.InterestFrequency
import au.com.valrevan.repository.termdeposit.model.InterestOptions
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import richtext.ClickableRichText
import richtext.annotationClickHandler
import richtext.iconInlineContent
import termdeposit.R
import theme.AppTheme
import designsystem.R as DesignSystemR
import icons.R as IconsR

/**
 * Stateless composable: every value it shows comes from uiState, and its only output is
 * onLinkClick, which receives the rate, documents or footer link string taken from string
 * resources.
 */
@Composable
fun OpenTDAccountScreen(
    modifier: Modifier = Modifier,
    uiState: OpenTDAccountViewModel.TDAccountDetailsModel,
    onLinkClick: (String) -> Unit
) {
    // The caller's modifier is extended with large padding, so any padding the caller supplies is
    // added to this padding rather than replaced by it.
    Box(modifier = modifier.padding(AppTheme.spacing.large)) {
        Column {
            // A resource ID of 0 means no icon, because Android never gives 0 to a real resource,
            // so painterResource is only called with a real ID.
            if (uiState.imgIcon != 0) {
                Image(
                    painter = painterResource(uiState.imgIcon),
                    contentDescription = null
                )
            }

            // Show error message if any
            if (!uiState.headerText.isNullOrBlank()) {
                // The gap is emitted only together with the header, so a missing header leaves no
                // empty space.
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))
                Text(
                    text = uiState.headerText,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.headline
                )
            }

            // Show success message if any
            if (!uiState.descriptionText.isNullOrBlank()) {
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))
                Text(
                    text = uiState.descriptionText,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
            }

            // This gap is unconditional, so the card keeps its distance from the top even when the
            // icon and both texts are absent.
            Spacer(modifier = Modifier.padding(top = AppTheme.spacing.large))

            // The card is always drawn, and its elevation reuses the extraSmall spacing value as
            // its Dp.
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                shape = AppTheme.shapes.card,
                colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.surface),
                elevation = CardDefaults.elevatedCardElevation(defaultElevation = AppTheme.spacing.extraSmall)
            ) {
                // The card's contents appear only when tdApplication is non-null; otherwise the
                // card renders empty. Term and interest fields come from the application, while
                // the amount, account names and rate come from uiState itself.
                uiState.tdApplication?.let { application ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppTheme.spacing.large)
                    ) {
                        Text(
                            text = stringResource(R.string.td_deposit_amount_label),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.label
                        )
                        // getFormattedInitialDeposit can return null; the elvis turns that into an
                        // empty value line, so the label still has a row beneath it.
                        Text(
                            text = uiState.getFormattedInitialDeposit() ?: "",
                            modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))

                        Text(
                            text = stringResource(R.string.td_funding_account_label),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.label
                        )
                        // The funding account name comes from uiState rather than from the
                        // application; null shows an empty line.
                        Text(
                            text = uiState.accountName ?: "",
                            modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))

                        // term
                        Text(
                            text = stringResource(R.string.td_term_label),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.label
                        )
                        // Maps the stored term description string to an InterestTerm and shows its
                        // title; the raw application.term is never displayed.
                        val selectedTerm = InterestTerm.fromDescription(application.term)
                        Text(
                            text = selectedTerm.title,
                            modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))

                        Text(
                            text = stringResource(R.string.td_interest_rate_label),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.label
                        )
                        // With a known rate, the value is formatted into td_interest_rate_value;
                        // with a null rate, a text with a link takes its place.
                        if (uiState.interestRate != null) {
                            Text(
                                text = stringResource(R.string.td_interest_rate_value, uiState.interestRate),
                                modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.bodyLarge
                            )
                        } else {
                            val rateLinkText = stringResource(R.string.td_interest_rate_link_text)
                            // Only the word "here" is styled and carries the link
                            val linkStart = rateLinkText.indexOf("here")
                            // The range is end-exclusive. For a text "See rates here" (length 14),
                            // indexOf gives 10, so the link covers 10 until 14. The localized text
                            // must contain "here"; otherwise indexOf returns -1 and the range
                            // becomes -1 to 3.
                            val linkEnd = linkStart + "here".length
                            val rateLink = stringResource(R.string.td_interest_rate_link)
                            ClickableText(
                                modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                                text = buildAnnotatedString {
                                    // The first style colours the whole text in the primary
                                    // colour; the link style added after it over
                                    // linkStart..linkEnd recolours just that phrase.
                                    append(rateLinkText)
                                    addStyle(
                                        AppTheme.typography.bodyLarge.toSpanStyle()
                                            .copy(color = AppTheme.colors.textPrimary),
                                        0,
                                        rateLinkText.length
                                    )
                                    addStyle(
                                        AppTheme.typography.bodyLarge.toSpanStyle()
                                            .copy(color = AppTheme.colors.link),
                                        linkStart,
                                        linkEnd
                                    )
                                    // Tags the same range that is styled with rateLink under the
                                    // "link" key.
                                    addStringAnnotation("link", rateLink, linkStart, linkEnd)
                                },
                                onClick = { onLinkClick(rateLink) }
                            )
                        }
                        // Small gap before the info row; it follows both branches of the rate
                        // display.
                        Spacer(modifier = Modifier.padding(top = AppTheme.spacing.extraSmall))

                        Row {
                            // The horizontal gap between icon and note comes from the icon's end
                            // padding.
                            Image(
                                painter = painterResource(DesignSystemR.drawable.ic_info),
                                contentDescription = null,
                                modifier = Modifier.padding(end = AppTheme.spacing.extraSmall)
                            )
                            Spacer(modifier = Modifier.padding(top = AppTheme.spacing.small))
                            Text(
                                text = stringResource(R.string.td_summary_note),
                                color = AppTheme.colors.textTertiary,
                                style = AppTheme.typography.body
                            )
                        }
                        Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))

                        // interest paid
                        val selectedTitle =
                            InterestFrequency.fromDescription(application.interestFrequency).title
                        // The frequency title is used twice: formatted into the label string and
                        // shown again as the value below it.
                        Text(
                            text = stringResource(R.string.td_interest_paid_label, selectedTitle),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.label
                        )
                        Text(
                            text = selectedTitle,
                            modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyLarge
                        )

                        // interest paid options
                        if (selectedTitle != InterestFrequency.AT_MATURITY.title) {
                            // Reached only when the frequency title differs from AT_MATURITY's
                            // title. The check compares display titles, so the reinvestment option
                            // is shown for every other frequency.
                            Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))
                            Text(
                                text = stringResource(R.string.td_interest_option_label),
                                color = AppTheme.colors.textSecondary,
                                style = AppTheme.typography.label
                            )
                            // Like term and frequency, the reinvestment option is stored as a
                            // description string and mapped to an InterestOptions entry for its
                            // title.
                            val selectedOptions =
                                InterestOptions.fromDescription(application.interestReinvestmentOption)
                            Text(
                                text = selectedOptions.title,
                                modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.bodyLarge
                            )
                        }

                        if (uiState.showNominatedAccountArea) {
                            // This area depends only on the model flag, not on the frequency; the
                            // name and BSB/account lines each fall back to empty text when null.
                            Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))
                            Text(
                                text = stringResource(R.string.td_nominated_account_label),
                                color = AppTheme.colors.textSecondary,
                                style = AppTheme.typography.label
                            )
                            Text(
                                text = uiState.nominatedAccountName ?: "",
                                modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.bodyLarge
                            )
                            Text(
                                text = uiState.nominatedBsbAcc ?: "",
                                modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }

            // The gap after the card always applies; the alert and disclaimer blocks below depend
            // on separate flags.
            Spacer(modifier = Modifier.padding(top = AppTheme.spacing.large))
            //info
            if (uiState.showAlertInfoArea) {
                // The info message is formatted with the joint holder's name, or with an empty
                // string when it is null, so the format argument is always supplied.
                MqAlert(
                    Modifier.fillMaxWidth(),
                    AlertType.INFO,
                    stringResource(R.string.td_product_info_title),
                    stringResource(R.string.td_product_info_message, uiState.jointAccountHolderName ?: "")
                )
                // Extra-large gap only after the alert; without it, the disclaimer follows the
                // large spacer above directly.
                Spacer(modifier = Modifier.height(AppTheme.spacing.extraLarge))
            }

            if (uiState.showDisclaimer) {
                // Documents block: a heading, then a row whose text carries two links and ends
                // with an inline link icon.
                Text(
                    text = stringResource(R.string.td_documents_heading),
                    color = AppTheme.colors.textTertiary,
                    style = AppTheme.typography.body
                )
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))
                Row {
                    Image(
                        painter = painterResource(DesignSystemR.drawable.ic_info),
                        contentDescription = null
                    )
                    // Horizontal gap between the info icon and the text.
                    Spacer(modifier = Modifier.padding(start = AppTheme.spacing.small))
                    val headingAmountText = stringResource(R.string.td_documents_text)
                    val headingAmountPart = stringResource(R.string.td_documents_first_link_text)
                    val amountPart = stringResource(R.string.td_documents_first_link)
                    val headingTermText = stringResource(R.string.td_documents_second_link_text)
                    val termPart = stringResource(R.string.td_documents_second_link)
                    // The first link phrase is searched in the full text. The second search starts
                    // at endIndexTd, so the second phrase is taken from after the first. Example:
                    // a first phrase at 10 with length 8 gives endIndexTd 18, and the second
                    // search begins at 18. Both phrases must appear in the localized text, or
                    // indexOf yields -1.
                    val startIndexTd = headingAmountText.indexOf(headingAmountPart)
                    val endIndexTd = startIndexTd + headingAmountPart.length
                    val startIndexTm = headingAmountText.indexOf(headingTermText, endIndexTd)
                    val endIndexTm = headingTermText.length + startIndexTm

                    // The map key must equal the id passed to appendInlineContent below, or the
                    // placeholder has no icon to render. The icon is 16.sp and uses the link
                    // colour.
                    val urlAnnotation = mapOf(
                        "inlineLink" to iconInlineContent(
                            16.sp,
                            painterResource(IconsR.drawable.ic_link),
                            AppTheme.colors.link
                        )
                    )
                    val annotatedText = buildAnnotatedString {
                        append(headingAmountText)
                        // The space and the icon placeholder are appended after the text, so the
                        // indices, which count only headingAmountText characters, still mark the
                        // right spans.
                        append(" ")
                        appendInlineContent("inlineLink")
                        addStyle(
                            AppTheme.typography.body.toSpanStyle().copy(color = AppTheme.colors.link),
                            startIndexTd,
                            endIndexTd
                        )
                        addStyle(
                            AppTheme.typography.body.toSpanStyle().copy(color = AppTheme.colors.link),
                            startIndexTm,
                            endIndexTm
                        )
                        // Tags each range with its link under a distinct tag; the click handler
                        // below checks the same index ranges directly.
                        addStringAnnotation("link1", amountPart, startIndexTd, endIndexTd)
                        addStringAnnotation("link2", termPart, startIndexTm, endIndexTm)
                    }

                    ClickableRichText(
                        text = annotatedText,
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.textTertiary),
                        onClick = { offset ->
                            // Opens the link whose range contains the tapped offset
                            val link = when {
                                // "until" excludes the end, matching addStyle's exclusive end, so
                                // the character after a phrase is not part of the link. A tap
                                // outside both ranges, including on the trailing icon, gives null
                                // and does nothing.
                                offset in startIndexTd until endIndexTd -> amountPart
                                offset in startIndexTm until endIndexTm -> termPart
                                else -> null
                            }
                            if (link != null) {
                                onLinkClick(link)
                            }
                        },
                        inlineContent = urlAnnotation
                    )
                }
                //Footer
                if (uiState.showDisclaimer) {
                    // The footer row repeats the info-icon layout. Its single link phrase is found
                    // with indexOf, and the end is the start plus the phrase length.
                    Spacer(modifier = Modifier.padding(top = AppTheme.spacing.small))
                    Row {
                        Image(
                            painter = painterResource(DesignSystemR.drawable.ic_info),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.padding(start = AppTheme.spacing.small))

                        val footerText = stringResource(R.string.td_footer_text)
                        val footerLinkText = stringResource(R.string.td_footer_link_text)
                        val footerPart = stringResource(R.string.td_footer_link)
                        val footerLinkStart = footerText.indexOf(footerLinkText)
                        val footerLinkEnd = footerLinkText.length + footerLinkStart

                        val footerAnnotation = buildAnnotatedString {
                            append(footerText)
                            addStyle(
                                AppTheme.typography.body.toSpanStyle().copy(color = AppTheme.colors.link),
                                footerLinkStart,
                                footerLinkEnd
                            )
                            // The "link1" tag is reused, but this is a separate annotated string
                            // from the documents text, so the two tags do not collide.
                            addStringAnnotation("link1", footerPart, footerLinkStart, footerLinkEnd)
                        }

                        ClickableRichText(
                            text = footerAnnotation,
                            style = AppTheme.typography.body.copy(color = AppTheme.colors.textTertiary),
                            onClick = annotationClickHandler(footerAnnotation, "link1") {
                                onLinkClick(footerPart)
                            }
                        )
                    }
                }
            }
        }
    }
}
