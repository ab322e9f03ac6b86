/*
 * Builds one transaction row for a list with sticky date headers. On construction it parses the
 * transaction's effective date once and keeps two derived strings, a relative time-since text and
 * a formatted date. The view holder, the header binding, the header id and equality all read these
 * strings. The list style in the item data decides which layout is inflated and which holder
 * content method is called, and its header format decides how the header renders.
 */
package au.com.valrevan.accountv2.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.accountv2.view.viewholder.TransactionHeaderViewHolder
import au.com.valrevan.accountv2.view.viewholder.TransactionItemData
import au.com.valrevan.accountv2.view.viewholder.TransactionViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.repository.transaction.model.Transaction
import app.codes2.EventCodes
import app.core.BsbFormatter
import header.DateHeaderFormat
import header.ReportHeader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.ui.selection.Selection2
import app.transaction3.TransactionRepositoryImpl
import app.util3.DateTimeUtils
import app.util3.DateUtils

class TransactionItem(
    val transaction: Transaction,
    item: TransactionItemData,
    val transactionModel: TransactionRepositoryImpl,
    val editSelectionState: Selection2 = Selection2.Unselected,
    val environment: String,
    val showMerchantLogo: Boolean
) : BaseItem<TransactionItemData, TransactionViewHolder>(item), StickyItem {
    /**
     * The id comes from the transaction id's hash, so the same transaction keeps its id across
     * rebuilds. Two different transactions can still collide. It is declared before friendlyName,
     * which reads it through id.
     */
    private val hashId: Long = transaction.id.hashCode().toLong()
    private val friendlyName: String = "Item $id with name ${transaction.description} and from ${transaction.effectiveDateForTransaction}"
    internal val estimatedTimeSinceTransaction: String
    internal val transactionDateFormatted: String?

    init {
        // Both derived strings are computed here from the item's effectiveDate; parseDate must
        // return non-null or construction throws a NullPointerException.
        val cal = Calendar.getInstance()

        // set cal time from transaction date
        cal.time = DateUtils.parseDate(item.effectiveDate)!!.time

        // get friendly text for the time since the transaction
        estimatedTimeSinceTransaction = DateTimeUtils.getRelativeTimeString(cal.timeInMillis, false) {
            // The reference time for the relative text is supplied by the style's header format
            // rather than read from the clock here.
            item.transactionListStyle.headerFormat.currentTime
        }

        // get readable text date from transaction.
        val dateToShow = cal.time
        // The pattern comes from the style's header format and is applied with Locale.ENGLISH, so
        // month and day names do not follow the device language.
        val dateFormat = SimpleDateFormat(
            item.transactionListStyle.headerFormat.pattern,
            Locale.ENGLISH
        )
        transactionDateFormatted = BsbFormatter.stripDotsAndCommas(
            BsbFormatter.capitalizeWords(dateFormat.format(dateToShow))
        )
    }

    /**
     * Legacy and Uplift map to two different layouts; the when covers both ReportHeader cases.
     */
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        TransactionViewHolder(layoutInflater, when (item.transactionListStyle) {
            is ReportHeader.Legacy -> EventCodes.item_transaction
            is ReportHeader.Uplift -> EventCodes.item_transaction_uplifted
        }, parent)

    /**
     * Only the Uplift path also hands its style to the holder.
     */
    override fun onBindViewHolder(
        holder: TransactionViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) =
        when (val style = item.transactionListStyle) {
            is ReportHeader.Legacy -> holder.setContent(this, itemAdapterListener)
            is ReportHeader.Uplift -> holder.setContentUplifted(this, style, itemAdapterListener)
        }

    override fun getId(): Long = hashId

    /**
     * Equality also compares logo name and selection state, so a row whose logo or selection
     * changed is unequal even with the same id and dates. hashCode leaves logoName out, which
     * still keeps equal items hashing equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionItem) return false
        if (!super.equals(other)) return false

        if (friendlyName != other.friendlyName) return false
        if (hashId != other.hashId) return false
        if (estimatedTimeSinceTransaction != other.estimatedTimeSinceTransaction) return false
        if (transactionDateFormatted != other.transactionDateFormatted) return false
        if (editSelectionState != other.editSelectionState) return false
        if (transaction.logoName != other.transaction.logoName) return false

        return true
    }

    /**
     * Rows whose formatted date and relative text are both identical share one header id, and so
     * one sticky header. For example, all transactions showing the same date and the same
     * time-since text group together. A null date joins as the text null.
     */
    override fun getHeaderId(): Long =
        (transactionDateFormatted + estimatedTimeSinceTransaction).hashCode().toLong()

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // DateOnly renders just the date, or an empty string when it is null; TimeSinceAndDate
        // passes the relative text first and the date second. The holder must be a
        // TransactionHeaderViewHolder or the cast throws.
        when (item.transactionListStyle.headerFormat) {
            is DateHeaderFormat.DateOnly -> (viewHolder as TransactionHeaderViewHolder).render(
                transactionDateFormatted ?: "", null
            )
            is DateHeaderFormat.TimeSinceAndDate -> (viewHolder as TransactionHeaderViewHolder).render(
                estimatedTimeSinceTransaction, transactionDateFormatted
            )
        }
    }

    override fun toString(): String = friendlyName

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + friendlyName.hashCode()
        result = 31 * result + hashId.hashCode()
        result = 31 * result + estimatedTimeSinceTransaction.hashCode()
        result = 31 * result + (transactionDateFormatted?.hashCode() ?: 0)
        result = 31 * result + editSelectionState.hashCode()
        return result
    }
}
