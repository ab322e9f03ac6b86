/*
 * Hosts a tabbed editor where the user picks a payment type (funds-transfer payee, biller or
 * PayID) through a TabLayout bound to a ViewPager2 of child fragments, and sends save, lookup and
 * delete actions to an injected presenter. The presenter calls back through the view interfaces.
 * showPaymentTypeRestricted builds the pager and tabs from permissions, the error and alert
 * methods swap the content for an inline error state or a dialog, and showPayeeDetails opens a
 * delete-confirmation bottom sheet. The payee being edited is read lazily from the arguments, and
 * a null payee means a new entry. Injection must finish in onCreate before the presenter is
 * attached, and binding-backed calls assume the view exists.
 */
package app.creditcard.repayment2

import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackScreenOnly
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.text.setHeading
import app.accessibility.text.setImageSemantics
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.dashboard.feature.FeatureFlag
import app.di8.AppComponentFactory
import app.di8.PayeeEditorFactory
import app.feature.flags.BpayFragment
import app.feature.flags.PayIdFragment
import app.feature.flags.PayeeDetailsFragment
import app.intents2.IntentNavigator
import app.logging.Logger2
import app.payee.PayeeItemBase
import app.payee.callbacks.PayeeDetailsView
import app.payee.callbacks.PayeeLookupAlertHost
import app.payee.items.PayeeDeleteConfirmationBottomSheetItemData as PayeeDeleteConfirmationItemData
import app.payee.view.PayeeBaseView
import app.payment.presenter.PayeeEditorBasePresenter
import app.sheet.BottomSheetController
import app.util2.isAtLeastAndroid13
import app.util3.KeyboardHelper
import app.util3.getAppComponent
import app.util3.getThemeAttrData
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.payments.databinding.FragmentPayeeEditorBinding
import au.com.valrevan.banking.payments.view.item.PayeeDeleteConfirmationBottomSheetItem
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.permissions.model.PaymentTypePermission
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder
import au.com.valrevan.view.setGone
import au.com.valrevan.widget.MBErrorStatusView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import payment.ui.PaymentTypeAdapter
import app.core.FeatureFlags

/*
    Screen for adding or editing a payee, biller or PayID, with one tab per payment type.
 */
