/*
 * Binds one transaction row in a list. setContent fills in the title, amount, account, foreign
 * amount, categories, notes, tag chips, an icon or logo, and a horizontal list of attachments. For
 * search items in selection mode, the logo is replaced by a selected or unselected icon. Taps are
 * passed to the listener's TransactionItemActions as primary or secondary clicks with the adapter
 * position. The attachment layout manager and adapter are created once per holder and reused each
 * time it is bound again.
 */
package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.adapter.AttachmentAdapter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.search.view.item.TransactionSearchItem
import au.com.valrevan.transaction.view.item.TransactionBaseItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import app.categories.TransactionTextFormatter
import com.google.android.material.chip.Chip
import core.formatDateLabels
import app.util3.setTextOrHide
import app.ui.binding.CardListBinding
import app.resources5.LayoutIds
import app.resources5.TypeEightIds
import selection.Selection
import theme.ColorRes
import app.transactions2.isCredit
import app.util3.CurrencyFormatter
import app.util3.TransactionLogoBinder
import app.util3.isDarkMode
import app.util3.setVisibleOrInvisible
import app.cashback.view.BaseItemViewHolder

class TransactionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  BaseItemViewHolder<TransactionBaseItem>(inflater, LayoutIds.transactionItem, parent) {
  private val binding by lazy { CardListBinding.bind(itemView) }
  val imgCategory by lazy { binding.imgCategory }
  /**
   * Recomputed on every bind from TransactionTextFormatter.isFromSds, and read through
   * hasMoreDetails().
   */
  private var hasMoreDetails = false
  private val selectionStateIcon by lazy { binding.imgSelectionState }
  private val recyclerViewAttachments by lazy { binding.recyclerViewAttachments }
  /**
   * Kept across binds so that a recycled holder reuses them instead of creating new ones.
   */
  private var linearLayoutManager: LinearLayoutManager? = null
  private var attachmentAdapter: AttachmentAdapter? = null

  fun hasMoreDetails() = hasMoreDetails

