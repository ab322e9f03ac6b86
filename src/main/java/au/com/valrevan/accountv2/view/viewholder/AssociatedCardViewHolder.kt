/*
 * Binds one associated-card row: the card image, the "Card ending in" label and its accessibility
 * text, the status icons, the pill, the unlocking indicator and the click handler. setContent is
 * the entry point. It hands status display to bindCardStatus when the item carries a known
 * CardDisplayStatus, and to setContentLegacy when that status is UNKNOWN; the legacy path derives
 * visibility from CardStatus enum values instead. The holder caches the last card image and status
 * icon ids, so rebinding a reused row with the same ids skips setImageResource.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cardbinding.AssociatedCardBinding
import au.com.valrevan.accountv2.view.item.AssociatedCardItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.CardStatus
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import card.status.CardDisplayStatus
import card.status.CardPillInfo
import dashboard.ClickableDashboardItem
import text.StringUtils

class AssociatedCardViewHolder(private val binding: AssociatedCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Id last set on cardImage. It is null until the first bind, and setContent compares against
     * it to skip reloading the same drawable.
     */
    private var cardResourceId: Int? = null
    /**
     * Id last set on imageCardStatus. It changes only when the status is visible and the id
     * differs.
     */
    private var statusIconId: Int? = null

    private fun bindCardPillStatus(pillInfo: CardPillInfo, isCardExpired: Boolean) {
        // The pill stays hidden for expired cards even when pillInfo asks for it. Its style and
        // label are set only when it is shown.
        val visible = pillInfo.showPill && !isCardExpired
        binding.txtPill.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.txtPill.pillStatus = pillInfo.pillStatus
            binding.txtPill.setLabelRes(pillInfo.labelRes)
        }
    }

    private fun bindCardStatus(status: CardDisplayStatus, isCardExpired: Boolean) {
        binding.imageCardStatusContainer.visibility = if (status.isUiVisible) View.VISIBLE else View.GONE
        if (status.isUiVisible &&
            (statusIconId == null || statusIconId != status.statusImageId)
        ) {
            binding.imageCardStatus.setImageResource(status.statusImageId)
            statusIconId = status.statusImageId
        }

        // The lock and inactive icons belong to the legacy path, so they are hidden here in case
        // this reused view last ran setContentLegacy. The status image and chevron are shown even
        // when their container is gone.
        binding.imageCardLocked.setGone()
        binding.imageCardInactive.setGone()
        binding.imageCardStatus.setVisible()
        binding.icChevronRight.setVisible()

        bindCardPillStatus(status.pillStatus, isCardExpired)
    }

    private fun setContentLegacy(associatedCard: AssociatedCardItem) {
        val item = associatedCard.item
        val status = item.cardStatus
        // For example, CREDIT_CARD_LOCKED shows the container and the lock icon, and hides the
        // pill, the inactive icon, the status image and the chevron.
        val cardInactiveStatus = status == CardStatus.CREDIT_CARD_INACTIVE ||
            status == CardStatus.DEBIT_CARD_INACTIVE
        val cardLockedStatus = status == CardStatus.CREDIT_CARD_LOCKED ||
            status == CardStatus.DEBIT_CARD_LOCKED

        binding.txtPill.visibility =
            if (!item.isExpired && cardInactiveStatus) View.VISIBLE else View.GONE
        binding.cardEndingText.text = "Card ending in ${StringUtils.lastChars(item.cardNumber, 4)}"
        binding.imageCardStatusContainer.visibility =
            if (cardLockedStatus || cardInactiveStatus) View.VISIBLE else View.GONE
        binding.imageCardLocked.visibility = if (cardLockedStatus) View.VISIBLE else View.GONE
        binding.imageCardInactive.visibility = if (cardInactiveStatus) View.VISIBLE else View.GONE
        binding.imageCardStatus.setGone()
        binding.icChevronRight.setGone()
        // This path clears the card foreground; bindCardStatus does not set it again.
        binding.cardContainer.foreground = null
    }

    internal fun setContent(associatedCard: AssociatedCardItem, itemAdapterListener: ItemAdapterListener) {
        val item = associatedCard.item

        // A null cache means this holder has not bound an image yet, so the first bind always
        // loads one.
        if (cardResourceId == null ||
            cardResourceId != item.cardResourceId
        ) {
            binding.cardImage.setImageResource(item.cardResourceId)
            cardResourceId = item.cardResourceId
        }

        val cardEndingIn = "Card ending in ${StringUtils.lastChars(item.cardNumber, 4)}"
        val cardAccessibilityString = when (item.cardStatus) {
            CardStatus.DEBIT_CARD_LOCKED,
            CardStatus.CREDIT_CARD_LOCKED -> ", the card is locked"
            CardStatus.DEBIT_CARD_INACTIVE,
            CardStatus.CREDIT_CARD_INACTIVE -> ", the card is inactive"
            else -> ""
        }
        binding.cardEndingText.text = cardEndingIn
        // The suffix starts with a comma, so a locked card reads "Card ending in 1234 , the card
        // is locked". With no suffix, the text ends in a space.
        binding.cardEndingText.contentDescription = "$cardEndingIn $cardAccessibilityString"

        // A known display status takes precedence, and the legacy CardStatus mapping runs only for
        // UNKNOWN.
        if (item.cardActivationOrLockStatus != CardDisplayStatus.UNKNOWN) {
            bindCardStatus(item.cardActivationOrLockStatus, item.isExpired)
        } else {
            setContentLegacy(associatedCard)
        }

        binding.unlockingContainer.visibility = if (item.isUnlockingCard) View.VISIBLE else View.GONE
        // A tap reaches the listener's current target only if that target implements
        // ClickableDashboardItem; otherwise it does nothing.
        binding.cardContainer.setOnClickListener {
            (itemAdapterListener.get() as? ClickableDashboardItem)?.onCardClick()
        }
    }
}
