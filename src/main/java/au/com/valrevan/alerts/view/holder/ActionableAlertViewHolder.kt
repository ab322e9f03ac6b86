/*
 * Binds one actionable alert into a list row and routes its taps back to the adapter's listener.
 * setContent picks one of two icon layouts: a single tinted category icon, or a creator avatar
 * (decoded image, name initials, or a tinted default drawable) beside a category badge. Both
 * layouts get their drawable from the category-to-style mapping in getIconRes. It then hides the
 * title and subtitle when they are blank and sets up the positive and optional negative buttons.
 * Every bind sets visibility for each view on its path, so a recycled row does not carry over
 * state from its previous alert.
 */
package au.com.valrevan.alerts.view.holder

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.valrevan.alerts.view.item.ActionableAlertItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.notification.model.Alert
import au.com.valrevan.view.robotto.RobotoButton
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import colors.ColorIds
import app.cashback.view.BaseItemViewHolder
import app.util3.BitmapUtils
import app.alerts.PositionListener
import app.core.BsbFormatter
import app.resources5.LayoutIds
import app.resources5.TypeEightIds
import app.resources5.ViewIds
import app.alerts.detail.AlertStyle

/**
 * Child views are looked up with findViewById on first access and then cached by lazy, so each
 * lookup runs at most once per holder.
 */
class ActionableAlertViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ActionableAlertItem>(inflater, LayoutIds.actionableAlertItem, parent) {
    /**
     * Assigned at the start of setContent; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alert: Alert
    private val creator by lazy { itemView.findViewById<TextView>(ViewIds.creator) }
    private val imgCategory by lazy { itemView.findViewById<ImageView>(ViewIds.imgCategory) }

    private val imgCreator by lazy { itemView.findViewById<ImageView>(ViewIds.imgCreator) }
    private val imageViewSingleIcon by lazy { itemView.findViewById<ImageView>(ViewIds.imageViewSingleIcon) }
    val txtTitle by lazy { itemView.findViewById<TextView>(ViewIds.txtTitle) }
    private val titleSpace by lazy { itemView.findViewById<Space>(ViewIds.titleSpace) }
    private val txtSubtitle by lazy { itemView.findViewById<TextView>(ViewIds.txtSubtitle) }
    private val txtTime by lazy { itemView.findViewById<TextView>(ViewIds.txtTime) }
    val btnPositive by lazy { itemView.findViewById<RobotoButton>(ViewIds.btnPositive) }
    val btnNegative by lazy { itemView.findViewById<RobotoButton>(ViewIds.btnNegative) }

    /**
     * Builds the list on each call and returns true only for an exact, case-sensitive match, so
     * "FA-NEAR-EXPIRY" gives false.
     */
    private fun doesIconHaveColor(str: String): Boolean = listOf(
        "actionable_open_security_settings",
        "actionable_provide_employment_details",
        "actionable_data_sharing_success",
        "actionable_data_sharing_revoked",
        "actionable_data_sharing_disabled",
        "actionable_data_sharing_outcome_deny_expire",
        "financial-assistance-exception",
        "fa-near-expiry",
        "fa-request-received",
        "fa-approved-dd-not-applied",
        "fa-approved-dd-applied"
    ).contains(str)

