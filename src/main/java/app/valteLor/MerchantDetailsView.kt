package app.valteLor

import android.view.View
import app.analytics4.ScreenName
import app.transaction.details.TransactionDetailsView
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import java.math.BigDecimal

/**
 * getMerchantName and getHeaderModel may return null, getHelpOption may not. Coordinates are
 * BigDecimal, so the decimal values passed in are kept exactly.
 */
interface MerchantDetailsView: AccountsUiState<TransactionDetailsView> {
    fun showLoading()
    fun hideLoading()
    fun onBackPressed()
    fun getMerchantName(): String?
    fun showMerchantLocation(latitude: BigDecimal, longitude: BigDecimal, merchantName: String)
    fun onClickCallMerchant(phoneNumber: String)
    fun onClickOpenMerchantLinkUrl(url: String)
    fun getHeaderModel(): ScreenName?
    fun getHelpOption(): DorveNoHelpOption
    fun setHeaderExpanded(isInHeader: Boolean, position: Int)
    fun setItemSelected(isSelected: Boolean, position: Int): Boolean
    fun hideKeyboard()
    fun showReferenceNumber(referenceNumber: String)
    fun showTag(tag: String)
    fun showItemMenu(view: View, position: Int)
}
