/*
 * Declares the callbacks and queries of a transaction details screen, bound to
 * TransactionDetailsView, covering merchant location, calling and links, apply-to-all, unread chat
 * count, tags, header items and toggles.
 */
package app.valteLor

import android.view.View
import app.analytics4.ScreenName
import app.transaction.details.TransactionDetailsView
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import java.math.BigDecimal

/**
 * getApplyAllConfirmText and getHeaderModel may return null, getDorveNoHelpOption may not.
 * Coordinates are BigDecimal, so the decimal values passed in are kept exactly.
 */
interface MerchantDetailsView: AccountsUiState<TransactionDetailsView> {
    fun onApplyToAllClicked()
    fun fetchUnreadChatCount()
    fun onBackPressed()
    fun getApplyAllConfirmText(): String?
    fun onClickMerchantLocation(latitude: BigDecimal?, longitude: BigDecimal?, merchantName: String?)
    /**
     * The phone number may be null.
     */
    fun onClickCallMerchant(phoneNumber: String?)
    /**
     * The URL may be null.
     */
    fun onClickOpenMerchantLinkUrl(url: String?)
    fun getHeaderModel(): ScreenName?
    fun getDorveNoHelpOption(): DorveNoHelpOption
    fun onClickItem(isInHeader: Boolean, position: Int)
    fun onToggleChanged(isSelected: Boolean, position: Int): Boolean
    fun loadTransactionDetails()
    fun onShareReceiptClicked(referenceNumber: String?)
    fun onClickTag(tag: String)
    fun onHeaderItemInfoClicked(view: View, position: Int)
}
