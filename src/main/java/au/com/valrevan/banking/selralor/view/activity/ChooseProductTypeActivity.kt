/*
 * Lets the user choose between two applicant types with two checkboxes, then starts the matching
 * application screen. Clicks pass the choice to BosTypeViewModel, and its view-state LiveData
 * drives updateUi, which ticks the boxes, enables the primary button and shows the entity alert.
 * On a primary click the activity asks the view model to fetch a product by code. A second
 * LiveData, getSelectedProductId, then calls navigateTo. initComponent must run before viewModel
 * is first read, because its factory comes from an injected field.
 */
package au.com.valrevan.banking.selralor.view.activity

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import au.com.valrevan.view.BaseActivity
import app.view.binding.CheckboxFormBinding2
import javax.inject.Inject
import app.intents2.IntentNavigator
import app.resourceids3.ValueTable
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.setVisible
import selralor.viewmodel.BosTypeViewModel

class ChooseProductTypeActivity : BaseActivity() {
    private lateinit var bosApplicationUseCaseComponent: ChooseProductTypeComponent
    private lateinit var binding: CheckboxFormBinding2

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    private val viewModel: BosTypeViewModel by viewModels(
        factoryProducer = { viewModelFactory },
    )

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BosTypeViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects mBankingAppNavigator and viewModelFactory first. The lazy viewModel reads
        // viewModelFactory on first access, in setupListeners, so moving this call later would hit
        // an uninitialised lateinit.
        initComponent()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = CheckboxFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreenView(AnalyticsScreenView("ntb_application_type"))
    }

    private fun setupListeners() {
        with(binding) {
            firstCheckbox.setOnClickListener(::onEntityClick)
            secondCheckbox.setOnClickListener(::onIndividualClick)
            imageRow.backButton.setOnClickListener(::onBackClick)
            // The button starts disabled, and updateUi enables it once either flag in the state is
            // set.
            actionButton.primaryEnabled = false
            actionButton.setOnPrimaryButtonClickListener(::onPrimaryClick)
        }
        observeState()
        observeNavigation()
    }

    private fun onEntityClick(view: View) {
        viewModel.updateBosSelection(true)
    }

    private fun onIndividualClick(view: View) {
        viewModel.updateBosSelection(false)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPrimaryClick(view: View) {
        if (!validateSelection()) return
        val state = viewModel.getCurrentViewState()
        // individual is tested first, so if both flags were true the individual product code is
        // fetched. Navigation does not start here; it starts when getSelectedProductId emits.
        when {
            state.individual -> {
                viewModel.fetchProduct("TX001MBLPLT001")
                analytics.trackEvent(AnalyticsEvent("individual_applicant_type_next"))
            }
            state.bos -> {
                viewModel.fetchProduct("BS001MBLBSA001")
                analytics.trackEvent(AnalyticsEvent("entity_applicant_type_next"))
            }
        }
    }

    private fun initComponent() {
        bosApplicationUseCaseComponent = ChooseProductTypeComponent.builder().setAppModule(getAppComponent()).build()
        with(bosApplicationUseCaseComponent) {
            inject(this@ChooseProductTypeActivity)
        }
    }

    private fun validateSelection(): Boolean {
        val state = viewModel.getCurrentViewState()
        // With neither type chosen, this shows the no-selection message in alertText and blocks
        // the click. The next state render replaces this text and its visibility.
        if (!state.individual && !state.bos) {
            with(binding.alertText) {
                setVisible(true)
                text = getString(ValueTable.noSelectionAlert)
            }
            return false
        }
        return true
    }

    private fun updateUi(state: BosTypeViewModel.ViewModelState) {
        binding.apply {
            actionButton.primaryEnabled = state.bos || state.individual
            secondCheckbox.setChecked(state.individual)
            firstCheckbox.setChecked(state.bos)
            // The alert icon and text show only for the entity choice. The entity alert text is
            // set on every render, which replaces any no-selection message.
            with(imgAlertIcon) {
                setVisible(state.bos)
            }
            with(alertText) {
                setVisible(state.bos)
            }
            alertText.text = getString(ValueTable.entityApplicantAlert)
        }
    }

    private fun observeState() {
        viewModel.getViewState().observe(this, ::renderState)
    }

    private fun renderState(state: BosTypeViewModel.ViewModelState) {
        updateUi(state)
    }

    private fun observeNavigation() {
        viewModel.getSelectedProductId().observe(this, ::navigateTo)
    }

    private fun navigateTo(productId: String?) {
        // Maps the product code fetched in onPrimaryClick to its application screen. A null or any
        // other code starts nothing.
        when (productId) {
            "TX001MBLPLT001" -> {
                startActivity(mBankingAppNavigator.openNtbTxnApplication())
            }
            "BS001MBLBSA001" -> {
                startActivity(mBankingAppNavigator.openBosV2Application())
            }
        }
    }

}
