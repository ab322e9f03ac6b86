/*
 * Binds one scheduled-payment card in a RecyclerView list: a header title, a "view all" control,
 * the payee description, the signed amount, the month and day, the time left, the category, the
 * frequency, the notes and the attachments. There are two entry points. setContent fills the older
 * layout directly, while setContentUplifted calls small bind helpers and base-class binders and
 * can leave the detail views unbound. Account names for internal transfers arrive asynchronously,
 * and their subscriptions are collected in a CompositeDisposable that onViewRecycled clears. Taps,
 * edits and deletes reach the listener from ItemAdapterListener only if it implements the nested
 * ItemActionListener.
 */
package au.com.valrevan.accountv2.view.viewholder

import accounts2.AccountApi as AccountRepository
import accounts2.getTruncatedName
import app.biometric2.dpToPx
import app.categories.TransactionTextFormatter
import app.codes2.R
import app.codes2.RequestCodes
import app.colors.ColorRes
import app.core.capitalizeFirst
import app.core.setTextOrHide
import app.observers.ColorResolver
import app.option.Option
import app.option.toOption
import app.resources5.ViewIds
import app.rx.AnalyticsSingleObserver
import app.transactions2.isCredit
import app.ui.binding.CardItemBinding2
import app.util3.CurrencyFormatter
import app.util3.DateTimeUtils
import app.util3.DateUtils
import au.com.valrevan.account.view.adapter.AttachmentAdapter
import au.com.valrevan.account.view.adapter.BaseAttachmentAdapter
import au.com.valrevan.accountv2.view.item.CountFutureTransactionItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.transaction.model.Attachment
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setMargins
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.chip.ChipGroup
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import mqui.customview.MqPill

/**
 * Views are looked up once per holder, either in init or lazily on first access, and are reused
 * across binds, so each rebind only changes text, visibility, colours and click listeners.
 */
