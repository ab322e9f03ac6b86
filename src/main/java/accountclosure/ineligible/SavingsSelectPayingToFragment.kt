/*
 * Lets the user pick the account that receives the closing balance. The shared view model supplies
 * a filtered account list, which is rendered as rows in a recycler adapter. Typing in the search
 * field sends each edit back to the view model as a filter, and the observer redraws the list.
 * Tapping an account stores it as the transfer target and reloads the steps flow.
 */
package accountclosure.ineligible

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.accountclosure.AccountClosureViewModel
import app.directdebit.PaymentSelectionBase
import app.util3.viewLifecycleProperty
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.databinding.FragmentSavingsAccountClosureSelectPayingToBinding
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import app.core.BsbFormatter

/**
 * Allows the user to choose which account to pay the balance to
 */
class SavingsSelectPayingToFragment : AccountClosureFragment() {

    private var binding by viewLifecycleProperty<FragmentSavingsAccountClosureSelectPayingToBinding>()
    /**
     * Built when the fragment is constructed, but the click handler reads viewModel only on a tap,
     * which comes after onCreate has set it.
     */
    private val accountsAdapter = ItemListAdapter().apply {
        setOnItemClickListener(object : PaymentSelectionBase {
            // Payee selections are ignored; only account taps react.
            override fun onPayeeSelected(payee: Payee) {}

            override fun onAccountSelected(account: Account) {
                viewModel.setSelectedTransferAccount(account)
                viewModel.loadStepsFlow()
            }
        })
    }
    private lateinit var viewModel: AccountClosureViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        super.onCreate(savedInstanceState)

        viewModel = activity.run {
            ViewModelProvider(this as AccountClosureActivity).get(AccountClosureViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSavingsAccountClosureSelectPayingToBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view event is tracked each time the view is created, including when the fragment
        // comes back from the back stack.
        viewModel.trackEvent("savings_closure_select_account_view")

        // Uses the nickname unless it is null or empty, falling back to the capitalized product
        // name. With no selected account the title is set to null.
        binding.titleText.text = viewModel.getSelectedAccount()?.let { account ->
            "From your " + (account.nickname?.takeUnless(String::isEmpty)
                ?: BsbFormatter.capitalizeWords(account.product.productName))
        }

        binding.resultList.adapter = accountsAdapter
        observeAccounts()

        // searchIcon is wired to the go-back handler and menuIcon to the search handler.
        binding.searchIcon.setOnClickListener(::onBackClicked)
        binding.menuIcon.setOnClickListener(::onSearchClicked)
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            // Each edit sends the whole field text to filterAccounts; the new list then comes back
            // through observeAccounts.
            override fun afterTextChanged(s: Editable?) = viewModel.filterAccounts(s.toString())
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Tracks the tap, then reloads the steps flow without choosing an account.
     */
    private fun handleBackClick(view: View) {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.loadStepsFlow()
    }

    /**
     * Filters again with the current search text, the same as the text watcher does.
     */
    private fun handleSearch(view: View) {
        viewModel.filterAccounts(binding.edtSearch.text.toString())
    }

    private fun observeAccounts() {
        viewModel.getFilteredAccounts().observe(viewLifecycleOwner) { accounts -> updateAccounts(accounts) }
    }

    /**
     * A null list is treated as empty, which clears the adapter.
     */
    private fun updateAccounts(accounts: List<Account>?) {
        val items = buildAccountItems(accounts ?: emptyList())
        accountsAdapter.setItems(items)
    }

    /**
     * Only the last row is flagged, e.g. with three accounts just index 2 gets isLast = true; an
     * empty list gives no items.
     */
    private fun buildAccountItems(accountList: List<Account>): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        if (accountList.isNotEmpty()) {
            accountList.forEachIndexed { index, account ->
                val isLast = index == accountList.lastIndex
                items.add(DdAccountRowItem(account, isLast))
            }
        }
        return items
    }

    private fun onBackClicked(view: View) {
        handleBackClick(view)
    }

    private fun onSearchClicked(view: View) {
        handleSearch(view)
    }

    companion object Factory {
        /**
         * Create an instance of a fragment
         */
        fun create() = SavingsSelectPayingToFragment()
    }
}
