package app.directdebit.addpayee

import app.accessibility.text.setHeading
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import au.com.valrevan.widget.ToastHelper
import databinding.FragmentDdAccountSelectionBinding
import app.di4.DaggerAppComponent
import app.directdebit.PaymentSelectionBase
import resources.R
import app.lifecycle.bindTo
import app.util3.Resource
import app.util3.Status2
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import app.directdebit2.AccountSelection as DdAccountSelectionUiEvent
import au.com.valrevan.telrario.item.BaseItem
import app.directdebit2.DirectDebitFeatureState
import app.directdebit2.DirectDebitViewModel
import app.directdebit2.DirectDebitViewModel2
import javax.inject.Inject

class DdAccountSelectionFragment : Fragment() {

    /**
     * Creates the activity-scoped DirectDebitViewModel, so this fragment shares its state and
     * selected account with the other direct debit screens.
     */
    @Inject lateinit var ddFeatureViewModelFactory: ViewModelFactory2<DirectDebitViewModel>

    /**
     * Creates the fragment-scoped DirectDebitViewModel2, which holds this screen's account list,
     * search and click handling.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory<DirectDebitViewModel2>

    private val featureViewModel: DirectDebitViewModel by activityViewModels { ddFeatureViewModelFactory }

    private val accountSelectionViewModel: DirectDebitViewModel2 by viewModels { viewModelFactory }

    /**
     * Assigned in onCreateView and tied to the view lifecycle, so it must only be read between
     * onCreateView and the view's destruction.
     */
    private var binding: FragmentDdAccountSelectionBinding by viewLifecycleProperty()

    /**
     * Built once per fragment instance and reattached to each new view; both payee and account
     * clicks are forwarded to the selection view model, which decides what happens next.
     */
    private val accountsAdapter = ItemListAdapter().apply {
        setOnItemClickListener(object : PaymentSelectionBase {
            override fun onPayeeSelected(payee: Payee) {
                accountSelectionViewModel.onPayeeSelected(payee)
            }

            override fun onAccountSelected(account: Account) {
                accountSelectionViewModel.onAccountSelected(account)
            }
        })
    }

    companion object Factory {
        fun newInstance() = DdAccountSelectionFragment()
    }

    /**
     * Reacts to one-off events from the selection view model: Cleared opens the add-new-payee
     * screen, Dismissed shows an error toast, and a selection hands the chosen details to the
     * shared view model and moves on to confirmation.
     */
    private fun handleEvents(event: DdAccountSelectionUiEvent) {
        when (event) {
            is DdAccountSelectionUiEvent.Cleared -> {
                (activity as? DirectDebitActivity)?.showFragment(AddNewPayeeFragment.newInstance())
            }

            DdAccountSelectionUiEvent.Dismissed -> {
                ToastHelper.makeToastByType(
                    requireContext(),
                    getString(R.string.payment_selection_error),
                    ToastHelper.ToastType.ERROR
                )
            }

            is DdAccountSelectionUiEvent.SelectedAccountOrPayee -> {
                // Drops every observer this view registered on the shared state first, so a state
                // change emitted by setSelectedAccount is not handled here and cannot trigger
                // another preselect or back press.
                featureViewModel.getState().removeObservers(viewLifecycleOwner)
                featureViewModel.setSelectedAccount(event.details)
                (activity as? DirectDebitActivity)?.showFragment(DdConfirmationFragment.newInstance())
            }
        }
    }

    /**
     * LOADING shows only the spinner; every other status shows the list.
     */
    private fun handleAccountsState(resource: Resource<List<BaseItem<*, *>>>) {
        when (resource.status) {
            Status2.LOADING -> {
                binding.accountsProgress.visibility = View.VISIBLE
                binding.accountListRecyclerView.visibility = View.GONE
            }
            else -> {
                binding.accountsProgress.visibility = View.GONE
                binding.accountListRecyclerView.visibility = View.VISIBLE
                // Data is submitted only when non-null, so a result without data leaves the
                // previously shown list in place.
                resource.data?.let { accountsAdapter.submitList(it) }
            }
        }
    }

    /**
     * A shared state of Initialized passes its repayment flags and values on to preselect
     * accounts; any other state shows an error toast and leaves the screen.
     */
    private fun handleAccountRequestState(state: DirectDebitFeatureState) {
        if (state is DirectDebitFeatureState.Initialized) {
            accountSelectionViewModel.preselectAccounts(
                state.isHlRepaymentSelected,
                state.isFeesAndChargesSelected,
                state.repaymentValues
            )
        } else {
            ToastHelper.makeToastByType(
                requireContext(),
                getString(R.string.payment_selection_error),
                ToastHelper.ToastType.ERROR
            )
            requireActivity().onBackPressed()
        }
    }

    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .inject(this)
    }

    private fun observeAccountsState() {
        accountSelectionViewModel.getResults().observe(viewLifecycleOwner) { handleAccountsState(it) }
    }

    /**
     * LiveData delivers its current value on observe, so registering runs
     * handleAccountRequestState straight away if a state is already set.
     */
    fun observeUiEvents() {
        featureViewModel.getState().observe(viewLifecycleOwner) { handleAccountRequestState(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so both factories are set before any view model is
        // created, including when the fragment is restored.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDdAccountSelectionBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_loan_direct_debit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported once for each view creation, so returning from the back stack reports it again.
        accountSelectionViewModel.onScreenViewed()

        binding.apply {
            // Top Bar
            topBar.backButton.setOnClickListener {
                // The view model is told about the back press before the activity handles it.
                accountSelectionViewModel.onBackClicked()
                requireActivity().onBackPressed()
            }
            topBar.titleText = getString(R.string.add_person_bill)
            topBar.setHeading(true)

            accountListRecyclerView.adapter = accountsAdapter

            searchAccountEditText.setOnClickListener {
                // A tap passes the current text together with the true flag; typing goes through
                // onSearchQueryChanged instead.
                accountSelectionViewModel.onSearchTextChanged(true, searchAccountEditText.text.toString())
            }

            searchAccountEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Sends the whole query after every edit, so the view model sees every
                    // intermediate value while the user types.
                    accountSelectionViewModel.onSearchQueryChanged(s.toString())
                }
            })

            submitButton.setOnClickListener {
                accountSelectionViewModel.onAddNewAccountClicked()
            }
        }

        // Subscribes only after the adapter and listeners are set, so navigation or toast events
        // cannot arrive before the view is ready; bindTo ties the subscription to the fragment's
        // lifecycle.
        accountSelectionViewModel.getUpdates().subscribe(::handleEvents).bindTo(lifecycle)
        // List results are observed with the view lifecycle owner, so updates stop when the view
        // is destroyed.
        observeAccountsState()
    }
}
