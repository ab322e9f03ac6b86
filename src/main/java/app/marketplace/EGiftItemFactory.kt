/*
 * Builds the list items for the eGift card purchase details screen from one PurchaseArgs snapshot,
 * keeping no state between calls. mapSupplierDetails runs the private builders in a fixed order
 * and passes a completeFlow flag to them. That flag is true only in PurchaseMode.Completed, so
 * labels switch between present and past tense. Each builder returns a fresh list that may be
 * empty, and the caller appends it, so a section with nothing to show simply drops out.
 */
package app.marketplace

import accountutil.describeAmountDefault as describeAmount
import accountutil.AccountLabels.displayNickName
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.item.PurchasingWithAccountItem
import au.com.valrevan.marketplace.catalogue.view.item.GiftCardUrlItem
import au.com.valrevan.marketplace.catalogue.view.item.HeaderValueItem
import au.com.valrevan.marketplace.catalogue.view.item.PaidAmountSummaryItem
import au.com.valrevan.marketplace.catalogue.view.item.PaidAmountSummaryItem.SummaryEntry
import au.com.valrevan.marketplace.catalogue.view.item.PurchaseStatusItem
import au.com.valrevan.marketplace.catalogue.view.item.SupplierProductItem
import app.giftcard.GiftCardPurchasePresenter.PurchaseArgs
import app.giftcard.PurchaseMode
import supplier.text.isCashbackSupplier
import app.util3.DateUtils as AmountFormatter
import java.math.MathContext

class EGiftItemFactory : SupplierDetailsMapper {

  companion object

  /**
   * Returns zero or one item, and is empty when the chosen account is null. The title is a stem
   * plus a suffix: useCash true with completeFlow true gives "Purchased with", and transferTo true
   * with completeFlow false gives "Transferring to".
   */
  private fun buildAccountItems(
    inputData: PurchaseArgs,
    completeFlow: Boolean,
    transferTo: Boolean
  ): List<PurchasingWithAccountItem> {
    val result = arrayListOf<PurchasingWithAccountItem>()
    val flowSuffix = if (completeFlow) "ed" else "ing"
    val accountBy = if (transferTo) "to" else "with"
    val title = if (transferTo) {
      "Transferr$flowSuffix $accountBy"
    } else {
      val operation = when {
        inputData.useCash -> "Purchas"
        else -> "Redeem"
      }
      "$operation$flowSuffix $accountBy"
    }
    val account = if (transferTo) inputData.cashbackAccount else inputData.account
    if (account != null) {
      val balance = StringBuilder()
        .apply {
          append(account.formatBsbAccountNumber())
          // Only the paying row in redeem mode shows reward points, and a null reward balance
          // leaves just the account number with no suffix. Every other case shows the money
          // balance, or "unavailable" when describeAmount gives null.
          if (!inputData.useCash && !transferTo) {
            val rewardBalance = account.rewardBalance
            val rewardBalanceString = when {
              rewardBalance != null -> {
                AmountFormatter.formatBalanceDetailed(rewardBalance, false, false)
              }
              else -> null
            } ?: ""

            if (rewardBalanceString.length > 0) {
              append(" - Reward points $rewardBalanceString")
            }
          } else {
            append(" - Balance ${describeAmount(account) ?: "unavailable"}")
          }
        }
        .toString()
      val displayName = displayNickName(account.nickname, account.product.productName)
      result.add(PurchasingWithAccountItem(
          title = title,
          accountName = displayName,
          formattedBsbAccountNumber = balance,
          showCanEdit = false
      ))
    }
    return result
  }

  /**
   * Yields one item titled "Emailing to" or "Emailed to", or nothing when the email is empty.
   */
  private fun buildEmailItems(
    inputData: PurchaseArgs,
    completeFlow: Boolean
  ): List<HeaderValueItem> {
    val result = arrayListOf<HeaderValueItem>()
    val flowSuffix = if (completeFlow) "ed to" else "ing to"
    if (inputData.userEmail.length > 0) {
      result.add(HeaderValueItem("email", "Email$flowSuffix", inputData.userEmail))
    }
    return result
  }

  /**
   * Always yields exactly one PaidAmountSummaryItem holding one entry: the cash price, or the
   * product's reward points with a "pts" subtitle.
   */
  private fun buildAmountSummaryItems(
    inputData: PurchaseArgs,
    completeFlow: Boolean
  ): List<BaseItem<*, *>> {
    val result = arrayListOf<BaseItem<*, *>>()
    val entries = arrayListOf<SummaryEntry>()
    val product = inputData.supplierProduct
    if (inputData.useCash) {
      val price = AmountFormatter.formatBalance(product.customerPurchasePrice)

      entries.add(SummaryEntry(
          title = "You ${if (completeFlow) "paid" else "pay"}",
          value = price
      ))
    } else {
      // The points count is converted with DECIMAL64, which keeps 16 significant digits, before
      // detailed formatting.
      val price = AmountFormatter.formatBalanceDetailed(
          product.productRewardPoints.toBigDecimal(MathContext.DECIMAL64), false, false)
      entries.add(SummaryEntry(
          title = "You ${if (completeFlow) "used" else "use"}",
          value = price,
          subTitle = "pts"
      ))
    }
    result.add(PaidAmountSummaryItem(entries))
    return result
  }

  private fun buildStatusItems(inputData: PurchaseArgs): List<BaseItem<*, *>> {
    val result = arrayListOf<BaseItem<*, *>>()
    // This when is the return value and has no else branch, so it must cover every PurchaseMode. A
    // new mode will not compile until it gets a branch here. Idle and Loading show no status row.
    return when (inputData.mode) {
      PurchaseMode.Completed -> {
        result.add(PurchaseStatusItem("Congratulations, \nyour eGift Card is ready.", true))
        result
      }
      is PurchaseMode.Failed -> {
        val message = (inputData.mode as PurchaseMode.Failed).message
        result.add(PurchaseStatusItem(message, false))
        result
      }
      PurchaseMode.Idle -> {
        result
      }
      PurchaseMode.Loading -> {
        result
      }
    }
  }

  /**
   * completeFlow is also false for Failed, so a failed purchase keeps present-tense labels under
   * its error status. The transfer row appears only when cashbackAccount is set, and the gift card
   * link only when the URL is non-empty.
   */
  override fun mapSupplierDetails(data: PurchaseArgs): List<BaseItem<*, *>> {
    val result = arrayListOf<BaseItem<*, *>>()
    val completeFlow = data.mode == PurchaseMode.Completed
    result.addAll(buildStatusItems(data))
    result.add(SupplierProductItem(data.supplierProduct, isCashbackSupplier(data.supplier)))
    result.addAll(buildAmountSummaryItems(data, completeFlow))
    result.addAll(buildAccountItems(data, completeFlow, false))
    if (data.cashbackAccount != null) {
      result.addAll(buildAccountItems(data, completeFlow, true))
    }
    result.addAll(buildEmailItems(data, completeFlow))
    if (data.giftCardUrl.length > 0) {
      result.add(GiftCardUrlItem(data.giftCardUrl))
    }
    return result
  }

}