class CountFutureTransactionViewHolder(
        inflater: LayoutInflater,
        layoutId: Int,
        parent: ViewGroup
) : BaseUpliftTransactionViewHolder<CountFutureTransactionItem>(inflater, layoutId, parent), BindableViewHolder {

    /**
     * Created on the first setContent call whose transaction has attachments and then kept, so
     * later binds of this holder reuse the same adapter and only hand it new data through
     * setAttachments.
     */
    private var attachmentAdapter: BaseAttachmentAdapter<*>? = null
    /**
     * Built once per holder by setContent with horizontal orientation, and attached to the
     * attachments list only when a transaction has attachments.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Collects the account-name lookups started by both description methods; onViewRecycled clears
     * it, which disposes any lookup still pending.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private val mTxtTitleScheduledPayments = itemView.findViewById<TextView>(RequestCodes.txt_title_scheduled_payments)
    private val btnViewAll = itemView.findViewById<View>(RequestCodes.btn_view_all)
    private val mTxtDescription1: TextView
    private val mTxtDescription2: TextView
    private val mTxtDescription3: TextView
    private val mTxtAmount: TextView
    private val txtDateLine1: TextView
    private val txtDateLine2: TextView
    /**
     * Used only by setContent; the uplifted path shows time left in timeLeftPill instead.
     */
    private val mTxtTimeLeft: TextView by lazy { itemView.findViewById<TextView>(RequestCodes.txt_time_left) }
    private val mTxtFrequency: TextView
    private val mLayoutFrequency: View
    private val swipeLayout: SwipeLayout
    private val mLayoutEdit: LinearLayout
    private val mLayoutDelete: LinearLayout
    private val mItem: View
    override val txtCategory: TextView
    override val layoutCategory: LinearLayout
    override val txtSubCategory: TextView by lazy { itemView.findViewById<TextView>(RequestCodes.txt_sub_category) }
    override val chipGroupTags: ChipGroup by lazy { itemView.findViewById<ChipGroup>(RequestCodes.chip_group_tags) }
    /**
     * Pill used by the uplifted layout; bindUpliftEffectiveDateTime sets its label and
     * setTimeLeftTopMargin sets its top margin.
     */
    private val timeLeftPill: MqPill by lazy {
        itemView.findViewById<MqPill>(RequestCodes.time_left_pill)
    }

    /**
     * The colour is chosen from the formatted text, not the raw amount: any "-" in the string
     * selects the negative colour. Unlike setContent, the negative colour is read directly from
     * the context rather than resolved through ColorResolver.
     */
    private fun bindAmount(transaction: Transaction) {
        val amount = CurrencyFormatter.formatAmount(transaction.amount, transaction.isCredit,
                false, true, "$")
        mTxtAmount.text = amount

        val amountColor = if (amount.contains("-")) {
            itemView.context.getColor(ColorRes.amount_negative)
        } else {
            ColorResolver.resolveColor(mTxtAmount.context, ColorRes.amount_default)
        }
        mTxtAmount.setTextColor(amountColor)
    }

    /**
     * The frequency row is visible only for recurring transactions; if schedule or frequency is
     * null, the text becomes null while the row stays visible.
     */
    private fun bindRecurringPayment(transaction: Transaction) {
        val isRecurring = TransactionTextFormatter.isRecurring(transaction)
        mLayoutFrequency.visibility = if (isRecurring) View.VISIBLE else View.GONE
        if (isRecurring) {
            mTxtFrequency.text = transaction.schedule?.frequency?.capitalizeFirst()
        }
    }

    /**
     * Splits a "yyyy-MM-dd" date into a three-letter month line ("MMM") and a two-digit day line
     * ("dd"). If parseDate returns null, the pill label is left as it was.
     */
    private fun bindUpliftEffectiveDateTime(effectiveDate: String?) {
        val month = DateUtils.formatDateWithPattern(effectiveDate, "yyyy-MM-dd", "MMM")
        val date = DateUtils.formatDateWithPattern(effectiveDate, "yyyy-MM-dd", "dd")
        txtDateLine1.text = month
        txtDateLine2.text = date
        DateUtils.parseDate(effectiveDate)?.let { calendar ->
            timeLeftPill.label = TransactionTextFormatter.describeRelativeDate(calendar.timeInMillis)
        }
    }

    private fun bindUpliftedAttachments(
            transactionItem: CountFutureTransactionItem,
            itemAdapterListener: ItemAdapterListener
    ) {
        val transaction = transactionItem.item.transaction
        // Without a source account id the method returns before the attachment section is touched,
        // so that section keeps the state it had before this bind.
        val intAccountId = transaction.fromAccountId ?: return
        super.bindUpliftedAttachments(
                attachmentBinding,
                transaction.attachmentList,
                intAccountId,
                transactionItem.transactionModel,
                itemAdapterListener
        )
    }

    /**
     * Exposes the third description line as the notes view the base class binds;
     * setTimeLeftTopMargin also reads its visibility.
     */
    override val txtNotes: TextView
        get() = mTxtDescription3

    private val recyclerViewAttachments: RecyclerView by lazy {
        itemView.findViewById<RecyclerView>(RequestCodes.recycler_view_attachments)
    }
    /**
     * Binding over the attachments container; setTimeLeftTopMargin checks its root visibility to
     * pick the pill margin.
     */
    private val attachmentBinding: CardItemBinding2 by lazy {
        CardItemBinding2.bind(itemView.findViewById(RequestCodes.layout_attachments))
    }

    /**
     * Only the first line is used here: it holds the account name, the transfer target or the
     * biller, and each value goes through setTextOrHide. For any other payment type the line is
     * hidden.
     */
    private fun bindUpliftedFutureTransactionDescription(
            transaction: Transaction,
            accountsRepository: AccountRepository
    ) {
        when (transaction.paymentType) {
            "funds_transfer" -> {
                mTxtDescription1.setTextOrHide(transaction.toAccountName)
            }
            "internal_transfer" -> {
                // The repository's single is bridged to RxJava 3, mapped to the account's
                // truncated name and observed on the main thread because the result is written to
                // a view. An error hides the line.
                RxJavaBridge.toV3Single(accountsRepository
                        .fetchAccount(transaction.toAccountId))
                        .map { a -> a.getTruncatedName().toOption() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mTxtDescription1.setTextOrHide(it.orNull()?.capitalizeFirst())
                        }, {
                            mTxtDescription1.setGone()
                        })
                        .addTo(mCompositeDisposable)
            }
            "bpay" -> {
                mTxtDescription1.setTextOrHide(transaction.toBillerShortName)
            }
            else -> {
                mTxtDescription1.setGone()
            }
        }
        // The second line is hidden for every payment type, including while an internal-transfer
        // lookup is still pending.
        mTxtDescription2.setGone()
    }

    /**
     * Assigns the views declared without initializers; Kotlin requires each of them to be set
     * before construction ends. The ids come from both RequestCodes and ViewIds.
     */
    init {
        mTxtDescription1 = itemView.findViewById(RequestCodes.txt_description_1)
        mTxtDescription2 = itemView.findViewById(RequestCodes.txt_description_2)
        mTxtDescription3 = itemView.findViewById(RequestCodes.txt_description_3)
        mTxtAmount = itemView.findViewById(RequestCodes.txt_amount)
        txtDateLine1 = itemView.findViewById(RequestCodes.txt_date_line_1)
        txtDateLine2 = itemView.findViewById(RequestCodes.txt_date_line_2)
        mTxtFrequency = itemView.findViewById(RequestCodes.txt_frequency)
        mLayoutFrequency = itemView.findViewById(RequestCodes.layout_frequency)
        txtCategory = itemView.findViewById(RequestCodes.txt_category)
        layoutCategory = itemView.findViewById(RequestCodes.layout_category)
        swipeLayout = itemView.findViewById(RequestCodes.swipe_layout)
        mLayoutEdit = itemView.findViewById(ViewIds.layout_edit)
        mLayoutDelete = itemView.findViewById(ViewIds.layout_delete)
        mItem = itemView.findViewById(RequestCodes.layout_item)
    }

    private fun setFutureTransactionDescription(
            transaction: Transaction,
            accountsRepository: AccountRepository
    ) {
        when (transaction.paymentType) {
            "funds_transfer" -> {
                mTxtDescription1.text = transaction.toAccountName
                mTxtDescription2.text = transaction.description
            }
            "internal_transfer" -> {
                // Internal transfers use the account's full effective name, not the truncated one.
                // onSubscribe adds the disposable to the composite so that recycling the holder
                // cancels the lookup.
                RxJavaBridge.toV3Single(accountsRepository
                        .fetchAccount(transaction.toAccountId))
                        .map { account -> account.effectiveAccountName.toOption() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AnalyticsSingleObserver<Option<String>>() {
                            public override fun onSuccess(t: Option<String>) {
                                mTxtDescription1.text = t.orNull()?.capitalizeFirst()
                            }

                            public override fun onSubscribe(d: Disposable) {
                                mCompositeDisposable.add(d)
                            }
                        })
                // Set immediately, so the description shows before the account name arrives.
                mTxtDescription2.text = transaction.description
            }
            "bpay" -> {
                mTxtDescription1.text = transaction.toBillerShortName
                mTxtDescription2.text = transaction.description
            }
            else -> {
                mTxtDescription1.text = transaction.description
                mTxtDescription2.text = null
            }
        }
    }

    // The time-left pill gets a larger top margin when tags (without notes) or attachments are shown
    private fun setTimeLeftTopMargin() {
        // For example, tags visible with notes hidden gives 8dp; notes visible with attachments
        // shown also gives 8dp; every other case gives 4dp.
        val topMarginDp = when {
            chipGroupTags.visibility == View.VISIBLE && txtNotes.visibility != View.VISIBLE -> 8f
            attachmentBinding.root.visibility == View.VISIBLE -> 8f
            else -> 4f
        }
        // Converts dp to pixels for this context and rounds to a whole pixel before applying it.
        val topMargin = dpToPx(topMarginDp, itemView.context).roundToInt()
        timeLeftPill.setMargins(top = topMargin)
    }

    /**
     * Disposes pending account-name lookups so that a result for the previous item is not written
     * into views now reused for another row.
     */
    override fun onViewRecycled() {
        mCompositeDisposable.clear()
    }

    fun setContent(transactionItem: CountFutureTransactionItem, itemAdapterListener: ItemAdapterListener) {
        val transaction = transactionItem.item.transaction
        mTxtTitleScheduledPayments.text = itemView.resources.getString(R.string.text_scheduled_payment)
        // The control is shown only when more than one future transaction is counted; a count of 1
        // or 0 hides it.
        btnViewAll.visibility = if (transactionItem.count > 1) View.VISIBLE else View.GONE
        setFutureTransactionDescription(transaction, transactionItem.accountsRepository)

        val amount = CurrencyFormatter.formatAmount(transaction.amount, transaction.isCredit,
                false, true, "$")
        mTxtAmount.text = amount

        // Negative amounts use the legacy negative colour here, unlike bindAmount.
        val amountColor = if (amount.contains("-")) {
            ColorResolver.resolveColor(itemView.context, ColorRes.amount_negative_legacy)
        } else {
            ColorResolver.resolveColor(mTxtAmount.context, ColorRes.amount_default)
        }

        mTxtAmount.setTextColor(amountColor)

        val month = DateUtils.formatDateWithPattern(transaction.effectiveDateForTransaction, "yyyy-MM-dd", "MMM")
        val date = DateUtils.formatDateWithPattern(transaction.effectiveDateForTransaction, "yyyy-MM-dd", "dd")
        txtDateLine1.text = month
        txtDateLine2.text = date
        // The time-left text comes from formatTimeLeft on the parsed date; an unparseable date
        // leaves the previous text in place.
        DateUtils.parseDate(transaction.effectiveDateForTransaction)?.let { calendar ->
            DateTimeUtils
                    .formatTimeLeft(calendar.timeInMillis)
                    .let { mTxtTimeLeft.text = it }

        }
        // The row is shown only when both the category and the subcategory are non-null. Only the
        // main category plus categorySuffix is displayed; the subcategory text is not written.
        val categories = TransactionTextFormatter.splitCategories(transaction.categories)
        val (category, subCategory) = categories
        if (category != null && subCategory != null) {
            layoutCategory.visibility = View.VISIBLE
            txtCategory.text = "$category${with(TransactionTextFormatter) { categories.categorySuffix() }}"
        } else {
            layoutCategory.visibility = View.GONE
        }

        if (TransactionTextFormatter.isRecurring(transaction)) {
            val frequency =
                    transaction.schedule?.frequency?.capitalizeFirst()
            mTxtFrequency.text = frequency
            mLayoutFrequency.visibility = View.VISIBLE
        } else {
            mLayoutFrequency.visibility = View.GONE
        }

        val notes = transaction.notes
        // Null or empty notes hide the third line entirely.
        if (notes.isNullOrEmpty()) {
            mTxtDescription3.visibility = View.GONE
        } else {
            mTxtDescription3.visibility = View.VISIBLE
            mTxtDescription3.text = notes
        }

        if (linearLayoutManager == null) {
            linearLayoutManager = LinearLayoutManager(recyclerViewAttachments.context, RecyclerView.HORIZONTAL, false)
        }

        val transactionAttachments: List<Attachment> = transaction.attachmentList
        // The adapter is built with the transaction model of the first item that had attachments;
        // later binds keep that adapter and only replace its attachment list.
        if (transactionAttachments.size > 0) {
            recyclerViewAttachments.layoutManager = linearLayoutManager
            if (attachmentAdapter == null) {
                attachmentAdapter = AttachmentAdapter(transactionItem.transactionModel)
            }

            attachmentAdapter?.run {
                val intAccountId = transaction.fromAccountId!!
                setAttachments(transactionAttachments, intAccountId, itemAdapterListener)
                recyclerViewAttachments.adapter = this
                recyclerViewAttachments.setHasFixedSize(false)
                recyclerViewAttachments.visibility = View.VISIBLE
            }

        } else {
            recyclerViewAttachments.visibility = View.GONE
        }

        // Listeners are set again on every bind so that each closure captures the current
        // transactionItem; adapterPosition is read when the click happens, not at bind time.
        mItem.setOnClickListener { view ->
            itemAdapterListener.get()?.let { listener ->
                if (listener is ItemActionListener) {
                    listener.onItemClicked(view, transactionItem, adapterPosition)
                }
            }
        }

        btnViewAll.setOnClickListener {
            itemAdapterListener.get()?.let { listener ->
                if (listener is ItemActionListener) {
                    listener.onViewAllClicked()
                }
            }
        }

        // Before reporting, edit calls swipeLayout.o(true, false), then sends the same
        // onItemClicked event as a tap on the card body.
        mLayoutEdit.setOnClickListener { view ->
            swipeLayout.o(true, false)
            itemAdapterListener.get()?.let { l ->
                if (l is ItemActionListener) {
                    l.onItemClicked(view, transactionItem, adapterPosition)
                }
            }
        }

        // Delete also calls swipeLayout.o(true, false), then reports only the adapter position.
        mLayoutDelete.setOnClickListener {
            swipeLayout.o(true, false)
            itemAdapterListener.get()?.let { l ->
                if (l is ItemActionListener) {
                    l.onDeleteClicked(adapterPosition)
                }
            }
        }
    }

    /**
     * The order matters: setTimeLeftTopMargin runs last because it reads the visibility of the
     * tags, notes and attachment views that the earlier steps set.
     */
    fun setContentUplifted(
            transactionItem: CountFutureTransactionItem,
            itemAdapterListener: ItemAdapterListener,
            showDetailedView: Boolean
    ) {
        val transaction = transactionItem.item.transaction
        mTxtTitleScheduledPayments.text = itemView.resources.getString(R.string.text_scheduled_payment)
        btnViewAll.visibility = if (transactionItem.count > 1) View.VISIBLE else View.GONE
        bindUpliftedFutureTransactionDescription(transaction, transactionItem.accountsRepository)
        bindAmount(transaction)
        bindUpliftEffectiveDateTime(transaction.effectiveDateForTransaction)
        // When showDetailedView is false, category, tags and notes are not rebound, and only
        // setDetailedViewsVisible acts on them.
        setDetailedViewsVisible(showDetailedView)
        if (showDetailedView) {
            bindUpliftedCategory(transaction.categories)
            bindTags(transaction.tags)
            bindUpliftedNotes(transaction.notes)
        }
        bindRecurringPayment(transaction)
        // Passes the item and listener on; this overload drops the call when the transaction has
        // no source account id.
        bindUpliftedAttachments(transactionItem,  itemAdapterListener)
        setTimeLeftTopMargin()
        mItem.setOnClickListener { view ->
            itemAdapterListener.get()?.let { listener ->
                if (listener is ItemActionListener) {
                    listener.onItemClicked(view, transactionItem, adapterPosition)
                }
            }
        }

        btnViewAll.setOnClickListener {
            itemAdapterListener.get()?.let { listener ->
                if (listener is ItemActionListener) {
                    listener.onViewAllClicked()
                }
            }
        }

        mLayoutEdit.setOnClickListener { view ->
            swipeLayout.o(true, false)
            itemAdapterListener.get()?.let { l ->
                if (l is ItemActionListener) {
                    l.onItemClicked(view, transactionItem, adapterPosition)
                }
            }
        }

        mLayoutDelete.setOnClickListener {
            swipeLayout.o(true, false)
            itemAdapterListener.get()?.let { l ->
                if (l is ItemActionListener) {
                    l.onDeleteClicked(adapterPosition)
                }
            }
        }

    }

    /**
     * The listener from ItemAdapterListener must implement this interface; any other listener type
     * makes every click handler here do nothing.
     */
    interface ItemActionListener {
        fun onItemClicked(view: View, item: BaseItem<*, *>?, position: Int)
        fun onViewAllClicked()
        fun onDeleteClicked(position: Int)
    }
}
