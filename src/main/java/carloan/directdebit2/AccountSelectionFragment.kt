/*
 * Lets the user choose the account or payee that a car-loan direct debit will be taken from, then
 * opens a confirmation screen for that choice. The arguments bundle carries a request DTO and a
 * confirmation UI model; newInstance writes them and the two getters read them back. onCreate
 * injects dependencies and fetches the activity-scoped CarLoanViewModel before the view exists,
 * and onViewCreated wires the top bar, the search field, the add-new button and the list observer.
 * Choosing an item builds new debit details, updates the shared activity view model, adds a
 * summary to the UI model and pushes DdConfirmationFragment through the host activity.
 */
package carloan.directdebit2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.accessibility.text.setHeading
import app.carloan.repayment.CarLoanViewModel
import app.directdebit.ConfirmUiModel
import app.directdebit.PaymentSelectionBase
import app.directdebit.buildProductSummary
import app.directdebit2.DirectDebitViewModel2
import app.di4.DaggerAppComponent
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.ui.binding.ListScreenBinding
import app.util2.isAtLeastAndroid13
import app.util3.Resource
import app.util3.Status2
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty as viewBindingProperty
import au.com.valrevan.telrario.item.BaseItem
import accounts2.getNicknameOrProduct
import analytics2.Analytics
import analytics2.AnalyticsEvent
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.DirectDebitRequestDetails
import com.valrevan.service.api.account.model.DirectDebitRequestDto
import javax.inject.Inject

class AccountSelectionFragment : Fragment() {
  /**
   * The click listener uses analytics and activityViewModel, which are lateinit. Both are set in
   * onCreate, before any list item can be shown or tapped.
   */
  private val adapter = ItemListAdapter().apply {
    setOnItemClickListener(
      object : PaymentSelectionBase {
        override fun onAccountSelected(account: Account) {
          analytics.trackEvent(AnalyticsEvent("ddcl_debiting_from_screen_select_account"))

          val name = account.getNicknameOrProduct()

          // The first constructor argument is passed as null. The chosen account fills the
          // remaining fields.
          val debitDetails = DirectDebitRequestDetails(
            null,
            accountBSB = account.bsb,
            accountNumber = account.accountNumber,
            accountName = name,
          )
          // If no request DTO was passed in the arguments, debitRequest stays null and the
          // confirmation screen receives null.
          val debitRequest = getDirectDebitRequest()?.copy(newDirectDebitDetails = debitDetails)

          // Writes the chosen details into the activity-scoped view model, so other screens of the
          // same activity see the same DTO.
          val ddDto = activityViewModel.updateDirectDebitDto(
            bsb = account.bsb,
            accountNumber = account.accountNumber,
            accountName = name,
          )

          // With a nickname "Everyday" and an account name "Joint", the label becomes
          // "Everyday\nJoint" on two lines. With a null or empty account name, it is just
          // "Everyday".
          val productLabel =
            if (account.accountName.isNullOrEmpty()) {
              name
            } else {
              "$name\n${account.accountName}"
            }

          val productSummaryText = buildProductSummary(
            productName = productLabel,
            bsb = account.bsb,
            accountNumber = account.accountNumber,
          )

          val confirmUiModel = getConfirmUiModel()
          // This is null when no confirmation model was supplied, and then only the request and
          // DTO carry the choice forward.
          val confirmUiModelWithProductSummary =
            confirmUiModel?.copy(debitFromText = productSummaryText)

          (activity as? CarLoanDirectDebitActivity)?.addFragment(
            DdConfirmationFragment.newInstance(
              directDebitRequestDto = debitRequest,
              directDebitDto = ddDto,
              confirmUiModel = confirmUiModelWithProductSummary,
            ),
          )
        }

        override fun onPayeeSelected(payee: Payee) {
          // Unlike the account path, this path tracks no analytics event and builds a single-line
          // label from the payee's effective name.
          val name = payee.effectiveAccountName

          val debitDetails = DirectDebitRequestDetails(
            null,
            accountBSB = payee.bsb,
            accountNumber = payee.accountNumber,
            accountName = name,
          )
          val debitRequest = getDirectDebitRequest()?.copy(newDirectDebitDetails = debitDetails)

          val ddDto =
            activityViewModel.updateDirectDebitDto(
              bsb = payee.bsb,
              accountNumber = payee.accountNumber,
              accountName = name,
            )

          val productSummaryText = buildProductSummary(
            productName = name,
            bsb = payee.bsb,
            accountNumber = payee.accountNumber,
          )

          val confirmUiModel = getConfirmUiModel()
          val confirmUiModelWithProductSummary =
            confirmUiModel?.copy(debitFromText = productSummaryText)

          (activity as? CarLoanDirectDebitActivity)?.addFragment(
            DdConfirmationFragment.newInstance(
              directDebitRequestDto = debitRequest,
              directDebitDto = ddDto,
              confirmUiModel = confirmUiModelWithProductSummary,
            ),
          )
        }
      },
    )
  }

  @Inject
  lateinit var analytics: Analytics

  /**
   * This is assigned in onCreateView and must only be read after that point, while the view
   * exists.
   */
  private var binding by viewBindingProperty<ListScreenBinding>()

