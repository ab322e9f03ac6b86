/*
 * Binds the set-up-direct-debit prompt for one account. Each of its two buttons is made visible
 * and wired only when the matching callback is passed. The set-up callback receives the bound
 * account, and the no-thanks callback takes no arguments.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.repository.accounts.model.Account
import app.binding.SetupDirectDebitBinding

class SetupDirectDebitViewHolder private constructor(val binding: SetupDirectDebitBinding) :
        RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
            SetupDirectDebitBinding.inflate(layoutInflater, parent, false)
    )

    fun setContent(
        account: Account,
        setupDdButtonClick: ((Account) -> Unit)? = null,
        noThanksButtonClick: (() -> Unit)? = null
    ) {
        // With a null callback, this call leaves the button's visibility and listener as they
        // were.
        setupDdButtonClick?.let {
            binding.setupDirectDebitButton.visibility = View.VISIBLE

            binding.setupDirectDebitButton.setOnClickListener {
                // The account from this bind is captured in the listener, so a later bind with
                // another account replaces it.
                setupDdButtonClick.invoke(account)
            }
        }
        noThanksButtonClick?.let {
            binding.noThanksButton.visibility = View.VISIBLE

            binding.noThanksButton.setOnClickListener {
                noThanksButtonClick.invoke()
            }
        }
    }
}