  fun setContent(
      transactionBaseItem: TransactionBaseItem,
      itemAdapterListener: ItemAdapterListener
  ) {
    val transaction = transactionBaseItem.item.transaction
    this.hasMoreDetails = TransactionTextFormatter.isFromSds(transaction)

    val spannedTitle = TransactionTextFormatter.htmlTitle(transaction, transactionBaseItem.item.mostFriendlyNameLabel )

    val amountText = CurrencyFormatter.formatAmount(
        transaction.amount,
        transaction.isCredit,
        false,
        true,
        "$"
    )
    val notes = transaction.notes

    binding.includedSection.labelThree.text = spannedTitle
    binding.includedSection.labelOne.text = amountText
    binding.includedSection.txtFromAccount.setTextOrHide(transactionBaseItem.item.fromAccountName)

    // The colour follows the formatted text: text that starts with a minus sign gets the negative
    // colour, and anything else gets the default colour.
    val amountTextColor = if (amountText.startsWith("-")) {
      ContextCompat.getColor(
          binding.includedSection.txtFromAccount.context,
          ColorRes.amountNegative
      )
    } else {
      ContextCompat.getColor(binding.includedSection.labelOne.context, ColorRes.amountDefault)
    }

    binding.includedSection.labelOne.setTextColor(amountTextColor)

    if (transactionBaseItem.item.isTransactionForeignCurrencyEnabled) {
      val orgAmount = transaction.originalAmount
      val orgCode = transaction.originalCurrencyCode
      // A foreign amount is shown only when both the original amount and the currency code are
      // present. Otherwise it is null and the view is hidden.
      val foreignAmount = if (orgAmount != null && orgCode != null) {
        CurrencyFormatter.formatForeignCurrency(
            orgAmount
                ?: "", orgCode ?: "", transaction.isCredit
        )
      } else {
        null
      }
      binding.includedSection.txtForeignCurrency.text = foreignAmount
      binding.includedSection.txtForeignCurrency.setVisibleOrInvisible(foreignAmount != null)
    }
    val categories = TransactionTextFormatter.splitCategories(transaction.categories)

    // The category block is shown only when both parts of the split are present.
    if (categories.first == null || categories.second == null) {
      binding.includedSection.layoutCategory.setGone()
    } else {
      binding.includedSection.layoutCategory.setVisible()
      binding.includedSection.labelTwo.text = categories.first
      binding.includedSection.labelSeven.text =
        TransactionTextFormatter.run { categories.categorySuffix() }
    }

    if (notes == null || notes.isEmpty()) {
      binding.includedSection.txtNotes.setGone()
    } else {
      binding.includedSection.txtNotes.setVisible()
      binding.includedSection.txtNotes.text = notes
    }

    // Chips are hidden when the tag list is empty or tagging is off. A null tag list with tagging
    // on leaves the group visible but empty.
    if (transaction.tags?.isEmpty() == true || !transactionBaseItem.item.isTaggingEnable) {
      binding.includedSection.chipGroup.visibility = View.GONE
    } else {
      binding.includedSection.chipGroup.visibility = View.VISIBLE
      // Remove chips from the previous binding before adding this transaction's tags.
      binding.includedSection.chipGroup.removeAllViews()
      transaction.tags?.forEach {
        // Each chip is inflated without a parent and then added to the chip group.
        val chip =
          LayoutInflater.from(itemView.context).inflate(
              LayoutIds.tagChip,
              null
          ) as Chip
        chip.text = it
        chip.isClickable = false
        chip.isCheckable = false
        binding.includedSection.chipGroup.addView(chip)
      }
    }

    if (!transactionBaseItem.item.isIconHidden) {
      val selectedTransaction = (transactionBaseItem as? TransactionSearchItem)?.item
      // Only a search item whose state is Selection.Selected shows the selection icon in place of
      // the logo cards.
      if (selectedTransaction?.editSelectionState is Selection.Selected) {
        TransactionLogoBinder.hideCards(
            binding.cvImgCategory,
            binding.cvLogoInitials,
            binding.cvMerchantLogo
        )
        selectionStateIcon.setVisible()
        val selected = (selectedTransaction.editSelectionState as Selection.Selected).isSelected
        selectionStateIcon.setImageResource(
          when (selected) {
            true -> TypeEightIds.selectedIcon
            false -> TypeEightIds.unselectedIcon
          }
        )
      } else {
        selectionStateIcon.setInvisible()
        // The first date label is passed to the logo binder in both branches below.
        val dateText = transaction.effectiveDateForTransaction.formatDateLabels().first

        if (transactionBaseItem.item.showMerchantLogo) {
          TransactionLogoBinder.bindLogo(
              transactionBaseItem.item.transaction,
              transactionBaseItem.item.environment.orEmpty(),
              binding.cvMerchantLogo,
              binding.imgLogo,
              binding.cvLogoInitials,
              binding.logoInitials,
              binding.cvImgCategory,
              binding.imgCategory,
              itemView.resources,
              itemView.context.isDarkMode(),
              dateText
          )
        } else {
          TransactionLogoBinder.bindTransaction(
              transaction,
              binding.imgCategory,
              binding.cvImgCategory,
              binding.cvLogoInitials,
              binding.cvMerchantLogo,
              false,
              itemView.context.isDarkMode(),
              dateText
          )
        }
      }

      // The top area sends a primary click, but only for search items. The listener is looked up
      // when the tap happens.
      if (transactionBaseItem is TransactionSearchItem) {
        binding.topView.setOnClickListener { v ->
          val clickListener = itemAdapterListener.get()
          if (clickListener is TransactionItemActions) {
            clickListener.onPrimaryClick(v, transactionBaseItem, adapterPosition)
          }
        }
      }
    } else {
      // With the icon hidden, every icon card and the selection icon are removed from the layout.
      imgCategory.setGone()
      TransactionLogoBinder.hideCards(
          binding.cvImgCategory,
          binding.cvLogoInitials,
          binding.cvMerchantLogo
      )
      selectionStateIcon.setGone()
    }

    if (linearLayoutManager == null) {
      linearLayoutManager =
          LinearLayoutManager(recyclerViewAttachments.context, RecyclerView.HORIZONTAL, false)
    }
    val attachments = transaction.attachmentList
    when {
      attachments.isNotEmpty() -> {
        // populate attachments in the recycler view
        recyclerViewAttachments.layoutManager = linearLayoutManager
        // The adapter is built with the first item that has attachments, and later binds only
        // replace its attachments.
        if (attachmentAdapter == null) {
          attachmentAdapter = AttachmentAdapter(transactionBaseItem.transactionModel)
        }
        attachmentAdapter?.setAttachments(
            attachments,
            transaction.accountId,
            itemAdapterListener
        )
        recyclerViewAttachments.adapter = attachmentAdapter
        recyclerViewAttachments.setHasFixedSize(false)
        recyclerViewAttachments.setVisible()
      }
      else -> {
        recyclerViewAttachments.setGone()
      }
    }

    // Unlike the top view, this listener is fetched once at bind time and captured by the click
    // handler.
    val listener = itemAdapterListener.get()
    val selectedTransaction = (transactionBaseItem as? TransactionSearchItem)?.item
    // In selection mode a tap on the whole row is a primary click. Otherwise it is a secondary
    // click.
    if (selectedTransaction?.editSelectionState is Selection.Selected) {
      itemView.setOnClickListener { v ->
        if (listener is TransactionItemActions) {
          listener.onPrimaryClick(v, transactionBaseItem, adapterPosition)
        }
      }
    } else {
      itemView.setOnClickListener { v ->
        if (listener is TransactionItemActions) {
          listener.onSecondaryClick(v, transactionBaseItem, adapterPosition)
        }
      }
    }
  }

  /**
   * Clicks reach these callbacks only when the listener's get() result implements this interface.
   */
  interface TransactionItemActions {
    fun onPrimaryClick(view: View, transactionModel: BaseItem<*, *>, adapterPosition: Int)
    fun onSecondaryClick(view: View, transactionModel: BaseItem<*, *>, adapterPosition: Int)
  }
}
