/*
 * Builds the item list for the gift card purchase screen from the purchase presenter's data,
 * recomputing everything on each buildItems call. buildItems adds sections in this order: supplier
 * cards, an optional cash/redeem tab, an optional custom amount entry with its error, the amount
 * summary, paying and transfer account rows, email, the selected product, and terms. Which rows
 * appear and how they read depend mainly on canPurchase, canRedeem, useCashTabSelected and whether
 * the custom product is selected. findAmountItemIndex lets callers find the amount entry in a list
 * built here.
 */
package app.marketplace

import accountutil.describeAmountDefault as describeAmount
import accountutil.AccountLabels.displayNickName
import accountutil.formatCurrency
import accountutil.getAvailableAmount
import analytics2.Analytics
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.item.PurchasingWithAccountItem
import au.com.valrevan.marketplace.catalogue.view.item.EnterAmountPurchaseItem
import au.com.valrevan.marketplace.catalogue.view.item.ErrorAmountEnteredItem
import au.com.valrevan.marketplace.catalogue.view.item.HeaderValueItem
import au.com.valrevan.marketplace.catalogue.view.item.PaidAmountSummaryItem
import au.com.valrevan.marketplace.catalogue.view.item.PaidAmountSummaryItem.SummaryEntry
import au.com.valrevan.marketplace.catalogue.view.item.PurchaseTypeTabItem
import au.com.valrevan.marketplace.catalogue.view.item.PurchaseTypeTabItem.Data as TabData
import au.com.valrevan.marketplace.catalogue.view.item.SupplierCardsItem
import au.com.valrevan.marketplace.catalogue.view.item.SupplierCardsItem.Data as SupplierCardsData
import au.com.valrevan.marketplace.catalogue.view.item.SupplierProductItem
import au.com.valrevan.marketplace.catalogue.view.item.TncItem
import au.com.valrevan.marketplace.catalogue.view.item.TncItem.TncData
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import app.giftcard.PurchasePresenterImpl.Data as PurchaseData
import app.instore.InStoreOnlySuppliers
import app.core.KeyValueStore2
import supplier.text.isCashbackSupplier
import supplier.toPossessive
import theme.ColorRes
import app.util3.DateUtils as AmountFormatter
import app.util3.percentString
import java.math.BigDecimal
import java.math.MathContext
import kotlin.math.roundToInt

/**
 * Both dependencies are used only to load the in-store supplier code lists for the terms item.
 */
