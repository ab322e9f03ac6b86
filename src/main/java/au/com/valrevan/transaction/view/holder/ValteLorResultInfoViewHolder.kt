/*
 * Fills a transaction card with its description, signed amount, category pair, one banner per
 * update result, and either a merchant logo or a category icon. Banners are rebuilt on every
 * setItem. Old ResultBannerView children go first, then new ones are added and the flow helper is
 * pointed at their ids, so these steps must keep this order.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.transaction.view.item.ValteLorResultInfoItem
import app.cashback.view.BaseItemViewHolder
import app.categories.TransactionTextFormatter
import app.core.toDisplayDate
import app.ui.binding.CardGroupBinding
import app.transaction.details.ResultBannerView
import app.resources5.LayoutIds
import theme.ColorRes
import app.util3.TransactionLogoBinder
import app.util3.isDarkMode

class ValteLorResultInfoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ValteLorResultInfoItem>(inflater, LayoutIds.valteLorResultInfo, parent) {

    val binding by lazy { CardGroupBinding.bind(itemView) }

    fun setItem(item: ValteLorResultInfoItem) {
        binding.valueOne.text = item.info.transactionDescription
        val valueTwo = binding.valueTwo
        valueTwo.text = item.info.amount
        // The amount is a preformatted string, so its sign comes from the first character:
        // "-12.50" gets the negative colour, while "12.50" gets the default colour.
        if (item.info.amount.startsWith("-")) {
            valueTwo.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.negativeAmount))
        } else {
            valueTwo.setTextColor(ContextCompat.getColor(valueTwo.context, ColorRes.defaultAmount))
        }
        val transaction: Transaction = item.info.transaction
        binding.valueThree.text = TransactionTextFormatter.splitCategories(transaction.categories).let { "${it.first} / ${it.second}" }

        // Remove the result banners left from a previous bind
        binding.content.children.filter { it is ResultBannerView }.toList().forEach {
            binding.content.removeView(it)
        }

        // Each banner gets a fresh id from View.generateViewId, because the flow references its
        // children by id. Three update entries give three ids in list order. An empty list leaves
        // the flow with no references.
        val ids = mutableListOf<Int>()
        for (failedUpdate in item.info.updateInfoList) {
            val resultBanner = ResultBannerView(itemView.context)
            resultBanner.showResult(failedUpdate.data, failedUpdate.isSuccessful)
            resultBanner.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            resultBanner.id = View.generateViewId()
            binding.content.addView(resultBanner)
            ids += resultBanner.id
        }
        // Assigning the whole array replaces the flow's old references, including those of banners
        // removed above.
        binding.flow.referencedIds = ids.toIntArray()

        val formattedEffectiveDate = transaction.effectiveDateForTransaction.toDisplayDate()

        // With the logo enabled, the binder also receives the environment name, a label view and
        // resources. Otherwise the category-only binding runs with isV2 false. Both paths get the
        // dark-mode flag and the formatted effective date.
        if (item.item.showMerchantLogo) {
            TransactionLogoBinder.bindLogo(
                transaction,
                item.info.environmentName,
                binding.cardOne,
                binding.iconOne,
                binding.cardTwo,
                binding.label,
                binding.cardThree,
                binding.iconTwo,
                itemView.resources,
                itemView.context.isDarkMode(),
                formattedEffectiveDate
            )
        } else {
            TransactionLogoBinder.bindTransaction(
                transaction = transaction,
                imgCategory = binding.iconTwo,
                cvImgCategory = binding.cardThree,
                cvLogoInitials = binding.cardTwo,
                cvMerchantLogo = binding.cardOne,
                isV2 = false,
                isDarkMode = itemView.context.isDarkMode(),
                transactionDateFormatted = formattedEffectiveDate
            )
        }
    }
}