  private var directDebit: DirectDebitDto? = null
  private lateinit var activityViewModel: CarLoanViewModel

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<DirectDebitViewModel2>
  /**
   * The delegate is lazy, so viewModelFactory must be injected before first use. initDependencies
   * in onCreate does this.
   */
  private val viewModel: DirectDebitViewModel2 by viewModels { viewModelFactory }

  // The typed getSerializable overload is only available from Android 13
  private fun getConfirmUiModel(): ConfirmUiModel? {
    // If the fragment was created without arguments, this returns null and so does the typed read.
    val args = arguments ?: return null
    return if (isAtLeastAndroid13()) {
      args.getSerializable("confirm_ui_model", ConfirmUiModel::class.java)
    } else {
      args.getSerializable("confirm_ui_model") as? ConfirmUiModel
    }
  }

  private fun getDirectDebitRequest(): DirectDebitRequestDto? {
    val args = arguments ?: return null
    return if (isAtLeastAndroid13()) {
      args.getSerializable("dd_request_dto", DirectDebitRequestDto::class.java)
    } else {
      args.getSerializable("dd_request_dto") as? DirectDebitRequestDto
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the injected fields are ready before any restored
    // state or view callbacks run.
    initDependencies()

    // This cast is unchecked, so the host must be a CarLoanDirectDebitActivity. Any other host
    // throws here, unlike the safe casts used for navigation.
    activityViewModel = ViewModelProvider(activity as CarLoanDirectDebitActivity)[CarLoanViewModel::class.java]
    // An existing field value is replaced only when the activity holds a non-null DTO.
    activityViewModel.directDebitDto?.let { directDebit = it }

    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = ListScreenBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.topBar.backButton.setOnClickListener(::onBackButtonClick)

    binding.progressTracker.setIcon(TypeEightIds.progressIcon)
    binding.topBar.titleText =
      getString(ResourceIds.accountSelectionTitle)

    binding.topBar.setHeading(true)
    binding.recyclerView.adapter = adapter
    binding.inputField.setOnClickListener(::onSearchFieldClick)
    // Every edit sends the full current text to the view model, separately from the explicit
    // search on click.
    binding.inputField.addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          viewModel.onSearchQueryChanged(query = s.toString())
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
          // NO-OP
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
          // NO-OP
        }
      },
    )
    // The submit button on this screen opens the add-new-account flow instead of confirming
    // anything.
    binding.submitButton.setOnClickListener(::onAddNewAccountClick)

    // Register Observers
    observeAccounts()
  }

  private fun initDependencies() {
    DaggerAppComponent.builder().appComponent(requireActivity().getAppComponent()).build().inject(this)
  }

  private fun navigateBack(view: View) {
    analytics.trackEvent(AnalyticsEvent("ddcl_tap_back_button"))
    requireActivity().onBackPressed()
  }

  private fun openAddNewAccount(view: View) {
    analytics.trackEvent(AnalyticsEvent("ddcl_debiting_from_screen_tap_add_new_account_button"))

    // Both arguments are passed on unchanged, so the add-payee screen continues with the same
    // request and UI model.
    val request = getDirectDebitRequest()
    val confirmUiModel = getConfirmUiModel()
    (activity as? CarLoanDirectDebitActivity)?.addFragment(
      AddPayeeFragment.newInstance(
        directDebitRequestDto = request,
        confirmUiModel = confirmUiModel,
      ),
    )
  }

  private fun searchAccounts(view: View) {
    // Reads the field's current text when it is tapped and always searches with isHomeLoan set to
    // false.
    val queryInput = binding.inputField.text.toString()
    viewModel.onSearchTextChanged(isHomeLoan = false, searchText = queryInput)
  }

  private fun observeAccounts() {
    // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
    // binding is never touched after that.
    viewModel.getResults().observe(
      this.viewLifecycleOwner,
    ) { handleAccountsResult(response = it) }
  }

  private fun handleAccountsResult(response: Resource<List<BaseItem<*, *>>>) {
    // Loading and error results are ignored, and the list keeps whatever it showed before. A
    // success with null data also leaves it unchanged.
    if (response.status == Status2.SUCCESS) {
      response.data?.let { list -> adapter.submitList(list) }
    }
  }

  private fun onBackButtonClick(view: View) {
    navigateBack(view)
  }

  private fun onSearchFieldClick(view: View) {
    searchAccounts(view)
  }

  private fun onAddNewAccountClick(view: View) {
    openAddNewAccount(view)
  }

  /**
   * Loads accounts using the old BSB and account number from the request. Both are null when the
   * request or its old details are missing.
   */
  fun prefillFromOldDetails() {
    val details = getDirectDebitRequest()
    val oldDirectDebitDetails: DirectDebitRequestDetails? = details?.oldDirectDebitDetails
    viewModel.loadAccounts(
      oldBsb = oldDirectDebitDetails?.accountBSB,
      oldAccountNumber = oldDirectDebitDetails?.accountNumber,
    )
  }

  companion object {
    fun newInstance(
      directDebitRequestDto: DirectDebitRequestDto?,
      confirmUiModel: ConfirmUiModel?,
    ): AccountSelectionFragment {
      val fragment = AccountSelectionFragment()
      val args = Bundle()
      // These keys must match the ones read by getDirectDebitRequest and getConfirmUiModel. Null
      // values are stored as-is and read back as null.
      args.putSerializable("dd_request_dto", directDebitRequestDto)
      args.putSerializable("confirm_ui_model", confirmUiModel)
      fragment.arguments = args
      return fragment
    }
  }
}
