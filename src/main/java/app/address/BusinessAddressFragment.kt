/*
 * Shows and edits the business address for one step of a step-based flow, backed by
 * SearchAddressViewModel. On attach the host activity injects the view model factory. onCreate
 * starts observing the view model's search state and next-button flag, onActivityCreated wires the
 * buttons and builds the address listener, and onResume asks the view model to load the address
 * for the current step. Clicking or focusing the address field opens a search activity, and its
 * result goes back to the view model. Each successful search state refills the address view and
 * sets whether the submit button is enabled.
 */
package app.address

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.view.NtbAddressView
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.view.applyInsetsPadding
import app.ntb.view2.BaseApplicationFragment
import app.view.binding.AddressViewBinding
import app.util3.Status2 as Status
import app.util3.ViewModelFactory
import selralor.viewmodel.SearchAddressViewModel
import javax.inject.Inject

/**
 * ViewModel instance is created via [viewModelFactory].
 */
class BusinessAddressFragment : BaseApplicationFragment() {

    /**
     * Set only by registerWithHost; viewModel is created lazily from it, so reading viewModel
     * before injection fails on the uninitialized lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SearchAddressViewModel>

    private lateinit var binding: AddressViewBinding
    /**
     * Built in onActivityCreated and attached to the address view only when a successful search
     * state arrives, so field edits reach the view model only after that.
     */
    private lateinit var businessAddressListener: NtbAddressView.AddressViewListener

    private val viewModel: SearchAddressViewModel by viewModels { viewModelFactory }

    //region override methods

    override fun onAttachToContext(context: Context) {
        // If the context is not a StepFragmentActivity nothing is injected, and the first use of
        // viewModel throws.
        registerWithHost(context)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AddressViewBinding.inflate(inflater)
        return binding.getRoot()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.detailsSection.backButton.setOnClickListener {
            resetStep()
        }
        binding.submitButton.setOnPrimaryButtonClickListener {
            // The current step is passed so the view model decides what the next action is.
            viewModel.onNext(step)
        }
        businessAddressListener = object : NtbAddressView.AddressViewListener {
            override fun onAddressTextChanged(address: String) = viewModel.onAddressChanged(address)
            override fun onPostcodeChanged(postcode: String) = viewModel.onPostcodeChanged(postcode)
            override fun onSuburbChanged(suburb: String) = viewModel.onSuburbChanged(suburb)
            override fun onStateEntered(state: String) = viewModel.onStateChanged(state)

            fun addressInValid() = viewModel.disableNextButton()
            fun addressIsValid() = viewModel.enableNextButton()

            override fun onSearchClick() = openAddressSearch()
            override fun onAddressFieldClick() = openAddressSearch()
            // The business address is picked from the search; the view shows its own manual fields.
            override fun onManualEntryClick() = Unit
            // Gaining focus opens the search just like a click; losing focus does nothing.
            override fun onAddressFocusChanged(isFocused: Boolean) {
                if (isFocused) {
                    onSearchClick()
                }
            }
        }
        binding.getRoot().applyInsetsPadding(bottom = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful result from the search launched with REQUEST_CODE; a missing
        // or non-Address extra is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            data.getAddressExtra()?.let(viewModel::onAddressSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeAddress()
        observeEnabled()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the search activity.
        viewModel.fetchAddress(step)
    }

    //endregion override methods

    private fun registerWithHost(context: Context) {
        (context as? StepFragmentActivity)?.useCaseComponent?.inject(this)
    }

    private fun openAddressSearch() {
        // Skips the launch while detached, where requireActivity would throw.
        if (activity != null) {
            startActivityForResult(
                NtbSearchAddressActivity.businessAddressIntent(requireActivity()),
                REQUEST_CODE
            )
        }
    }

    /**
     * Yields null for a null intent or when the "address" extra is not an Address.
     */
    private fun Intent?.getAddressExtra(): Address? =
        this?.getSerializableExtra("address") as? Address

    private fun observeEnabled() = viewModel.getNextButtonEnabled()
        .observe(this) { hasEnabled ->
            hasEnabled.also {
                observeCurrentStep().subscribe()
            }
        }

    /**
     * Non-SUCCESS states leave the form unchanged. The listener is removed while setContent fills
     * the fields, so change callbacks raised by the fill do not reach the view model, then it is
     * put back.
     */
    private fun observeAddress() = viewModel.getSearchState().observe(this) { resource ->
        if (resource.status == Status.SUCCESS) {
            val data = resource.data
            data?.address?.let { address ->
                binding.addressView.clearListener()
                binding.addressView.setContent(address)
                binding.addressView.setListener(businessAddressListener)
            }
            // Null data or a null flag disables the submit button.
            binding.submitButton.primaryEnabled = data?.enableNextButton ?: false
        }
    }

    companion object {
        /**
         * Matches the search result in onActivityResult to the launch in openAddressSearch.
         */
        private const val REQUEST_CODE = 421
    }
}
