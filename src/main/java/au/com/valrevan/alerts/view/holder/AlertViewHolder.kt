/*
 * Binds one alert row in a list. It picks an icon style from the alert's category, builds the
 * title as plain or link-styled text, shows the timestamp, and decides whether a subtitle appears.
 * setContent does all the work in a fixed order: icon, title style reset, title text by category,
 * title visibility, timestamp, subtitle, row click. Link taps and row taps go through
 * itemAdapterListener.get(). Link taps also need a cast to AlertListener, so nothing is delivered
 * when get() returns null or another type.
 */
package au.com.valrevan.alerts.view.holder

import app.alerts.AlertListener
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import au.com.valrevan.alerts.view.item.AlertItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import colors.ColorRes
import app.ui.binding.ImageTextBinding3
import app.alerts.detail.AlertStyle
import intents.showMessage
import app.util3.buildLinkSpannable
import app.model.NotificationType
import app.core.orEmpty
import app.observers.ColorResolver
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import resources.TextStyles
import app.spans.KeywordClickableSpan
import app.spans.SpanUtils
import app.spans.createUrlSpan
import app.cashback.view.BaseItemViewHolder

/**
 * Inflates LayoutIds.itemAlert through BaseItemViewHolder. The same holder is bound again by
 * setContent each time the row is reused.
 */
class AlertViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AlertItem>(
        inflater,
        LayoutIds.itemAlert,
        parent
    ) {

    /**
     * Bound once per holder from itemView, so each later setContent call writes into the same
     * views.
     */
    private val binding: ImageTextBinding3 = ImageTextBinding3.bind(itemView)

    /**
     * Returns true only for the six listed categories, by case-sensitive string match, and false
     * for null. For rtpfc_cancelled and alert_cop, the subtitle block that runs after the title
     * branches uses this result and has the final say over subtitle visibility.
     */
    private fun doesAlertHasSubtitle(category: String?): Boolean {
        val listAlertCategory =
            arrayOf(
                "torrimex_opted_in",
                "torrimex_opted_out",
                "card_debit_natural_re_issue_dispatched",
                "card_damaged_replacement_dispatched",
                "rtpfc_cancelled",
                "alert_cop",
            )
        return category in listAlertCategory
    }

    /**
     * True when the category is in the fixed list or in NotificationType.categories, compared by
     * string equality. Appending the extra categories builds a new list on every call.
     */
    private fun doesIconHaveColor(category: String?): Boolean {
        val listAlertCategory =
            listOf(
                "account_created_success",
                "open_cma_success",
                "account_update_success",
                "actionable_open_cma_success",
                "open_cma_failed_eligibility",
                "open_cma_declined",
                "open_cma_cancelled",
                "home_loan_direct_debit_repayment_success",
                "home_loan_direct_debit_fees_success",
                "home_loan_direct_debit_update_repayment_success",
                "home_loan_direct_debit_update_fees_success",
                "home_loan_direct_debit_cancel_repayments_success",
                "update_tfn_case_created_success",
                "update_tfn_case_completed_success",
                "update_tfn_case_cancelled",
                "account_closed_success",
                "card_issued",
                "card_denied",
                "open_txn_declined",
                "open_txn_cancelled",
                "open_txn_approved",
                "open_offset_declined",
                "open_offset_cancelled",
                "open_offset_approved",
                "open_offset_failed_eligibility",
                "open_bsa_declined",
                "open_bsa_cancelled",
                "open_bsa_approved",
                "open_savings_declined",
                "open_savings_cancelled",
                "open_savings_approved",
                "open_td_declined",
                "open_td_cancelled",
                "open_td_approved",
                "year_in_review",
                "alert_success",
                "year_in_review",
                "torrimex_opted_in",
                "torrimex_opted_out",
                "torrimex_threats_resolved",
                "actionable_data_sharing_outcome_deny_expire",
                "rtpfc_released",
                "rtpfc_cancelled",
                "biometrics_register_success",
                "biometrics_deregister_success",
                "alert_cop",
                "fa-near-expiry",
                "fa-approved-dd-not-applied",
                "fa-approved-dd-applied",
                "fa-request-received",
                "financial-assistance-exception",
            ) + NotificationType.categories
        return category in listAlertCategory
    }

    /**
     * Maps a category to an icon style. Any category not listed, including null, falls to INFO, so
     * an explicit INFO entry behaves the same as leaving the category out. For example,
     * "open_td_expired" gives TIME_TINTED, while "td_unknown" gives INFO.
     */
    private fun getAlertCategoryIcon(category: String?): AlertStyle {
        return when (category) {
            "card_issued" -> AlertStyle.SUCCESS
            "card_denied" -> AlertStyle.ERROR
            "alert_cop" -> AlertStyle.SUCCESS

            "year_in_review" -> AlertStyle.CELEBRATION

            "open_txn_approved" -> AlertStyle.SUCCESS
            "open_txn_declined" -> AlertStyle.ERROR
            "open_txn_cancelled" -> AlertStyle.ERROR
            "open_txn_expired" -> AlertStyle.TIME_TINTED

            "open_savings_approved" -> AlertStyle.SUCCESS
            "open_savings_declined" -> AlertStyle.ERROR
            "open_savings_cancelled" -> AlertStyle.ERROR
            "open_savings_expired" -> AlertStyle.TIME_TINTED

            "open_td_approved" -> AlertStyle.SUCCESS
            "open_td_declined" -> AlertStyle.ERROR
            "open_td_cancelled" -> AlertStyle.ERROR
            "open_td_expired" -> AlertStyle.TIME_TINTED

            "open_offset_approved" -> AlertStyle.SUCCESS
            "open_offset_declined" -> AlertStyle.ERROR
            "open_offset_cancelled" -> AlertStyle.ERROR
            "open_offset_expired" -> AlertStyle.TIME_TINTED
            "open_offset_failed_eligibility" -> AlertStyle.ERROR

            "open_cma_success" -> AlertStyle.SUCCESS
            "open_cma_declined" -> AlertStyle.ERROR
            "open_cma_cancelled" -> AlertStyle.ERROR
            "open_cma_failed_eligibility" -> AlertStyle.ERROR
            "open_cma_expired" -> AlertStyle.TIME_TINTED


            "open_bsa_approved" -> AlertStyle.SUCCESS
            "open_bsa_declined" -> AlertStyle.ERROR
            "open_bsa_cancelled" -> AlertStyle.ERROR
            "open_bsa_expired" -> AlertStyle.TIME_TINTED

            "update_tfn_case_created_success" -> AlertStyle.INFO
            "update_tfn_case_cancelled" -> AlertStyle.ERROR
            "update_tfn_case_completed_success" -> AlertStyle.SUCCESS

            "account_created_success" -> AlertStyle.SUCCESS
            "account_closed_success" -> AlertStyle.SUCCESS
            "account_update_success" -> AlertStyle.SUCCESS

            "actionable_open_cma_success" -> AlertStyle.SUCCESS

            "actionable_manage_card_for_card_dispatched" -> AlertStyle.CARDS_TINTED
            "actionable_manage_card_for_credit_card_re_issue" -> AlertStyle.CARDS_TINTED
            "card_damaged_replacement_dispatched" -> AlertStyle.CARDS_TINTED
            "card_debit_natural_re_issue_dispatched" -> AlertStyle.CARDS_TINTED

            "actionable_data_sharing_outcome_deny_expire" -> AlertStyle.INFO

            "rtpfc_cancelled" -> AlertStyle.STATUS_DENIED

            "torrimex_threats_resolved" -> AlertStyle.INFO

            "rtpfc_released" -> AlertStyle.SUCCESS
            "torrimex_opted_out" -> AlertStyle.SUCCESS
            "torrimex_opted_in" -> AlertStyle.SUCCESS
            "mandate_payment_success" -> AlertStyle.PAYTO_TINTED
            "mandate_payment_failed" -> AlertStyle.PAYTO_TINTED
            "payment_failed_insufficient_funds" -> AlertStyle.PAYTO_TINTED
            "payment_failed_invalid_account" -> AlertStyle.PAYTO_TINTED
            "payment_failed_invalid_status" -> AlertStyle.PAYTO_TINTED
            "mandate_payment_failed_over_daily_limit" -> AlertStyle.PAYTO_TINTED
            "payment_failed_missing_data" -> AlertStyle.PAYTO_TINTED

            "homeloan_payment_dd" -> AlertStyle.DIRECT_DEBIT_TINTED
            "credit_card_payment_dd" -> AlertStyle.DIRECT_DEBIT_TINTED
            "credit_card_payment_nondd" -> AlertStyle.CREDIT_LIMIT_TINTED
            "homeloan_payment_nondd" -> AlertStyle.RATES_TINTED

            "home_loan_direct_debit_repayment_success" -> AlertStyle.SUCCESS
            "home_loan_direct_debit_cancel_repayments_success" -> AlertStyle.INFO
            "home_loan_direct_debit_update_repayment_success" -> AlertStyle.SUCCESS
            "home_loan_direct_debit_fees_success" -> AlertStyle.SUCCESS
            "home_loan_direct_debit_update_fees_success" -> AlertStyle.SUCCESS

            //term deposits
            "td_new_maturity_client" -> AlertStyle.SUCCESS
            "td_new_maturity_adviser" -> AlertStyle.SUCCESS
            "td_completed_maturity_reinvest" -> AlertStyle.SUCCESS
            "td_completed_withdraw" -> AlertStyle.SUCCESS
            "td_completed_grace_reinvest" -> AlertStyle.SUCCESS
            "td_new_grace_reinvest_adviser" -> AlertStyle.INFO
            "td_new_grace_reinvest_client" -> AlertStyle.INFO
            "td_new_grace_withdraw_adviser" -> AlertStyle.INFO
            "td_new_grace_withdraw_client" -> AlertStyle.INFO

            "biometrics_register_success" -> AlertStyle.SUCCESS
            "biometrics_deregister_success" -> AlertStyle.SUCCESS

            "financial-assistance-exception",
            "fa-request-received",
            -> AlertStyle.INFO

            "fa-approved-dd-applied",
            "fa-approved-dd-not-applied",
            "alert_success",
            -> AlertStyle.SUCCESS
            "fa-near-expiry" -> AlertStyle.INFO

            else -> AlertStyle.INFO
        }
    }

    /**
     * Fills every part of the row for one alert. Title text, title visibility and subtitle are set
     * on each call, so a reused row shows the current alert. Rows whose title text is null are
     * hidden by the visibility check after the when block.
     */
    internal fun setContent(alertItem: AlertItem, itemAdapterListener: ItemAdapterListener) {
        val alert = alertItem.item.alert
        val alertCategory = alert.alertCategory

        binding.run {
            // The style supplies both the drawable and the needsTintColor flag used just below.
            val alertStyle = getAlertCategoryIcon(alertCategory)
            // Tint the icon with the colour the alert style asks for
            icon.apply {
                // Styles that need a tint get ColorRes.iconTint and the rest get iconDefault. The
                // filter is set before the image because apply returns the icon, and
                // setImageResource is then called on it.
                val colorRes = if (alertStyle.needsTintColor) ColorRes.iconTint else ColorRes.iconDefault
                setColorFilter(ColorResolver.getColor(context, colorRes))
            }.setImageResource(alertStyle.drawableRes)

            // Resets the title to its normal appearance on every bind, so the highlighted style
            // used by the card and alert_cop branches does not stay on a reused row.
            TextViewCompat.setTextAppearance(txtAlertTitle, TextStyles.alertTitle)

            // Chooses how the title text is built. Categories not listed use the link-building
            // else branch.
            when (alertCategory) {
                "open_offset_expired",
                "open_txn_expired",
                "open_cma_expired",
                "open_savings_expired",
                "open_td_expired",
                -> {
                    // Highlight the word "here" in the expiry message
                    txtAlertTitle.text = SpannableString(itemView.resources.getString(ResourceIds.expiredApplicationText)).apply {
                        // These expiry categories ignore alert.text and show a fixed string
                        // resource. That resource must contain "here" in lowercase, because
                        // indexOf returns -1 when the word is absent and the span bounds would
                        // then be invalid.
                        val part1 = "here"
                        // Only the first "here" is coloured. For the text "Apply again here."
                        // start is 12 and end is 16.
                        val startPart = indexOf(part1)
                        val endPart = startPart + part1.length
                        setSpan(
                            ForegroundColorSpan(ColorResolver.getColor(icon.context, ColorRes.link)),
                            startPart,
                            endPart,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }

                "open_offset_failed_eligibility" -> {
                    // When text is null the title text is not set here, and the visibility check
                    // further down hides the title.
                    alert.text?.let {
                        // ClickableSpans on a TextView only receive taps when a LinkMovementMethod
                        // is installed.
                        txtAlertTitle.movementMethod = LinkMovementMethod.getInstance()
                        // Makes the phrase "terms and conditions" in the alert text tappable. A
                        // tap shows the terms message and then passes this alert to
                        // AlertListener.onAlertReceived.
                        txtAlertTitle.text = SpanUtils.applySpans(
                            it,
                            KeywordClickableSpan(
                                ColorResolver.getColor(itemView.context, ColorRes.link),
                                "terms and conditions",
                                {
                                    itemView.context.showMessage(itemView.resources.getString(ResourceIds.termsAndConditionsMessage))
                                    (itemAdapterListener.get() as? AlertListener)?.onAlertReceived(alert)
                                },
                                false,
                            ),
                        )
                    }
                }

                "rtpfc_cancelled" -> {
                    // Prefers the heading and falls back to the body text.
                    txtAlertTitle.text = alert.heading ?: alert.text

                    // Forced visible because the later visibility check skips this category, so
                    // the title shows even when both heading and text are null.
                    txtAlertTitle.setVisible()
                    // Shows the description only when it is non-empty. The doesAlertHasSubtitle
                    // block further down then sets visibility again, so a description of "" ends
                    // up visible but with empty text.
                    if (!alert.description.isNullOrEmpty() && alert.description?.length!! > 0) {
                        txtAlertSubtitle.text = alert.description
                        txtAlertSubtitle.setVisible()
                    } else {
                        txtAlertSubtitle.setGone()
                    }
                }

                "card_damaged_replacement_dispatched" -> {
                    // Uses the highlighted title style. The text comes from alert.text only, never
                    // from heading.
                    TextViewCompat.setTextAppearance(
                        txtAlertTitle,
                        TextStyles.alertTitleHighlighted,
                    )
                    txtAlertTitle.text = alert.text
                }

                "card_debit_natural_re_issue_dispatched" -> {
                    // Same handling as the damaged-replacement case: highlighted style with
                    // alert.text.
                    TextViewCompat.setTextAppearance(
                        txtAlertTitle,
                        TextStyles.alertTitleHighlighted,
                    )
                    txtAlertTitle.text = alert.text
                }

                "alert_cop" -> {
                    // Combines the highlighted style with the rtpfc_cancelled handling of heading,
                    // title visibility and description.
                    TextViewCompat.setTextAppearance(txtAlertTitle, TextStyles.alertTitleHighlighted)
                    txtAlertTitle.text = alert.heading ?: alert.text

                    txtAlertTitle.setVisible()
                    if (!alert.description.isNullOrEmpty() && alert.description?.length!! > 0) {
                        txtAlertSubtitle.text = alert.description
                        txtAlertSubtitle.setVisible()
                    } else {
                        txtAlertSubtitle.setGone()
                    }
                }

                else -> {
                    // When the alert carries links, each one becomes a URL span that
                    // buildLinkSpannable places into the text.
                    if (!alert.alertLinks.isNullOrEmpty()) {
                        val linkersList = alert.alertLinks?.map { link ->
                            val aText = link.alertValue.orEmpty()
                            val linkKey = link.alertKey.orEmpty()
                            val color = ColorResolver.getColor(itemView.context, ColorRes.link)
                            // A tap on the span passes the link's alertValue, not its alertKey, to
                            // AlertListener.onKeySelected.
                            itemView.context.createUrlSpan(color, aText, linkKey, false) {
                                val alertListener = itemAdapterListener.get() as? AlertListener
                                alertListener?.onKeySelected(link.alertValue.orEmpty())
                            }
                        }
                        // With null text the title text is not set, and the visibility check hides
                        // the title.
                        alert.text?.let {
                            if (!linkersList.isNullOrEmpty()) {
                                txtAlertTitle.movementMethod = LinkMovementMethod.getInstance()
                                txtAlertTitle.text =
                                    buildLinkSpannable(it, linkersList)
                            } else {
                                // Falls back to the unlinked text when mapping produced no spans.
                                txtAlertTitle.text = alert.text
                            }
                        }
                    } else {
                        // An alert without links shows its text unchanged.
                        txtAlertTitle.text = alert.text
                    }
                }
            }

            // Hides the title for every category except rtpfc_cancelled and alert_cop when text is
            // null or empty.
            if (alertCategory != "rtpfc_cancelled" && alertCategory != "alert_cop") txtAlertTitle.visibility =
                if (alert.text.isNullOrEmpty() || alert.text?.length == 0) GONE else VISIBLE

            // The item's time string is shown as given, with no formatting here.
            val timestamp = alertItem.item.time
            subtitleView.text = timestamp

            // A var, because a null description is replaced with an empty string below.
            var subtitle = alert.description
            // Only categories accepted by doesAlertHasSubtitle can show a subtitle. This overrides
            // any visibility set in the title branches.
            if (doesAlertHasSubtitle(alertCategory)) {
                txtAlertSubtitle.setVisible()
                // A null description hides the view and still clears its text, so a reused row
                // does not show the previous alert's subtitle. An empty string stays visible with
                // no text.
                if (subtitle == null) {
                    txtAlertSubtitle.setGone()
                    subtitle = ""
                }
                txtAlertSubtitle.text = subtitle
            } else {
                // All other categories hide the subtitle, even when the alert has a description.
                txtAlertSubtitle.setGone()
            }

            // Replaced on every bind. adapterPosition is read at tap time, so it gives the row's
            // position at that moment rather than its position when bound.
            itemView.setOnClickListener {
                val item = itemAdapterListener.get()
                // When get() returns null the tap is ignored.
                item?.onClick(adapterPosition)
            }
        }
    }
}
