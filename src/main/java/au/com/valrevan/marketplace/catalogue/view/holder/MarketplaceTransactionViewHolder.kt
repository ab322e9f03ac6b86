/*
 * Binds one marketplace transaction row in a list and fetches extra order details for it.
 * setContent fills the header, the expandable details, the swipe-to-archive action and the
 * gift-card buttons from a MarketplaceTransactionItem, and sends clicks to the
 * ItemAdapterListener. For rows that are not cashback, it then subscribes to the repository's
 * order-details stream, and updateDetails shows the balance and expiry that come back. The row's
 * one open subscription is kept in transactionDetailsDisposable. It is disposed on rebind and in
 * onViewRecycled, so a late response cannot write into a row that is now showing another
 * transaction.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import app.util3.formatBigDecimal
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.cashback.view.BaseItemViewHolder
import app.clock.TimeProvider
import design.R as DesignR
import app.rx.AnalyticsObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.MarketplaceTransactionItem
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.marketplace.model.Details
import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction
import com.daimajia.swipe.SwipeLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.j
import hu.AndroidSchedulers
import java.math.BigDecimal
import java.math.MathContext
import marketplace.listeners.GiftCardListener
import app.core.ModelWrapper
import transactiontype.isPurchase
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.setVisibleOrInvisible
import io.reactivex.disposables.Disposable

class MarketplaceTransactionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<MarketplaceTransactionItem>(inflater, R.layout.item_marketplace_transaction, parent),
        BindableViewHolder {

    /**
     * Holds the pending order-details request for the transaction currently bound. It is set in
     * onSubscribe and is null until the first fetch starts.
     */
    private var transactionDetailsDisposable: Disposable? = null

    /**
     * Each view reference below is found on first access and then cached for the life of this
     * holder, which is reused across many transactions.
     */
    private val supplierImage: ImageView by lazy { itemView.findViewById<ImageView>(R.id.supplier_image) }

    private val merchantNameAndBalance: TextView by lazy { itemView.findViewById<TextView>(R.id.merchant_name_and_balance) }

    private val date: TextView by lazy { itemView.findViewById<TextView>(R.id.date) }

    private val layoutHeader: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.layout_header) }

    private val layoutDetails: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.layout_details) }

    private val paidValueTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.paid_value_title) }

    private val paidValue: TextView by lazy { itemView.findViewById<TextView>(R.id.paid_value) }

    private val txtPoints: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_points) }

    private val layoutPaidWith: View by lazy { itemView.findViewById<View>(R.id.layout_paid_with) }

    private val paidWithTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.paid_with_title) }

    private val paidWith: TextView by lazy { itemView.findViewById<TextView>(R.id.paid_with) }

    private val paidWithAccNumber: TextView by lazy { itemView.findViewById<TextView>(R.id.paid_with_acc_number) }

    private val refNum: TextView by lazy { itemView.findViewById<TextView>(R.id.ref_num) }

    private val layoutGiftCard: View by lazy { itemView.findViewById<View>(R.id.layout_gift_card) }

    private val viewGiftCard: View by lazy { itemView.findViewById<View>(R.id.view_gift_card) }

    private val shareGiftCard: View by lazy { itemView.findViewById<View>(R.id.share_gift_card) }

    private val layoutCashback: View by lazy { itemView.findViewById<View>(R.id.layout_cashback) }

    private val txtAccName: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_acc_name) }

    private val txtAccNumber: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_acc_number) }

    private val imgArchive: ImageView by lazy { itemView.findViewById<ImageView>(R.id.img_archive) }

    private val txtArchive: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_archive) }

    private val layoutArchive: View by lazy { itemView.findViewById<View>(R.id.layout_archive) }

    private val swipeLayout: SwipeLayout by lazy { itemView.findViewById<SwipeLayout>(R.id.swipe_layout) }

    private val progressBar: ProgressBar by lazy { itemView.findViewById<ProgressBar>(R.id.progress_bar) }

    private val layoutExpiryDate: View by lazy { itemView.findViewById<View>(R.id.layout_expiry_date) }

    private val layoutProvidedBalance: View by lazy { itemView.findViewById<View>(R.id.layout_provided_balance) }

    private val txtExpiryDate: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_expiry_date) }

    private val txtProvidedBalance: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_provided_balance) }

    private val txtExpiryWarning: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_expiry_warning) }

    /**
     * Joins the BSB and account number with " | " only when both are present. For example,
     * "123-456" and "789" give "123-456 | 789", a null BSB gives "789", and two nulls give an
     * empty string.
     */
    private fun combineBsbAndAccountNumber(bsb: String?, accNumber: String?): String {
        val builder = StringBuilder()
        bsb?.let { builder.append(it) }
        if (accNumber != null) {
            if (builder.isNotEmpty()) builder.append(" | ")
            builder.append(accNumber)
        }
        return builder.toString()
    }

    /**
     * Builds the text handed out when sharing: the supplier name, a dash and the formatted value,
     * then a blank line and the gift-card URL.
     */
    private fun createSharableDetails(transaction: MarketplaceTransaction): String {
        val builder = StringBuilder()
        builder.append(transaction.supplierName)
        builder.append(" - ")
        builder.append(DateUtils.formatAmount(transaction.actualValue.toBigDecimal(), false))
        builder.append("\n\n")
        builder.append(transaction.giftCardUrl)
        return builder.toString()
    }

    /**
     * Runs on the main thread for each order-details emission. It hides the spinner and both
     * optional sections first, so only fields present in this response are shown.
     */
    private fun updateDetails(details: ModelWrapper<Details>, kronosRepository: TimeProvider) {
        progressBar.visibility = View.GONE
        layoutExpiryDate.visibility = View.GONE
        layoutProvidedBalance.visibility = View.GONE
        details.model?.let { model ->
            model.balance?.let {
                layoutProvidedBalance.visibility = View.VISIBLE
                txtProvidedBalance.text = it.toBigDecimal().formatBigDecimal()
            }
            model.expiryDate?.let {
                // The warning is cleared before the expiry is checked, so a warning left from an
                // earlier transaction in this reused row does not carry over.
                txtExpiryWarning.setVisibleOrInvisible(false)
                // If the expiry string cannot be parsed, no warning is shown. The expiry section
                // is still shown below with the raw value converted.
                DateUtils.parseDate(it)?.let { calendar ->
                    val daysLeft = DateTimeUtils.daysBetweenMillis(calendar.timeInMillis, kronosRepository.now())
                    // Warn only when the expiry is less than 15 days away
                    if (daysLeft in 1L..14L) {
                        // For example, 10 days left shows "10 days to go". A value of 0 or less,
                        // or 15 or more, leaves the warning hidden.
                        txtExpiryWarning.setVisibleOrInvisible(true)
                        txtExpiryWarning.text = "$daysLeft days to go"
                    }
                }
                layoutExpiryDate.visibility = View.VISIBLE
                // Reformats the server's year-month-day string into a day, short month name and
                // year for display.
                txtExpiryDate.text = DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")
            }
        }
    }


    /**
     * Stops a pending details request when the row leaves the screen, so its callbacks no longer
     * touch these views.
     */
    override fun onViewRecycled() {
        transactionDetailsDisposable?.dispose()
    }

    /**
     * Called on every bind. Every optional section is set either shown or hidden, because the
     * views may still hold state from the previous transaction bound to this holder.
     */
    internal fun setContent(marketplaceTransactionItem: MarketplaceTransactionItem, itemAdapterListener: ItemAdapterListener) {
        progressBar.visibility = View.VISIBLE
        val item = marketplaceTransactionItem.item
        // A blank thumbnail URL falls back to the design placeholder, so Picasso is never given an
        // empty path.
        val requestCreator: RequestCreator = if (item.productThumbnailUrl.isBlank()) {
            Picasso.get().load(DesignR.drawable.placeholder_image)
        } else {
            Picasso.get().load(item.productThumbnailUrl)
        }
        val width = itemView.resources.getDimensionPixelSize(R.dimen.header_default_width)
        val height = itemView.resources.getDimensionPixelSize(R.dimen.header_default_height)
        // The image view is fixed to the same size that the loaded bitmap is resized to below.
        supplierImage.layoutParams = FrameLayout.LayoutParams(width, height)
        requestCreator
                .j(DesignR.drawable.placeholder_image)
                .resize(width, height)
                .into(supplierImage)

        merchantNameAndBalance.text =
                "${DateUtils.formatAmount(item.actualValue.toBigDecimal(), false)} ${item.supplierName}"
        date.text = itemView.context.getString(
                if (item.type.isPurchase) R.string.purchase_date else R.string.redemption_date,
                DateUtils.convertDateWithZones(item.date, "yyyy-MM-dd", "dd MMM yyyy"))

        // Whether details are shown comes from the item's own expanded flag, not from view state,
        // so it survives recycling.
        layoutDetails.visibility = if (marketplaceTransactionItem.isExpanded) View.VISIBLE else View.GONE

        if (item.type.isPurchase) {
            paidValueTitle.setText(R.string.purchase_paid_value_title)
            paidValue.text = DateUtils.formatDoubleAmount(item.paidValue)
            txtPoints.visibility = View.GONE
        } else {
            paidValueTitle.setText(R.string.redemption_paid_value_title)
            // Redemption values are shown as a plain number, with the points label shown. The
            // BigDecimal is built from the double's string form: 0.1 becomes exactly 0.1 rather
            // than the long binary expansion that BigDecimal(double) gives.
            paidValue.text = DateUtils.formatNumber(BigDecimal(item.paidValue.toString(), MathContext.DECIMAL64), false, false)
            txtPoints.visibility = View.VISIBLE
        }

        // The "paid with" block depends only on accountName. The account number is copied as-is,
        // even when it is null.
        if (item.accountName != null) {
            layoutPaidWith.visibility = View.VISIBLE
            paidWithTitle.setText(if (item.type.isPurchase) R.string.purchase_paid_with_title else R.string.redemption_paid_with_title)
            paidWith.text = item.accountName
            paidWithAccNumber.text = item.accountNumber
        } else {
            layoutPaidWith.visibility = View.GONE
        }

        if (item.isCashback) {
            layoutCashback.visibility = View.VISIBLE
            txtAccName.text = item.cashbackAccountName
            txtAccNumber.text = combineBsbAndAccountNumber(item.cashbackAccountBsb, item.cashbackAccountNumber)
        } else {
            layoutCashback.visibility = View.GONE
        }

        refNum.text = item.orderRefNum
        // The click sends the holder's current adapterPosition, read at click time, so the
        // listener can toggle expansion for the right row.
        layoutHeader.setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }

        if (marketplaceTransactionItem.canSwipeToReveal) {
            swipeLayout.isSwipeEnabled = true
            imgArchive.setImageResource(DesignR.drawable.ic_archive)
            // The label offers the opposite of the current state: archived items show "Unarchive".
            txtArchive.text = if (item.archived) "Unarchive" else "Archive"
            // Tapping archive sends the transaction to the listener only when it is a
            // GiftCardListener. Otherwise the tap just closes the swipe action.
            layoutArchive.setOnClickListener {
                swipeLayout.o(true, false)
                (itemAdapterListener.get() as? GiftCardListener)?.onTransactionSelected(item)
            }
        } else {
            // No listeners are set in this branch. The swipe gesture itself is turned off.
            swipeLayout.isSwipeEnabled = false
        }

        // The URL is read once into a local value so the click lambdas capture a non-null value.
        val giftCardUrl = item.giftCardUrl
        if (giftCardUrl != null) {
            layoutGiftCard.visibility = View.VISIBLE
            viewGiftCard.setOnClickListener {
                // Both buttons tag the tapped view with an analytics attribute before passing it
                // on. The archived flag is read from the item when the tap happens.
                MeltaTecSdk.attachView(BcCustomAttribute.bc_purchase_view_button, it)
                (itemAdapterListener.get() as? GiftCardListener)?.onGiftCardStatusChanged(giftCardUrl, marketplaceTransactionItem.item.archived)
            }
            shareGiftCard.setOnClickListener {
                MeltaTecSdk.attachView(BcCustomAttribute.bc_purchase_share_button, it)
                (itemAdapterListener.get() as? GiftCardListener)?.onGiftCardArchiveToggled(createSharableDetails(item), marketplaceTransactionItem.item.archived)
            }
        } else {
            layoutGiftCard.visibility = View.GONE
        }

        // Cancels any request from a previous bind before a new one starts.
        transactionDetailsDisposable?.dispose()
        // The spinner is hidden here and shown again in onSubscribe only while a request is
        // pending. Cashback rows therefore never show it.
        progressBar.visibility = View.GONE

        // Cashback transactions have no order details to fetch. Their balance and expiry sections
        // are simply hidden.
        if (!marketplaceTransactionItem.item.isCashback) {
            marketplaceTransactionItem.marketplaceRepository.getOrderDetails(marketplaceTransactionItem.item.orderRefNum)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AnalyticsObserver<ModelWrapper<Details>>(marketplaceTransactionItem.analytics) {

                        override fun onNext(modelWrapper: ModelWrapper<Details>) {
                            updateDetails(modelWrapper, marketplaceTransactionItem.kronosRepository)
                        }

                        override fun onError(e: Throwable) {
                            // After the base observer handles the error, the row drops the spinner
                            // and the optional sections, which leaves the basic transaction info
                            // visible.
                            super.onError(e)
                            progressBar.visibility = View.GONE
                            layoutExpiryDate.visibility = View.GONE
                            layoutProvidedBalance.visibility = View.GONE
                        }

                        override fun onSubscribe(d: Disposable) {
                            // The subscription is stored at once so a rebind or recycle can cancel
                            // it before any emission arrives.
                            transactionDetailsDisposable = d
                            progressBar.visibility = View.VISIBLE
                        }
                    })
        } else {
            layoutExpiryDate.visibility = View.GONE
            layoutProvidedBalance.visibility = View.GONE
        }
    }
}