    /**
     * Maps an alert category to its style by exact string match. For example, "fa-near-expiry"
     * gives INFO and "actionable_open_td_approver" gives ACCOUNTS_TINTED, while null or any
     * unlisted category falls to SAVINGS_TINTED.
     */
    private fun getIconRes(category: String?): AlertStyle = when (category) {
        "actionable_open_security_settings" -> AlertStyle.SUCCESS
        "actionable_manage_card_for_card_dispatched" -> AlertStyle.CARDS_TINTED
        "actionable_mandate_resolution_create_confirm_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_over_limit_statuschange_valrevan_decline" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_debtor_cancellation_completed" -> AlertStyle.PAYTO_TINTED
        "card_damaged_replacement_dispatched" -> AlertStyle.CARDS_TINTED
        "actionable_mandate_resolution_create_decline_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_debtor_suspend_completed" -> AlertStyle.PAYTO_TINTED
        "card_debit_natural_re_issue_dispatched" -> AlertStyle.CARDS_TINTED
        "actionable_mandate_debtor_amendment_response_successful" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_debtor_amendment_response_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_resolution_amend_confirm_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_creditor_suspend_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_resolution_create_confirm_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_valrevan_suspend_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_creditor_resume_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_macq_cancel_comp_when_missing" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_creditor_cancel_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_data_sharing_disabled" -> AlertStyle.INFO
        "actionable_data_sharing_revoked" -> AlertStyle.SUCCESS
        "actionable_provide_employment_details" -> AlertStyle.INFO
        "actionable_update_address_for_card_re_issue" -> AlertStyle.TIME_TINTED
        "actionable_mandate_over_limit_resolution_valrevan_decline" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_over_limit_debtor_amendment_decline" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_debtor_suspend_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_resolution_valrevan_decline" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_debtor_cancellation_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_amendment_proposed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_debtor_resume_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_debtor_resume_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_resolution_amend_confirm_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_manage_card_for_credit_card_re_issue" -> AlertStyle.CARDS_TINTED
        "actionable_alert_connectivity_download_authenticator" -> AlertStyle.AUTHENTICATOR_TINTED
        "actionable_open_bsa_approver" -> AlertStyle.ACCOUNTS_TINTED
        "actionable_mandate_resolution_valrevan_decline_unchanged" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_amendment_recalled" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_creation_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_creation_proposed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_amend_expired" -> AlertStyle.PAYTO_TINTED
        "actionable_data_sharing_outcome_deny_expire" -> AlertStyle.INFO
        "actionable_data_sharing_success" -> AlertStyle.SUCCESS
        "actionable_mandate_creation_recalled" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_valrevan_cancellation_completed" -> AlertStyle.PAYTO_TINTED
        "financial-assistance-exception" -> AlertStyle.INFO
        "mandate_expiring_alert" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_resolution_amend_decline_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_create_expired" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_resolution_amend_decline_completed" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_resolution_create_decline_rejected" -> AlertStyle.PAYTO_TINTED
        "actionable_mandate_statuschange_by_macq_susp_comp_when_missing" -> AlertStyle.PAYTO_TINTED
        "actionable_open_savings_approver" -> AlertStyle.ACCOUNTS_TINTED
        "actionable_open_td_approver" -> AlertStyle.ACCOUNTS_TINTED
        "actionable_open_cma_approver" -> AlertStyle.ACCOUNTS_TINTED
        "actionable_open_txn_approver" -> AlertStyle.ACCOUNTS_TINTED
        "actionable_open_offset_approver" -> AlertStyle.ACCOUNTS_TINTED
        "actionable_variable_rate_view" -> AlertStyle.HOME_RATES_TINTED
        "fa-near-expiry" -> AlertStyle.INFO
        "fa-request-received" -> AlertStyle.INFO
        "fa-approved-dd-not-applied" -> AlertStyle.SUCCESS
        "fa-approved-dd-applied" -> AlertStyle.SUCCESS
        else -> AlertStyle.SAVINGS_TINTED
    }

