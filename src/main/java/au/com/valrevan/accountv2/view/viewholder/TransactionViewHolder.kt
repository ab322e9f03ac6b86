/*
 * Binds one transaction row of a list to its views. It offers two entry points: setContent for the
 * classic row and setContentUplifted for a row whose detail section follows a ReportHeader.Uplift
 * style. Both read their data from item.item and run in the same order: padding, description,
 * signed amount colour, optional foreign currency and running balance, details, then logo or
 * selection icon, attachments and click listeners. The edit selection state decides whether the
 * leading area shows a merchant logo or category image, or a selection icon. It also decides which
 * TransactionClickListener callback a row tap fires. Views are looked up lazily on first access
 * and then reused for the life of the holder, as are the attachment layout manager and adapter.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.adapter.AttachmentAdapter
import au.com.valrevan.account.view.adapter.BaseAttachmentAdapter
import au.com.valrevan.accountv2.view.item.TransactionItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.ui.binding.CardItemBinding2
import app.categories.TransactionTextFormatter
import com.google.android.material.chip.ChipGroup
import header.ReportHeader
import app.observers.ColorResolver
import resources.ColorIds
import resources.DimenIds
import resources.DrawableIds
import app.resources5.ResourceIds
import app.ui.selection.Selection2
import theme.ColorRes
import app.torrimex.R
import app.util3.TransactionLogoBinder
import app.util3.isDarkMode
import app.util3.setVisible as setVisibleIf

/**
 * Holder for a TransactionItem row. It supplies the concrete category, notes and tag views that
 * BaseUpliftTransactionViewHolder declares, and uses that base class for tags, uplifted category,
 * notes, attachments and detail visibility.
 */