open class PayeeEditorFragment :
    PaymentFragment(),
    PaymentAlertsView,
    PayeeDetailsView {

    /**
     * Receives lifecycle calls: onAttach in onCreate, onResume only while no child page is found,
     * and onDetach in onDestroy. Every user action on this screen is routed to it.
     */
    @Inject
    lateinit var payeeEditorPresenter: PayeeEditorBasePresenter

    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    @Inject
    lateinit var analytics: Analytics

    /**
     * The CONFIRMATION_OF_PAYEE flag decides several things: inline error state or dialog, which
     * loading spinner is shown, and whether the current payee page's presenter is driven on
     * continue and back.
     */
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * First read inside injectDependencies during onCreate, so the arguments must already be set
     * by then. It stays null when there are no arguments or no payee in them.
     */
    protected val payee by lazy {
        loadPayee()
    }

    /**
     * Assigned in onCreateView. Every binding access below assumes the view has been created and
     * not yet destroyed.
     */
    protected var  binding by viewLifecycleProperty<FragmentPayeeEditorBinding>()

    /**
     * This runs after onCreateView, so the binding exists. If the pager adapter is not set yet,
     * updateAnalytics finds no page and passes a null screen to trackScreenOnly.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupButtons()
        updateAnalytics()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before onAttach, because payeeEditorPresenter is lateinit and reading it
        // before injection throws UninitializedPropertyAccessException.
        injectDependencies()
        super.onCreate(savedInstanceState)
        payeeEditorPresenter.onAttach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and does not attach to the container;
        // the returned root becomes the fragment's view.
        binding = FragmentPayeeEditorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        payeeEditorPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the presenter only while findCurrentFragment returns no page, meaning no adapter
        // yet or no child fragment matching the current item id.
        if (findCurrentFragment().first == null) {
            payeeEditorPresenter.onResume()
        }
    }

    override fun navigateBack() {
        // Pairs with showEmptyState, which turns the same sticky-button spinner off.
        binding.useStickyButton.primaryShowSpinner = true
    }

    /**
     * The selected payee is not passed on; openNextPage receives null.
     */
    override fun onPayeeSelected(payee: Payee) {
        openNextPage(null)
    }

    override fun showProgressBar() {
        showProgressDialog()
    }

    /**
     * Forwards straight to the presenter's save together with the optional EFT value.
     */
    override fun showPayeeWithEft(payee: Payee, eft: String?) {
        payeeEditorPresenter.savePayee(payee, eft)
    }

    /**
     * When isVisible is true, this hides the editor content and fills the error state. NO_RECORD
     * and ACCOUNT_CLOSED each get their own title and text plus a Try again action. Null or other
     * alert types leave the error view's existing content in place.
     */
    override fun setLookupAlertVisible(isVisible: Boolean, lookupAlertType: LookupAlertType?,isAccountClosureFlow: Boolean) {
        setContentVisibility(isVisible,isAccountClosureFlow)
        // Try again only restores the content views through setContentVisibility(false, ...); it
        // does not repeat the lookup.
        val tryAgainClickHandler = MBErrorStatusView.CallToAction(getString(R.string.try_again)) {
            retryContent(isAccountClosureFlow)
        }
        // Tags the error view's primary button, found by id inside errorState, for the analytics
        // SDK.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_go_back_button,binding.errorState.findViewById<View>(R.id.btnPrimary))
        when (lookupAlertType) {
            LookupAlertType.NO_RECORD -> {
                binding.errorState.showStatus(
                    icon = R.drawable.ic_status_error,
                    primaryCta = tryAgainClickHandler,
                    title = getString(R.string.generic_err_title),
                    content = getString(R.string.generic_err_message1)
                )
            }

            LookupAlertType.ACCOUNT_CLOSED -> {
                binding.errorState.showStatus(
                    icon = R.drawable.ic_status_error,
                    primaryCta = tryAgainClickHandler,
                    title = getString(R.string.tb_payee_closed_title),
                    content = getString(R.string.tb_payee_closed_desc)

                )
            }

            else -> {}
        }
    }

    /**
     * Combines the activity's app component with a factory that carries the payee. Reading payee
     * here triggers loadPayee, so the fragment arguments must already exist.
     */
    private fun injectDependencies() {
        AppComponentFactory
            .builder()
                .setRepositoryModule(requireActivity().getAppComponent())
                .setAppModule(PayeeEditorFactory(payee))
                .build()
                .inject(this)
    }

    override fun showEmptyState() {
        binding.useStickyButton.primaryShowSpinner = false
    }

    /**
     * With CONFIRMATION_OF_PAYEE on, the error is shown inline with Go back as the primary action
     * and Try again as the secondary. With it off, a cancelable modal with a single OK button is
     * used instead.
     */
    override fun showErrorDialog(titleRes: Int, messageRes: Int) {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)){
            binding.layoutFullMatch.setGone()
            // The swipe-to-edit state comes from the host context only when it implements
            // PayeeLookupAlertHost; any other host gives false.
            val alertHost = context as? PayeeLookupAlertHost
            val isFromSwipeToEdit =alertHost?.isLookupAlertEnabled()?:false
            setContentVisibility(true,isFromSwipeToEdit)
            val cancelClickHandler = MBErrorStatusView.CallToAction(getString(R.string.go_back)) {
                // Go back leads to showPaymentDisabled. That either continues on the
                // confirmation-of-payee payee page or refreshes the current page's payees.
                continueOnRetry()
            }
            val tryAgainClickHandler =
                MBErrorStatusView.CallToAction(getString(R.string.try_again)) {
                    retryLoad(isFromSwipeToEdit)
                }
            MeltaTecSdk.attachView(BcCustomAttribute.bc_go_back_button,binding.errorState.findViewById<View>(R.id.btnPrimary))
            binding.errorState.showStatus(
                icon = R.drawable.ic_status_error,
                primaryCta = cancelClickHandler,
                secondaryCta = tryAgainClickHandler,
                title = getString(titleRes),
                content = getString(messageRes),
            )
        }else{
            val builder = createDialogBuilder(requireContext())
            builder.setTitle(titleRes)
            builder.setMessage(messageRes)
            builder.setPositiveButton(
                getString(R.string.dialog_btn_ok),
                this@PayeeEditorFragment::dismissAlert
            )

            val dialog = builder.create()
            dialog.setCancelable(true)
            dialog.show()
        }

    }
    private fun retryLoad(fromSwipeToEdit: Boolean) {
        setContentVisibility(false,fromSwipeToEdit)
    }
    private fun retryContent(isFromSwipeToEdit: Boolean) {
        setContentVisibility(false,isFromSwipeToEdit)
    }
    /**
     * Here isVisible refers to the error state. True hides the header, pager, sticky button and
     * full-match layout and shows errorState; false reverses this but leaves layoutFullMatch
     * unchanged. The tab strip is toggled only when adding a new entry outside swipe-to-edit. For
     * example, when editing an existing payee with isVisible true, the tabs keep their current
     * visibility.
     */
    private fun setContentVisibility(isVisible: Boolean,isFromSwipeToEdit: Boolean) {
        binding.header.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
        if (!isFromSwipeToEdit && payee == null) {
            binding.tabLayout.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
        }
        binding.viewpager.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
        binding.useStickyButton.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
        if (isVisible) {
            binding.layoutFullMatch.setVisibility(View.GONE)
        }
        binding.errorState.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }
    private fun continueOnRetry() {
        showPaymentDisabled()
    }
    override fun showPaymentTypeRestricted(paymentTypePermission: PaymentTypePermission, payee: Payee?) {
        // Before the fragment is added or has a view, the call is retried on the view's message
        // queue. If view is null, view?.post is skipped and nothing is scheduled.
        if (!isAdded || view == null) {
            view?.post {
                populateIfAdded(paymentTypePermission,payee)
            }
        } else {
            // newInstance sets neither "payees_and_billers_flow" nor "edit_action", so fragments
            // built by it pass false and null for them.
            val isPayeesAndBillersFlow = arguments?.getBoolean("payees_and_billers_flow") ?: false
            val isFromSwipeToEdit = arguments?.getBoolean("from_swipe_to_edit") ?: false
            binding.viewpager.adapter = PaymentTypeAdapter(
                this,
                paymentTypePermission,
                payee,
                arguments?.getBoolean("continue_to_payment") ?: false,
                isPayeesAndBillersFlow,
                arguments?.getString("edit_action"),
                isFromSwipeToEdit
            )
            // Must follow the adapter assignment, because the tab mediator and configureTab read
            // tab titles from the adapter.
            setupTabs(paymentTypePermission)
        }
    }

    /**
     * Checks isAdded again after the post, since the fragment can be removed between scheduling
     * and running. It then re-enters showPaymentTypeRestricted, which checks the view once more.
     */
    private fun populateIfAdded(permissions: PaymentTypePermission, payee: Payee?) {
        if (isAdded) {
            showPaymentTypeRestricted(permissions, payee)
        }
    }

    /**
     * Shows a non-cancelable bottom sheet with a single delete-confirmation item, labelled with
     * the presenter's name for the payee's payment type. The primary action cancels, the secondary
     * confirms and the tertiary opens the payees screen.
     */
    override fun showPayeeDetails(payee: Payee) {

        val bottomSheetController = BottomSheetController()
        // Throws if the host activity is missing or is not a BaseActivity.
        val baseActivity = activity as BaseActivity

        val items = arrayListOf(
            PayeeDeleteConfirmationBottomSheetItem(
                PayeeDeleteConfirmationItemData(payeeEditorPresenter.getPaymentTypeLabel(payee.paymentType))
            )
        )

        val deleteConfirmationListener =
            object : PayeeItemBase() {
                override fun bindPrimary() {
                    bottomSheetController.dismissSheet()

                    // Log the cancelled deletion for the payee's type
                    when (payee.paymentType) {
                        "npp" -> analytics.trackEventName("cancel_edit_delete_payid")
                        "bpay" -> analytics.trackEventName("cancel_edit_delete_biller")
                        "funds_transfer" -> analytics.trackEventName("cancel_edit_delete_payee")
                    }
                }

                override fun bindSecondary() {
                    bottomSheetController.dismissSheet()
                    // A confirmed deletion goes through the presenter's payee lookup. Payment
                    // types other than npp, bpay and funds_transfer log no event.
                    payeeEditorPresenter.lookupPayee(payee)

                    // Log the confirmed deletion for the payee's type
                    when (payee.paymentType) {
                        "npp" -> analytics.trackEventName("confirm_edit_delete_payid")
                        "bpay" -> analytics.trackEventName("confirm_edit_delete_biller")
                        "funds_transfer" -> analytics.trackEventName("confirm_edit_delete_payee")
                    }
                }

                override fun bindTertiary() {
                    bottomSheetController.dismissSheet()
                    activityLauncher.startActivity(
                        requireBaseActivity,
                        bankingAppNavigator.openPayees()
                    )
                }
            }

        bottomSheetController.show(
            baseActivity,
            null,
            sheetModelList = items,
            cancelable = false,
            onItemClickListener = deleteConfirmationListener
        )
    }

    /**
     * Hides only the tab strip.
     */
    override fun dismissDialog() {
        binding.tabLayout.setVisibility(View.GONE)
    }

    override fun hideAlerts() {
        hideProgressDialog()
    }

    /**
     * The title always comes from R.string.error_title. messageRes, or an empty string when it is
     * null, fills the error_message template.
     */
    override fun showAlertMessage(titleRes: Int, messageRes: String?) {
        val builder = createDialogBuilder(requireContext())
        builder.setTitle(R.string.error_title)
        builder.setMessage(getResourceString(R.string.error_message, messageRes.orEmpty()))
        builder.setPositiveButton(
            getString(R.string.dialog_btn_ok),
            this@PayeeEditorFragment::dismissAlert
        )

        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun dismissAlert(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    /**
     * The tab name is compared case-insensitively with the adapter's PayID title. For example, a
     * "PayID" tab while adding a new entry shows the save-and-lookup label and tag; every other
     * tab, or PayID while editing, shows the Use label.
     */
    override fun selectTab(tabName: String,withPayeeDetails:Boolean) {
        // Only the PayID tab without payee details uses the lookup button
        if (tabName.equals(PaymentTypeAdapter.PaymentTypeLabel.PAYID.title, ignoreCase = true) && !withPayeeDetails) {
            MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_lookup_button,binding.useStickyButton)
            binding.useStickyButton.primaryLabel = getString(R.string.payee_save_and_lookup_button_text)
        } else {
            MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_use_button,binding.useStickyButton)
            binding.useStickyButton.primaryLabel = getString(R.string.common_use_button)
        }
    }


    override fun showLoading() {
        // While saving, the primary button shows the saving text and is tagged as the confirm
        // button for analytics.
        binding.useStickyButton.primaryLabel = getString(R.string.payee_saving_toast)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_confirm_button,binding.useStickyButton)
    }


    override fun setSaveEnabled(enable: Boolean) {
        binding.useStickyButton.primaryEnabled = enable
    }

    override fun showPaymentForm() {
        // Not used by Payee Editor.
    }

    /**
     * Maps the adapter's item id for the current page to a child fragment type: 1 is
     * PayeeDetailsFragment, 2 is BpayFragment and 3 is PayIdFragment. It returns the first child
     * of that type. For example, if the current item's id is 2, the first BpayFragment child is
     * returned with 2. Without a PaymentTypeAdapter it returns (null, -1); an unknown id returns
     * (null, id).
     */
    private fun findCurrentFragment(): Pair<Fragment?, Long> {
        val pagerAdapter = binding.viewpager.adapter as? PaymentTypeAdapter
            ?: return null to -1L
        val itemId = pagerAdapter.getItemId(binding.viewpager.currentItem)

        val targetFragment = childFragmentManager.fragments.firstOrNull { fragment ->
            when (itemId) {
                1L -> fragment is PayeeDetailsFragment
                2L -> fragment is BpayFragment
                3L -> fragment is PayIdFragment
                else -> false
            }
        }

        return targetFragment to itemId
    }

    override fun showMessage(string: String) {
        // updateAnalytics compares this title text with the edit and add titles to pick the screen
        // name.
        binding.txtTitle.text = string
    }

    /**
     * A confirmation-of-payee payee page gets its input focus cleared and its continue action run.
     * Any other page implementing PayeeBaseView refreshes its payees, and anything else is only
     * logged.
     */
    override fun showPaymentDisabled() {
        val (currentFragment, itemId) = findCurrentFragment()
        when {
            currentFragment is PayeeDetailsFragment &&
                featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName) -> {
                currentFragment.clearInputFocus()
                currentFragment.presenter.onContinueClicked()
            }

            currentFragment is PayeeBaseView -> {
                currentFragment.refreshPayees()
            }

            else -> {
                Logger2.d("$this onClickContinue: No valid fragment found for itemId: $itemId")
            }
        }
    }

    /**
     * Here isVisible means loading. The brace-less if guards only the tab-strip line, so the pager
     * is always toggled. With the flag on, the confirmation-of-payee spinner is used and the
     * sticky button is hidden while loading. With it off, the older spinner is used and the sticky
     * button is left as it is.
     */
    override fun setAccountClosureVisible(isVisible: Boolean,isAccountClosureFlow: Boolean) {
        if(!isAccountClosureFlow && payee ==null)
        binding.tabLayout.setVisibility(if(isVisible) View.GONE else View.VISIBLE)
        binding.viewpager.setVisibility( if(isVisible) View.GONE else View.VISIBLE)
        if(featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)) {
            binding.loadingSpinnerCop.setVisibility(if(isVisible) View.VISIBLE else View.GONE)
            binding.loadingSpinner.setVisibility(View.GONE)
            binding.useStickyButton.setVisibility(if(isVisible) View.GONE else View.VISIBLE)

        }else{
            binding.loadingSpinner.setVisibility(if(isVisible) View.VISIBLE else View.GONE)
            binding.loadingSpinnerCop.setVisibility(View.GONE)

        }
    }


    //===============================================================================================
    // Private methods
    //===============================================================================================

    private fun setupTabs(permissions: PaymentTypePermission) {
        // Counts the permitted payment types. For example, canBpay and canPayId true gives 2, so
        // the tabs are fixed; one or zero permitted types keep them scrollable.
        val totalVisibleTabs = listOf(
            permissions.canBpay,
            permissions.canPayId,
            permissions.canTransferFunds
        ).count { it }
        val pagerBinding = binding
        // Several tabs are laid out fixed, a single tab stays scrollable
        pagerBinding.tabLayout.tabMode = if (totalVisibleTabs > 1) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE

        // Use TabLayoutMediator to link the TabLayout with the ViewPager
        TabLayoutMediator(pagerBinding.tabLayout, pagerBinding.viewpager) { tab: Tab, position: Int ->
            configureTab(pagerBinding,tab, position)
        }.attach()
        // Each callback first creates a TextView custom view if the tab has none, then styles it
        // through the companion helpers. Only onTabSelected also updates the sticky button for the
        // chosen tab.
        pagerBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                if (tab.customView == null) {
                    tab.customView = TextView(tab.view.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        text = tab.text
                    }
                }

                // Update appearance for the selected tab
                (tab.customView as? TextView)?.let { selectTab(it)
                    // This text is the adapter title copied in configureTab. selectTab(String,
                    // Boolean) matches it against the PayID title, and a non-null payee counts as
                    // having payee details.
                    val tabText = it.text.toString()
                    selectTab(tabText,payee!=null)
                }
            }

            override fun onTabUnselected(tab: Tab) {
                // Ensure the custom view is initialized
                if (tab.customView == null) {
                    tab.customView = TextView(tab.view.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        text = tab.text
                    }
                }

                // Update appearance for the unselected tab
                (tab.customView as? TextView)?.let { deselectTab(it) }
            }

            override fun onTabReselected(tab: Tab) {
                if (tab.customView == null) {
                    tab.customView = TextView(tab.view.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        text = tab.text
                    }
                }

                // Update appearance for the selected tab
                (tab.customView as? TextView)?.let { selectTab(it) }
            }
        })
        // Records the screen once after the tabs are built. The page-change callback below records
        // it again each time the user moves to another page.
        updateAnalytics()

        pagerBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged()
            }
        })
    }



    /**
     * Wires the sticky primary button to submit and the back arrow to onBackClick, and sets
     * accessibility semantics on the arrow and title.
     */
    private fun setupButtons() {
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_use_button,binding.useStickyButton)
        binding.useStickyButton.setOnPrimaryButtonClickListener(this::onUseButtonClick)
        binding.imgBackArrow.setImageSemantics()
        binding.imgBackArrow.setOnClickListener(this::onBackClick)
        binding.txtTitle.setHeading(true)
    }

    /**
     * While the error state is showing, back resets the lookup on a confirmation-of-payee payee
     * page instead of cancelling. Otherwise it runs onCancel.
     */
    private fun onBackClick(ignored: View) {
        val view = binding.errorState
        if (view.isVisible) {
            val currentFragment = findCurrentFragment().first
            if (currentFragment is PayeeDetailsFragment &&
                featureFlagManager.isFeatureEnabled(
                    FeatureFlag.CONFIRMATION_OF_PAYEE.flagName
                )
            ) {
                currentFragment.presenter.resetLookup()
            }
        } else {
            onCancel()
        }

    }

    /**
     * Open so subclasses can replace the cancel behaviour; by default it only refreshes the
     * presenter.
     */
    open fun onCancel() {
        payeeEditorPresenter.refresh()
    }

    private fun onUseButtonClick(ignored: View) {
        // Hides the soft keyboard before the presenter handles the submit.
        KeyboardHelper.hideSoftKeyboard(requireContext())
        payeeEditorPresenter.onSubmitClicked()
    }

    /**
     * Uses the typed getSerializable on Android 13 and later, and the untyped call with a safe
     * cast on older versions. Missing arguments, a missing key or a value of another type all give
     * null.
     */
    private fun loadPayee(): Payee? {
        val arguments = arguments ?: return null
        return if (isAtLeastAndroid13()) {
            arguments.getSerializable("payee_to_edit", Payee::class.java)
        } else {
            arguments.getSerializable("payee_to_edit") as? Payee
        }
    }

    /**
     * Called by the mediator for each position. The title comes from the adapter and is null if
     * the adapter is not a PaymentTypeAdapter. The custom TextView is created only once and styled
     * by whether its position is the current item.
     */
    private fun configureTab(pagerBinding: FragmentPayeeEditorBinding, tab: Tab, position: Int): Unit {
        tab.text = (pagerBinding.viewpager.adapter as? PaymentTypeAdapter)?.getTitle(position)
        if (tab.customView == null) {
            tab.customView = TextView(tab.view.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                text = tab.text
                if (position == pagerBinding.viewpager.currentItem) {
                    selectTab(this)
                } else {
                    deselectTab(this)
                }
            }
        }
    }

    private fun onPageChanged() {
        updateAnalytics()
    }

    /**
     * Picks the screen from the type of the current page and whether the title equals that type's
     * edit title. For example, a PayIdFragment whose title equals payid_form_add_to_payment_title
     * maps to the verify-PayID screen. With no matching page, screen stays null and is still
     * passed to trackScreenOnly.
     */
    private fun updateAnalytics() {
        val currentFragment = findCurrentFragment().first as? PayeeBaseView
        var screen: String? = null
        when (currentFragment) {
            is PayeeDetailsFragment -> {
                if (binding.txtTitle.text == getString(R.string.payee_form_edit_title)) {
                    MeltaTecSdk.setContext(Screen.m_payments_update_payee)
                    screen = ScreenName.PAYMENTS_UPDATE_PAYEE.label
                } else {
                    MeltaTecSdk.setContext(Screen.m_payment_add_new_payee_type)
                    screen = ScreenName.PAYMENTS_ADD_NEW_PAYEE_TYPE.label
                }
            }

            is BpayFragment -> {
                if (binding.txtTitle.text == getString(R.string.biller_form_edit_title)) {
                    MeltaTecSdk.setContext(Screen.m_payments_update_biller)
                    screen = ScreenName.PAYMENTS_UPDATE_BILLER.label
                } else {
                    MeltaTecSdk.setContext(Screen.m_payment_add_new_biller_type)
                    screen = ScreenName.PAYMENTS_ADD_NEW_BILLER_TYPE.label
                }
            }

            is PayIdFragment -> {
                if (binding.txtTitle.text == getString(R.string.payid_form_edit_title)) {
                    MeltaTecSdk.setContext(Screen.m_payments_update_payid)
                    screen = ScreenName.PAYMENTS_UPDATE_PAYID.label
                } else if (binding.txtTitle.text == getString(R.string.payid_form_add_to_payment_title) ) {
                    MeltaTecSdk.setContext(Screen.m_payments_paying_to_verify_payid)
                    screen =  ScreenName.PAYMENTS_PAYING_TO_VERITY_PAYID.label
                }else{
                    MeltaTecSdk.setContext(Screen.m_payment_add_new_payid_type)
                    screen = ScreenName.PAYMENTS_ADD_NEW_PAYID_TYPE.label
                }
            }
        }
        analytics.trackScreenOnly(screen)
    }

    companion object {

        //==========================================================================================
        // Public
        //==========================================================================================
        fun newInstance(
            payee: Payee? = null,
            continueToPayment: Boolean = false,
            isFromSwipeToEdit: Boolean = false
        ): PayeeEditorFragment {
            val fragment = PayeeEditorFragment()
            // Stores the payee (which may be null) under "payee_to_edit", the key loadPayee reads,
            // together with the two flags read in showPaymentTypeRestricted.
            fragment.arguments = bundleOf(
                "payee_to_edit" to payee,
                "continue_to_payment" to continueToPayment,
                "from_swipe_to_edit" to isFromSwipeToEdit
            )
            return fragment
        }

        /**
         * The style helpers resolve a theme text-appearance attribute and apply it; views that are
         * not TextViews are left unchanged.
         */
        fun selectTab(view: View) {
            applyActiveTabStyle(view)
        }

        fun deselectTab(view: View) {
            applyInactiveTabStyle(view)
        }

        private fun applyActiveTabStyle(view: View) {
            (view as? TextView)?.apply {
                setTextAppearance(
                    context,
                    context.getThemeAttrData(R.attr.textAppearanceTabSelected
                    )
                )
            }
        }

        private fun applyInactiveTabStyle(view: View) {
            (view as? TextView)?.apply {
                setTextAppearance(
                    context,
                    context.getThemeAttrData(R.attr.textAppearanceTabUnselected
                    )
                )
            }
        }
    }
}