    /**
     * Binds one row and is called again each time the holder is reused, which is why every branch
     * below sets visibility explicitly instead of relying on layout defaults.
     */
    internal fun setContent(alertItem: ActionableAlertItem, itemAdapterListener: ItemAdapterListener) {
        alert = alertItem.item.alert
        val creatorName = alert.creatorName
        // The item's shouldShowSingleIcon flag chooses the layout; the single-icon path hides the
        // creator avatar, initials and category badge.
        if (alertItem.item.shouldShowSingleIcon) {
            imgCreator.setGone()
            creator.setGone()
            imgCategory.setGone()
            imageViewSingleIcon.setVisible()

            getIconRes(alert.alertCategory).let { alertStyle ->
                imageViewSingleIcon.setImageResource(alertStyle.drawableRes)

                // The one-argument setColorFilter uses SRC_ATOP. Styles with needsTintColor get
                // the accent colour and all others get the neutral colour.
                imageViewSingleIcon.setColorFilter(
                    ContextCompat.getColor(
                        imageViewSingleIcon.context,
                        if (alertStyle.needsTintColor) ColorIds.accent else ColorIds.neutral
                    )
                )
            }
        } else {
            // Avatar path: the category badge is shown and the single icon hidden, then an Elvis
            // chain picks the first available avatar source: encoded image bytes, then the creator
            // name, then a default drawable.
            imageViewSingleIcon.setGone()
            imgCategory.setVisible()
            alert.creatorImgEncodedBytes?.let { bytes ->
                imgCreator.visibility = View.VISIBLE
                creator.visibility = View.GONE

                // Only a successful decode sets an image; a null result clears the drawable.
                BitmapUtils.decodeBase64BitmapSafe(bytes)?.let {
                    imgCreator.setImageBitmap(it)
                } ?: imgCreator.setImageDrawable(null)

                // Clears any tint left on this recycled view by the default-drawable branch, so
                // the decoded photo is not recoloured.
                imgCreator.clearColorFilter()
                imgCreator.scaleType = ImageView.ScaleType.CENTER_CROP
            } ?: creatorName?.let {
                imgCreator.visibility = View.GONE
                creator.visibility = View.VISIBLE
                // The initials come from BsbFormatter.initials applied to the creator name and are
                // shown as text instead of an image.
                creator.text = BsbFormatter.initials(creatorName, true)
            } ?: run {
                imgCreator.visibility = View.VISIBLE
                creator.visibility = View.GONE

                imgCreator.setImageResource(TypeEightIds.typeEightId59)
                // SRC_IN recolours the drawable's opaque pixels with the accent colour while
                // keeping its shape.
                imgCreator.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorIds.accent
                    ), PorterDuff.Mode.SRC_IN
                )

                // CENTER shows the default drawable unscaled, unlike the cropped photo above.
                imgCreator.scaleType = ImageView.ScaleType.CENTER
            }

            // In the avatar layout the category style supplies only the badge drawable; no tint is
            // applied to it here.
            getIconRes(alert.alertCategory).let {
                imgCategory.setImageResource(it.drawableRes)
            }
        }

        // A title that is null or only whitespace counts as empty. For example, "  " trims to "",
        // so isTitleEmpty is true and the title is hidden. The raw text is still assigned either
        // way.
        val alertText = alert.text
        ((if (alertText != null) alertText.trim() else null)?.isEmpty()
            ?: true).also { isTitleEmpty ->

            txtTitle.visibility = if (isTitleEmpty) View.GONE else View.VISIBLE
            txtTitle.text = alert.text

            val alertSubtitle = alertItem.item.subtitle
            // Subtitle emptiness uses the same rule: null or whitespace-only means hidden.
            val isSubtitleEmpty = (if (alertSubtitle != null) alertSubtitle.trim() else null)?.isEmpty() ?: true

            txtSubtitle.visibility = if (isSubtitleEmpty) View.GONE else View.VISIBLE
            txtSubtitle.text = alertItem.item.subtitle

            // The spacer only separates title and subtitle when both are shown
            titleSpace.visibility = if (!isTitleEmpty && !isSubtitleEmpty) View.VISIBLE else View.GONE
        }

        // createdTime is shown exactly as the item supplies it; no formatting happens here.
        txtTime.text = alertItem.item.createdTime
        // The listener is fetched at click time, and a null result from get() makes the tap do
        // nothing. adapterPosition is also read at click time, so it reflects the row's current
        // position rather than its position at bind time.
        itemView.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
        btnPositive.text = alertItem.item.positiveActionName
        // The click only has an effect when the listener object also implements PositionListener;
        // otherwise the safe cast yields null and nothing happens.
        btnPositive.setOnClickListener {
            (itemAdapterListener.get() as? PositionListener)?.onPositionSelected(adapterPosition)
        }
        // The negative button is shown whenever negativeActionName is non-null, even if it is an
        // empty string. Its text and click handler are set only in that case.
        val negativeVisibility = alertItem.item.negativeActionName?.let { negativeActionName ->
            btnNegative.text = negativeActionName
            btnNegative.setOnClickListener {
                (itemAdapterListener.get() as? PositionListener)?.onPositionRemoved(adapterPosition)
            }
            View.VISIBLE
        } ?: View.GONE

        // When the button is GONE, any click handler from an earlier bind stays attached but
        // cannot be tapped.
        btnNegative.visibility = negativeVisibility
    }
}