class PurchaseItemFactory constructor(
  private val remoteConfigProvider: KeyValueStore2,
  private val analytics: Analytics
) : PurchaseItemProvider {

  companion object

  private fun buildAccountItems(
    inputData: PurchaseData,
    transferTo: Boolean
  ): List<PurchasingWithAccountItem> {
    val result = arrayListOf<PurchasingWithAccountItem>()
    // Cash wording applies only when purchasing is allowed and the cash tab is selected. Otherwise
    // the row reads as a redemption, even on the cash tab.
    val redeemOrPurchase = when {
      inputData.canPurchase && inputData.useCashTabSelected -> true
      else -> false
    }
    val title = when {
      transferTo -> "Transferring to"
      redeemOrPurchase -> "Purchasing with"
      else -> "Redeeming with"
    }
    val accountData = if (transferTo) inputData.transferToAccount else inputData.account
    if (accountData != null) {
      val number = accountData.formatBsbAccountNumber()
      val balance: String?
      val balanceTitle: String?
      if (redeemOrPurchase || transferTo) {
        balance = describeAmount(accountData) ?: "unavailable"
        balanceTitle = "Balance"
      } else {
        val rewardBalance = accountData.rewardBalance
        val rewards = rewardBalance?.let { AmountFormatter.formatRewards(it) } ?: ""
        if (rewards.length > 0) {
          balanceTitle = "Reward points"
          balance = rewards
        } else {
          balanceTitle = null
          balance = null
        }
      }

      val displayName = displayNickName(accountData.nickname, accountData.product.productName)
      result.add(PurchasingWithAccountItem(title, displayName, number, balanceTitle, balance, cashbackAccount = transferTo))
    }
    return result
  }

  private fun buildEmailItems(inputData: PurchaseData): List<HeaderValueItem> {
    val result = arrayListOf<HeaderValueItem>()
    if (inputData.email.length > 0) {
      result.add(HeaderValueItem("email", "Email", inputData.email))
    }
    return result
  }

  private fun buildAmountItems(inputData: PurchaseData): List<BaseItem<*, *>> {
    val result = arrayListOf<BaseItem<*, *>>()
    val entries = arrayListOf<SummaryEntry>()
    // Uses the same cash condition as the account rows, so the summary and the account title agree
    // on cash versus points.
    if (inputData.canPurchase && inputData.useCashTabSelected) {
      val product = inputData.selectedProduct
      val price = AmountFormatter.formatBalance(product.customerPurchasePrice)
      entries.add(SummaryEntry(
          title = "You pay",
          value = price
      ))

      val availableBalance: BigDecimal? = getAvailableAmount(inputData.account)
      if (availableBalance != null) {
        // Example: a price of 50 against an available 30 gives 20, shown as "You require" in the
        // error colour. With enough funds, a saving row appears only if the discount value is
        // above zero.
        val difference = product.customerPurchasePrice - availableBalance
        if (difference > BigDecimal.ZERO) {
          entries.add(SummaryEntry(
              title = "You require",
              value = AmountFormatter.formatBalance(difference) + " ",
              colorId = ColorRes.Errors
          ))
        } else {
          val saving = when {
            product.customerDiscountValue > BigDecimal.ZERO -> product.customerDiscountValue
            else -> null
          }
          if (saving != null) {
            entries.add(SummaryEntry(
                title = "You save",
                value = AmountFormatter.formatBalance(saving) + " (${inputData.supplier.customerDiscount.percentString()})",
                colorId = ColorRes.Success
            ))
          }
        }
      } else {
        // When no available amount can be read, the shortfall row is still shown, but with no
        // value.
        entries.add(SummaryEntry(
            title = "You require",
            colorId = ColorRes.Errors,
            value = null
        ))
      }
    } else {
      // The points path prices the matching preset product, falling back to the default preset,
      // rather than using selectedProduct.
      val product = inputData.findPresetProduct() ?: inputData.defaultPresetProduct
      val price = AmountFormatter.formatBalanceDetailed(
          product.productRewardPoints.toBigDecimal(MathContext.DECIMAL64), false, false)
      entries.add(SummaryEntry(
          title = "You use",
          value = price,
          subTitle = "pts"
      ))
      val rewardBalance = inputData.account.rewardBalance
      if (rewardBalance != null && product.productRewardPoints > rewardBalance.toDouble()) {
        // Example: 5000 points against a balance of 3200.4 leaves 1799.6, which rounds to 1800.
        val difference = (product.productRewardPoints - rewardBalance.toDouble()).roundToInt()
        entries.add(SummaryEntry(
            title = "More points required",
            value = difference.toString(),
            colorId = ColorRes.Errors
        ))
      }
    }
    result.add(PaidAmountSummaryItem(entries))
    return result
  }

  private fun buildSupplierCardsItem(inputData: PurchaseData): BaseItem<*, *> {
    val customProduct = inputData.customProduct
    // Example: presets [A, B] and custom C give [C, A, B] with showCustomAtTheFront, else [A, B,
    // C]. With no custom product, the presets are used alone.
    var presetSupplierProducts: List<SupplierProduct>? = when {
      customProduct != null -> when {
        inputData.showCustomAtTheFront -> listOf(customProduct) + inputData.supplier.presetSupplierProducts
        else -> inputData.supplier.presetSupplierProducts + listOf(customProduct)
      }
      else -> null
    }
    if (presetSupplierProducts == null) {
      presetSupplierProducts = inputData.supplier.presetSupplierProducts
    }
    val cardsData = SupplierCardsData(presetSupplierProducts, inputData.selectedProduct, inputData.canPurchase,
        inputData.canRedeem, inputData.supplier.customerDiscount)
    return SupplierCardsItem(cardsData)
  }

  /**
   * Returns the index of the first EnterAmountPurchaseItem, or -1 when there is none. buildItems
   * adds one only while the custom amount entry is shown.
   */
  override fun findAmountItemIndex(items: List<BaseItem<*, *>>): Int {
    for (i in 0 until items.size) {
      val item = items[i]
      if (item is EnterAmountPurchaseItem) {
        return i
      }
    }
    return -1
  }

  override fun buildItems(data: PurchaseData): List<BaseItem<*, *>> {
    val result = arrayListOf<BaseItem<*, *>>()
    result.add(buildSupplierCardsItem(data))
    val customProduct = data.customProduct
    val customProductSelected = data.selectedProduct == customProduct
    // The amount entry appears only for the custom product on the cash tab. The later null check
    // on customProduct is still needed, because the equality above is also true when both values
    // are null.
    val showCustomAmountEnterView = data.useCashTabSelected && customProductSelected
    // The tab row is shown only when both modes are allowed. Its redeem flag is forced false while
    // the amount entry is shown.
    if (data.canRedeem && data.canPurchase) {
      result.add(PurchaseTypeTabItem(TabData(data.canPurchase,
          when { showCustomAmountEnterView -> false
          else -> data.canRedeem
        }, data.useCashTabSelected)))
    }
    if (showCustomAmountEnterView && customProduct != null) {
      val maxAmount = customProduct.maxAmount.formatCurrency(trimZeroCents = true)
      val minAmount = customProduct.minAmount.formatCurrency(trimZeroCents = true)
      val prompt = "Min is $minAmount and max is $maxAmount"
      result.add(EnterAmountPurchaseItem(prompt, data.customAmountEntered))
      val error = data.customAmountEnteredErrorMessage
      // Any error row sits directly below the entry row.
      if (error != null) {
        result.add(ErrorAmountEnteredItem(error))
      }
    }
    result.addAll(buildAmountItems(data))
    result.addAll(buildAccountItems(data, false))
    // Unlike the eGift details, this transfer row depends on the supplier being a cashback
    // supplier rather than on an account being present. It is still dropped when transferToAccount
    // is null.
    if (isCashbackSupplier(data.supplier)) {
      result.addAll(buildAccountItems(data, true))
    }
    result.addAll(buildEmailItems(data))
    val selectedProduct = data.selectedProduct
    if (selectedProduct != null) {
      result.add(SupplierProductItem(selectedProduct, isCashbackSupplier(data.supplier)))
    }

    // Two code lists are loaded, once with the default call and once with the terms-only key, then
    // merged and deduplicated. The in-store indicator shows when the supplier code is in either
    // list. Both loads run on every buildItems call.
    val from1 = InStoreOnlySuppliers.loadSuppliers(remoteConfigProvider, analytics)
    val from2 = InStoreOnlySuppliers.loadSuppliers(remoteConfigProvider, analytics, "marketplace_in_store_gifts_cards_terms_conditions_only")
    val nonEmptyCodes = (from1 + from2).distinct()
    // The terms wording follows useCashTabSelected alone, so it can read "purchasing" while the
    // account row says "Redeeming with" because purchasing is not allowed.
    result.add(TncItem(TncData(isPurchase = data.useCashTabSelected,
        purchaseType = when { data.useCashTabSelected -> "purchasing"
          else -> "redeeming"
        }, supplierName = data.supplier.supplierName.toPossessive(),
        supplierUrl = data.supplier.supplierTandCURL,
        valrevanUrl = data.macTnc,
        showInStoreIndicator = nonEmptyCodes.contains(data.supplier.supplierCode))))
    return result
  }
}
