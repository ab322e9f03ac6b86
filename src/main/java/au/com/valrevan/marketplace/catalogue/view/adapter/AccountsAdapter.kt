/*
 * Shows accounts as horizontal RecyclerView items and marks the item at one position as selected.
 * The adapter keeps its own list, filled through replaceAccounts or addAccount. Each bind passes
 * one account, a flag telling whether its position equals selectedPosition, the listener and
 * isToAccount to HorizontalAccountsViewHolder.setContent. A click reports the holder's position
 * back through AccountSelectionListener. Each holder captures the listener when it is bound, so
 * removeOnItemClickListener affects only rows bound afterwards.
 */
package au.com.valrevan.marketplace.catalogue.view.adapter

import catalog.Layouts
import catalog.ViewIds
import accountutil.AccountUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.getTitleRes
import app.observers.ColorResolver
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.accounts.model.Account

class AccountsAdapter(
    private var selectionListener: AccountSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter; replaceAccounts copies the elements in, so later changes
     * to the caller's list do not reach it.
     */
    private val accounts = ArrayList<Account>()

    /**
     * Index of the highlighted row, starting at the first row. It is only read during binding, so
     * a new value from setSelectedPosition shows on rows as they are bound again.
     */
    private var selectedPosition = 0
    private var isToAccount = false

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only this holder type is ever created, so the check always passes here and gives the
        // smart cast setContent needs.
        if (holder is HorizontalAccountsViewHolder) {
            holder.setContent(
                    accounts[position],
                    position == selectedPosition,
                    selectionListener,
                    isToAccount
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HorizontalAccountsViewHolder(parent)
    }

    /**
     * Forwards recycling only to holders implementing BindableViewHolder;
     * HorizontalAccountsViewHolder does not, so for this adapter only the super call runs.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BindableViewHolder) {
            holder.onViewRecycled()
        }
    }

    fun removeOnItemClickListener() {
        selectionListener = null
    }

    /**
     * position must lie in 0..size or ArrayList throws IndexOutOfBoundsException;
     * notifyItemInserted lets only the new row be bound and animated.
     */
    fun addAccount(position: Int, account: Account) {
        accounts.add(position, account)
        notifyItemInserted(position)
    }

    /**
     * notifyDataSetChanged rebinds every visible row; selectedPosition keeps its index across the
     * replacement.
     */
    fun replaceAccounts(newAccounts: List<Account>) {
        accounts.clear()
        accounts.addAll(newAccounts)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(selectedIndex: Int) {
        selectedPosition = selectedIndex
    }

    /**
     * ViewHolder class
     */
    class HorizontalAccountsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.itemHorizontalAccount, parent, false)) {

        /**
         * Each lazy lookup runs findViewById once per holder, on first use during setContent.
         */
        private val mImageIcon: ImageView by lazy {
            itemView.findViewById<ImageView>(ViewIds.accountIcon)
        }

        private val mTxtProductName: TextView by lazy {
            itemView.findViewById<TextView>(ViewIds.txtProductName)
        }

        private val mTxtAccountNumber: TextView by lazy {
            itemView.findViewById<TextView>(ViewIds.txtAccountNumber)
        }

        private val mTxtAvailableBalance: TextView by lazy {
            itemView.findViewById<TextView>(ViewIds.txtAvailableBalance)
        }

        private val mLayoutTick: View by lazy {
            itemView.findViewById<View>(ViewIds.layoutTick)
        }

        fun setContent(
            account: Account,
            isSelected: Boolean,
            accountsSelectionListener: AccountSelectionListener?,
            isToAccount: Boolean
        ) {
            mTxtProductName.text = account.effectiveAccountName
            mTxtAccountNumber.text = account.formatBsbAccountNumber()

            // A null description from describeAmount falls back to the fixed text.
            val s = AccountUtils.describeAmount(account)
            mTxtAvailableBalance.text = s ?: "Balance Unavailable"

            // Unselected rows are dimmed to 60% opacity, and only the selected row shows the tick.
            itemView.alpha = if (isSelected) 1.0f else 0.6f
            // The icon drawable is resolved from the resource that getTitleRes returns for the
            // account type.
            val color = ColorResolver.getDrawable(
                    mImageIcon.context,
                    account.accountTypeEnum.getTitleRes()
            )
            mImageIcon.setImageDrawable(color)
            mLayoutTick.visibility = if (isSelected) View.VISIBLE else View.GONE

            // The listener is replaced on every bind so it holds the latest values.
            // adapterPosition is read when the click happens, not at bind time, so it reflects
            // later inserts.
            itemView.setOnClickListener {
                accountsSelectionListener?.onAccountSelected(adapterPosition, isToAccount)
            }
        }

    }

    /**
     * Notified when an account item is clicked.
     */
    interface AccountSelectionListener {
        /**
         * index is the adapter position of the clicked row.
         */
        fun onAccountSelected(index: Int, isToAccount: Boolean)
    }
}
