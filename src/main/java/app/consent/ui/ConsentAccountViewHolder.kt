/*
 * Binds one consent account row. It fills in the account name, the combined BSB and account number
 * text, a sharing status label, the sole or joint owner label, an optional info icon, a disable
 * button and a divider. The caller passes the creator flag, whether the consent is active, whether
 * to show the divider, and two callbacks. The holder decides what is visible from the account's
 * sharing, ownership, disclosure and secondary fields, and attaches each callback only when its
 * row condition holds.
 */
package app.consent.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.screens.ConsentAccountBinding
import app.cashback.view.BaseItemViewHolder
import app.res.values.R
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentAccountUiItem
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible
import com.valrevan.service.api.consents.model.ConsentOwnershipType
import app.core.BsbFormatter

class ConsentAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<ConsentAccountItem>(inflater, R.layout.consent_account, parent) {

    private val binding = ConsentAccountBinding.bind(itemView)
    private val infoButtonIcon by lazy { binding.infoButtonIcon }
    private val disableButton by lazy { binding.disableButton }
    private val accountNameText by lazy { binding.accountNameText }
    private val bsbText by lazy { binding.bsbText }
    private val sharingStatusText by lazy { binding.sharingStatusText }
    private val soleOwnerText by lazy { binding.soleOwnerText }
    private val jointOwnerText by lazy { binding.jointOwnerText }
    private val dividerView by lazy { binding.dividerView }

    /**
     * Sets the text, visibility and click listener of every view on each call, clearing listeners
     * where a view does not qualify. This means a recycled holder never keeps state from the item
     * it showed before.
     */
    fun bindConsentAccount(
        consentAccount: ConsentAccountUiItem,
        creatorFlag: Boolean?,
        isConsentActive: Boolean,
        showDivider: Boolean,
        onInfoButtonClick: (Int, Int) -> Unit,
        onDisableButtonClicked: () -> Unit,
    ) {
        accountNameText.text = consentAccount.accountName
        bsbText.text = BsbFormatter.combineBsbAccount(
                bsb = consentAccount.accountBsb,
                accountNumber = consentAccount.accountNumber
        )

        val isDataSharingEnabled = consentAccount.dataSharingFlag
        val isJoint = consentAccount.ownershipType == ConsentOwnershipType.JOINT
        val isSole = consentAccount.ownershipType == ConsentOwnershipType.SOLE
        val isNonDiscloser = consentAccount.isDisclosureOptionNonDisclosure
        val isSecondaryUser = consentAccount.isSecondary

        // dataSharingFlag is nullable. True or false picks a status string. Null hides the status
        // text and leaves label null, which also blocks the info click handler further down.
        val label = when (isDataSharingEnabled) {
            true -> R.string.consent_record_status_share
            false -> R.string.consent_record_status_not_share
            else -> null
        }
        if (label != null) {
            sharingStatusText.text = itemView.context.getString(label)
            sharingStatusText.visible()
        } else {
            sharingStatusText.gone()
        }

        // The first matching branch wins. A joint, non-disclosure account never reaches the
        // creator branch, so with a known secondary flag and creatorFlag false or null the modal
        // stays null. A joint non-discloser with a null secondary flag gets the implied-primary
        // text whatever creatorFlag is.
        val modal = when {
            isJoint && isNonDiscloser -> when {
                isSecondaryUser == null -> R.string.consent_account_info_primary_implied_non_discloser_joint_text
                creatorFlag == true -> R.string.consent_account_info_secondary_non_discloser_1_text
                else -> null
            }
            // Only for a creator whose secondary flag is known: a secondary user gets the joint
            // text, and anyone else gets the primary non-joint text.
            creatorFlag == true && isSecondaryUser != null -> {
                if (isSecondaryUser) {
                    R.string.consent_account_info_secondary_joint_text
                } else {
                    R.string.consent_account_info_primary_non_joint_text
                }
            }
            else -> null
        }
        // The icon shows whenever a modal text exists, but its click listener is attached only
        // when a status label exists too. The listener passes both string resource ids to
        // onInfoButtonClick.
        infoButtonIcon.isVisible = modal != null
        infoButtonIcon.setOnClickListener(
                if (label != null && modal != null) {
                    View.OnClickListener { onInfoButtonClick(label, modal) }
                } else {
                    null
                }
        )

        soleOwnerText.isVisible = isSole
        jointOwnerText.isVisible = isJoint

        // The button needs an active consent and sharing explicitly true, plus one of two cases.
        // Either the account is joint with a null secondary flag, or creatorFlag is false and the
        // secondary flag is known. For example, a sole account with creatorFlag false and
        // isSecondary false shows it; creatorFlag null fails the second case.
        if (isConsentActive && isDataSharingEnabled == true &&
                ((isJoint && isSecondaryUser == null) ||
                        (creatorFlag == false && isSecondaryUser != null))) {
            disableButton.visible()
            disableButton.setOnClickListener { onDisableButtonClicked() }
        } else {
            disableButton.gone()
            disableButton.setOnClickListener(null)
        }

        dividerView.isVisible = showDivider
    }
}
