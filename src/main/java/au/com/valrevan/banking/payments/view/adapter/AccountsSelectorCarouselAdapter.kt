/*
 * Binds one account into a horizontal carousel item showing its title, formatted BSB and account
 * number, available balance and type icon. Selection is shown by full opacity and a tick. A click
 * reports the holder's current adapter position and the isToAccount flag to the listener.
 */
package au.com.valrevan.banking.payments.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.describeAmount
import accountutil.AccountLabels.displayNickName as getAccountTitle
import core.ellipsize
import app.observers.ColorResolver
import au.com.valrevan.account.model.helper.iconId
import au.com.valrevan.repository.accounts.model.Account
import ui.accountsselector.OnAccountSelectedListener
import payments.R

internal class AccountsSelectorCarouselAdapter {

    /**
     * Inflated with attachToRoot false because RecyclerView attaches item views itself.
     */
    class HorizontalAccountsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_accounts_carousel, parent, false)) {

        /**
         * Each view is looked up on first use and then cached for the life of this holder, so
         * rebinding a recycled holder skips findViewById.
         */
        private val txtProductName: TextView by lazy { itemView.findViewById<TextView>(R.id.txtProductName) }
        private val txtAccountNumber: TextView by lazy { itemView.findViewById<TextView>(R.id.txtAccountNumber) }
        private val txtAvailableBalance: TextView by lazy { itemView.findViewById<TextView>(R.id.txtAvailableBalance) }
        private val imageIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.imgIcon) }
        private val layoutTick: View by lazy { itemView.findViewById<View>(R.id.layoutTick) }

        fun setContent(
            account: Account,
            isSelected: Boolean,
            accountsSelectionListener: OnAccountSelectedListener?,
            isToAccount: Boolean,


        ) {

            txtProductName.text = getAccountTitle(account.nickname, account.product.productName).ellipsize(21)
            txtAccountNumber.text = account.formatBsbAccountNumber()
            val postFix = " ${itemView.context.getString(R.string.text_available)}"
            // The literal text is shown when describeAmount returns null.
            txtAvailableBalance.text = account.describeAmount(postFix) ?: "Balance Unavailable"
            itemView.alpha = if (isSelected) 1f else 0.6f

            imageIcon.setImageDrawable(
                ColorResolver.getDrawable(
                    imageIcon.context,
                    account.accountTypeEnum.iconId
                )
            )

            layoutTick.visibility = if (!isSelected) View.GONE else View.VISIBLE

            // adapterPosition is read at click time rather than bind time, and it may be
            // RecyclerView.NO_POSITION (-1) while the item is being removed. With a null listener
            // the click does nothing.
            itemView.setOnClickListener {
                accountsSelectionListener?.onAccountSelected(
                    adapterPosition,
                    isToAccount
                )
            }

        }
    }
}