@Suppress("SameParameterValue", "MemberVisibilityCanBePrivate")
class TransactionViewHolder(inflater: LayoutInflater, layout: Int, parent: ViewGroup) :
    BaseUpliftTransactionViewHolder<TransactionItem>(inflater, layout, parent) {

    /**
     * Copied from the bound item on every call to either setContent method.
     */
    private var mHasMoreDetails: Boolean = false
    /**
     * Built on the first setContent call and kept for later binds, so rebinding does not allocate
     * a new manager.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    private val mTxtDescription: TextView by lazy { itemView.findViewById(R.id.txt_description) }
    private val mTxtAmount: TextView by lazy { itemView.findViewById(R.id.txt_amount) }

    /**
     * Public, unlike the other views, so code outside the holder can reach the category image.
     */
    val imgCategory: ImageView by lazy { itemView.findViewById(R.id.img_category) }
    private val imgLogo: ImageView by lazy { itemView.findViewById(R.id.imgLogo) }
    private val cvImgCategory: CardView by lazy { itemView.findViewById(R.id.cvImgCategory) }
    private val cvMerchantLogo: CardView by lazy { itemView.findViewById(R.id.cvMerchantLogo) }
    private val cvLogoInitials: CardView by lazy { itemView.findViewById(R.id.cvLogoInitials) }
    private val logoInitials: TextView by lazy { itemView.findViewById(R.id.logoInitials) }

    private val txtForeignCurrency: TextView by lazy { itemView.findViewById(R.id.txt_foreign_currency) }

    private val txtRunningBalance: TextView by lazy { itemView.findViewById(R.id.txt_running_balance) }

    private val layoutTransaction: RelativeLayout by lazy { itemView.findViewById(R.id.layout_transaction) }

    private val selectionStateIcon: ImageView by lazy { itemView.findViewById(R.id.selectionStateIcon) }

    /**
     * These overrides resolve views the base class declares, so its binding helpers write into
     * this row's layout.
     */
    override val txtSubCategory: TextView by lazy { itemView.findViewById(R.id.txt_sub_category) }
    override val layoutCategory: LinearLayout by lazy { itemView.findViewById(R.id.layout_category) }
    override val txtCategory: TextView by lazy { itemView.findViewById(R.id.txt_category) }
    override val txtNotes: TextView by lazy { itemView.findViewById(R.id.txt_notes) }
    override val chipGroupTags: ChipGroup by lazy { itemView.findViewById(R.id.chip_group_tags) }

    /**
     * Created the first time a row with attachments is bound in setContent. Later binds reuse it
     * and only replace its attachments, account id and listener.
     */
    private var attachmentAdapter: BaseAttachmentAdapter<*>? = null

    private val recyclerViewAttachments: RecyclerView by lazy { itemView.findViewById(R.id.rvAttachments) }
    /**
     * Binding for the single attachment card used by the uplifted path, as opposed to the
     * RecyclerView used by setContent.
     */
    private val attachmentBinding: CardItemBinding2 by lazy {
        CardItemBinding2.bind(
            itemView.findViewById(R.id.attachment)
        )
    }

    /**
     * Passes the item's attachment list, account id and transaction model to the base helper. It
     * is called only from setContentUplifted.
     */
    private fun bindUpliftedAttachments(item: TransactionItem, itemAdapterListener: ItemAdapterListener) {
        item.item.run {
            super.bindUpliftedAttachments(attachmentBinding, attachmentList, accountId, item.transactionModel, itemAdapterListener)
        }
    }

    /**
     * Only vertical padding changes; start and end padding are kept. For example, top true and
     * bottom false gives paddingGroup on top and paddingNormal below, which marks a row that opens
     * a group.
     */
    private fun updatePadding(isTopPadding: Boolean, isBottomPadding: Boolean) {
        val normalPadding = layoutTransaction.context.resources.getDimensionPixelOffset(DimenIds.paddingNormal)
        val groupPadding = layoutTransaction.context.resources.getDimensionPixelOffset(DimenIds.paddingGroup)
        val topPadding = if (isTopPadding) groupPadding else normalPadding
        val bottomPadding = if (isBottomPadding) groupPadding else normalPadding
        layoutTransaction.setPadding(layoutTransaction.paddingStart, topPadding, layoutTransaction.paddingEnd, bottomPadding)
    }


    /**
     * Despite its name, this dispatches a logo click rather than registering one. It does nothing
     * unless the listener's get() returns a TransactionClickListener. adapterPosition is read when
     * the click happens, not when the row is bound.
     */
    private fun setLogoOnClickListener(itemAdapterListener: ItemAdapterListener, item: TransactionItem) {
        itemAdapterListener.get().let {
            if (it is TransactionClickListener) {
                it.onLogoClick(itemView, item, adapterPosition)
            }
        }
    }

    /**
     * All three leading cards route to the same callback, so whichever card the logo binder leaves
     * visible responds the same way.
     */
    private fun setUpLogoOnClick(itemAdapterListener: ItemAdapterListener, item: TransactionItem) {
        cvImgCategory.setOnClickListener {
            setLogoOnClickListener(itemAdapterListener, item)
        }

        cvMerchantLogo.setOnClickListener {
            setLogoOnClickListener(itemAdapterListener, item)
        }

        cvLogoInitials.setOnClickListener {
            setLogoOnClickListener(itemAdapterListener, item)
        }
    }


    /**
     * Classic binding: category, notes and tags are always bound, and attachments go into a
     * horizontal RecyclerView.
     */
    fun setContent(item: TransactionItem, itemAdapterListener: ItemAdapterListener) {
        item.item.run {
            // isTopGroup and isBottomGroup come from the inner item and choose group or normal
            // padding for each edge.
            updatePadding(isTopGroup, isBottomGroup)

            mHasMoreDetails = hasMoreDetails

            mTxtDescription.text = description
            formattedAmount.let {
                mTxtAmount.text = it
                // The sign is read from the formatted text itself. For example, "-12.50" gets the
                // negative colour and "12.50" gets the default colour.
                if (it.startsWith("-")) {
                    mTxtAmount.setTextColor(ColorResolver.resolveColor(itemView.context, ColorRes.amountNegative))
                } else {
                    mTxtAmount.setTextColor(
                        ColorResolver.resolveColor(mTxtAmount.context, ColorRes.amountDefault)
                    )
                }
            }
            txtForeignCurrency.text = formattedForeignCurrency
            // A null value hides the view; otherwise it is shown with the text set above.
            txtForeignCurrency.setVisibleIf(formattedForeignCurrency != null)
            txtRunningBalance.text = formattedRunningBalance
            txtRunningBalance.setVisibleIf(formattedRunningBalance != null)
            TransactionTextFormatter.run {
                // splitCategories yields a pair. The category row shows only when both halves are
                // non-null, so a lone top-level category hides it.
                val categories = splitCategories(categories)
                val category = categories.first
                val subCategory = categories.second
                if (category != null && subCategory != null) {
                    layoutCategory.setVisible()
                    txtCategory.text = category
                    txtSubCategory.text = categories.categorySuffix()
                } else {
                    layoutCategory.setGone()
                }
            }

            notes.let {
                // Both null and an empty string hide the notes view.
                if (!it.isNullOrEmpty()) {
                    txtNotes.setVisible()
                    txtNotes.text = it
                } else {
                    txtNotes.setGone()
                }
            }
            bindTags(tags)
            // Unselected means the list is not in edit mode, so the logo or category image is
            // drawn. Selected means edit mode: the logo cards are hidden and the icon reflects
            // isSelected(). A Selected state whose isSelected() is false still shows the
            // unselected icon.
            when (val state = item.editSelectionState) {
                is Selection2.Unselected -> {
                    if (item.showMerchantLogo) {
                        TransactionLogoBinder.bindLogo(item.transaction, item.environment, cvMerchantLogo, imgLogo, cvLogoInitials, logoInitials, cvImgCategory, imgCategory, itemView.resources, itemView.context.isDarkMode())
                    } else {
                        TransactionLogoBinder.bindTransaction(item.transaction, imgCategory, cvImgCategory, cvLogoInitials, cvMerchantLogo, false, itemView.context.isDarkMode())
                    }
                    selectionStateIcon.setGone()
                }
                is Selection2.Selected -> {
                    TransactionLogoBinder.hideCards(cvImgCategory, cvLogoInitials, cvMerchantLogo)
                    val icon: Int = if (state.isSelected()) {
                        DrawableIds.selectedIcon
                    } else {
                        DrawableIds.unselectedIcon
                    }
                    selectionStateIcon.setVisible()
                    if (state.isSelected()) {
                        // The content description is swapped along with the icon so accessibility
                        // services announce the current selection.
                        selectionStateIcon.contentDescription = itemView.context.getString(ResourceIds.selectedDescription)
                    } else{
                        selectionStateIcon.contentDescription = itemView.context.getString(ResourceIds.unselectedDescription)
                    }
                    selectionStateIcon.setImageResource(icon)
                }
            }
            if (linearLayoutManager == null) {
                linearLayoutManager = LinearLayoutManager(recyclerViewAttachments.context, RecyclerView.HORIZONTAL, false)
            }
            // An empty list hides the RecyclerView and leaves the adapter untouched; a non-empty
            // one attaches the shared manager and adapter.
            attachmentList.takeIf {
                it.isNotEmpty()
            }?.let {
                recyclerViewAttachments.layoutManager = this@TransactionViewHolder.linearLayoutManager
                if (attachmentAdapter == null) {
                    attachmentAdapter = AttachmentAdapter(item.transactionModel)
                }
                attachmentAdapter?.setAttachments(it, accountId, itemAdapterListener)
                recyclerViewAttachments.adapter = attachmentAdapter
                // Size is not fixed because the attachment count changes between the items bound
                // to this holder.
                recyclerViewAttachments.setHasFixedSize(false)
                recyclerViewAttachments.setVisible()
            } ?: recyclerViewAttachments.setGone()
            // In edit mode a tap on the whole row fires onLogoClick, the same callback as the logo
            // cards. Outside edit mode it fires onItemClick.
            when (val editState = item.editSelectionState) {
                is Selection2.Unselected -> itemView.setOnClickListener { view ->
                    itemAdapterListener.get().let {
                        if (it is TransactionClickListener) {
                            it.onItemClick(view, item, adapterPosition)
                        }
                    }
                }
                is Selection2.Selected -> itemView.setOnClickListener {
                    itemAdapterListener.get().let {
                        if (it is TransactionClickListener) {
                            it.onLogoClick(itemView, item, adapterPosition)
                        }
                    }
                }
            }

            // Listeners are set again on every bind so their closures capture the item currently
            // shown and not a previously recycled one.
            setUpLogoOnClick(itemAdapterListener, item)
        }
    }

    /**
     * Uplifted binding. The style's isExpanded flag decides whether the detail section is shown
     * and filled, and attachments go through the single attachment card binding.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    fun setContentUplifted(item: TransactionItem, transactionListStyle: ReportHeader.Uplift, itemAdapterListener: ItemAdapterListener) {
        item.item.run {
            updatePadding(isTopGroup, isBottomGroup)

            mHasMoreDetails = hasMoreDetails
            mTxtDescription.text = description

            formattedAmount.let {
                mTxtAmount.text = it
                if (it.startsWith("-")) {
                    // The negative colour is read straight from the context here, while the
                    // default colour goes through ColorResolver, matching the non-uplifted path
                    // only for the default.
                    mTxtAmount.setTextColor(itemView.context.getColor(ColorIds.amountNegative))
                } else {
                    mTxtAmount.setTextColor(ColorResolver.resolveColor(mTxtAmount.context, ColorIds.amountDefault))
                }
            }
            txtForeignCurrency.text = formattedForeignCurrency
            txtForeignCurrency.setVisibleIf(formattedForeignCurrency != null)
            txtRunningBalance.text = formattedRunningBalance
            txtRunningBalance.setVisibleIf(formattedRunningBalance != null)
            // When collapsed, the detail views are hidden and category, tags and notes are not
            // rebound. Those views keep whatever a previous bind put in them until an expanded
            // bind overwrites it.
            setDetailedViewsVisible(transactionListStyle.isExpanded)
            if (transactionListStyle.isExpanded) {
                bindUpliftedCategory(categories)
                bindTags(tags)
                bindUpliftedNotes(notes)
            }
            when (val state = item.editSelectionState) {
                is Selection2.Unselected -> {
                    if (item.showMerchantLogo) {
                        TransactionLogoBinder.bindLogo(item.transaction, item.environment, cvMerchantLogo, imgLogo, cvLogoInitials, logoInitials, cvImgCategory, imgCategory, itemView.resources, itemView.context.isDarkMode())
                    } else {
                        TransactionLogoBinder.bindTransaction(item.transaction, imgCategory, cvImgCategory, cvLogoInitials, cvMerchantLogo, false, itemView.context.isDarkMode())
                    }
                    selectionStateIcon.setGone()
                }
                is Selection2.Selected -> {
                    // Same selection handling as setContent, except that only the icon image is
                    // changed here.
                    TransactionLogoBinder.hideCards(cvImgCategory, cvLogoInitials, cvMerchantLogo)
                    val icon: Int = if (state.isSelected()) {
                        DrawableIds.selectedIcon
                    } else {
                        DrawableIds.unselectedIcon
                    }
                    selectionStateIcon.setVisible()
                    selectionStateIcon.setImageResource(icon)
                }
            }
            // Delegates to the base helper with attachmentBinding, so this path never touches
            // recyclerViewAttachments or attachmentAdapter.
            bindUpliftedAttachments(item, itemAdapterListener)
            when (val editState = item.editSelectionState) {
                is Selection2.Unselected -> itemView.setOnClickListener { view ->
                    itemAdapterListener.get().let {
                        if (it is TransactionClickListener) {
                            it.onItemClick(view, item, adapterPosition)
                        }
                    }
                }
                is Selection2.Selected -> itemView.setOnClickListener {
                    itemAdapterListener.get().let {
                        if (it is TransactionClickListener) {
                            it.onLogoClick(itemView, item, adapterPosition)
                        }
                    }
                }
            }

            // Reattached on every bind for the same reason as in setContent.
            setUpLogoOnClick(itemAdapterListener, item)
        }
    }

    /**
     * Contract the listener returned by ItemAdapterListener.get() must implement for row and logo
     * taps to reach it. Any other type causes taps to be ignored.
     */
    interface TransactionClickListener {
        /**
         * Fired for a row tap outside edit mode, with the tapped view and the holder's adapter
         * position at click time.
         */
        fun onItemClick(view: View, item: BaseItem<*, *>, position: Int)

        /**
         * Fired for taps on any leading card, and for row taps while the item is in a Selected
         * edit state.
         */
        fun onLogoClick(view: View, item: BaseItem<*, *>, position: Int)
    }
}
