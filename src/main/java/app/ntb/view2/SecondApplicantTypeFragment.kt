/*
 * Shows a two-card choice screen whose checkboxes mirror the ExistingAccountsOption held by
 * BasePersonalDetailsPresenter. The presenter is attached in onResume and detached in onPause, and
 * it pushes a UiState into renderState. renderState clears the checkbox listeners, sets both
 * checkboxes from the option and then binds the toolbar and card click handlers. Card taps go
 * straight to presenter methods.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ntb.presenter.BasePersonalDetailsPresenter
import app.resourceids3.ValueTable
import app.view.binding.SettingsFormBinding
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import javax.inject.Inject

/**
 *  Exposes the screen where user first asks what the status is for the second applicant
 *
 *  @see SecondApplicantTypeView
 */
class SecondApplicantTypeFragment : BaseApplicationFragment(), SecondApplicantTypeView {

    @Inject
    lateinit var presenter: BasePersonalDetailsPresenter
    private lateinit var binding: SettingsFormBinding
    /**
     * Only these two host types inject. Any other host leaves the lateinit presenter unset, so
     * onResume would throw.
     */
    override fun onAttachToContext(context: Context) {
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsFormBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(ValueTable.second_applicant_type_title)

        // Pads the scroll view by the bottom system inset so the last card is not hidden behind
        // it.
        binding.scrollView.applyInsetsPadding(
            bottom = true
        )
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun renderState(uiState: SecondApplicantTypeView.UiState) {
        // Starts an automatic transition so the checkbox changes below are animated.
        binding.root.beginAutoTransition()
        // Removing checked-change listeners first means setting isChecked below fires no
        // callbacks.
        clearRadioListeners()
        when (uiState.secondApplicantTypeSelectStatus) {
            // NONE clears both boxes. NOT_HAVE checks only the first and HAVE checks only the
            // second, so at most one box is ever checked.
            BasePersonalDetailsPresenter.ExistingAccountsOption.NONE -> {
                binding.firstCheckBox.isChecked = false
                binding.secondCheckBox.isChecked = false
            }

            BasePersonalDetailsPresenter.ExistingAccountsOption.HAVE_EXISTING_ACCOUNTS_WITH_THEM -> {
                binding.firstCheckBox.isChecked = false
                binding.secondCheckBox.isChecked = true
            }

            BasePersonalDetailsPresenter.ExistingAccountsOption.NOT_HAVE_EXISTING_ACCOUNTS_WITH_THEM -> {
                binding.firstCheckBox.isChecked = true
                binding.secondCheckBox.isChecked = false
            }
        }
        bindRadioListeners()
    }

    private fun clearRadioListeners() {
        binding.secondCheckBox.setOnCheckedChangeListener(null)
        binding.firstCheckBox.setOnCheckedChangeListener(null)
    }

    /**
     * Runs on every render and replaces any earlier click listeners on the back button and both
     * cards.
     */
    private fun bindRadioListeners() {
        binding.toolbar.backButton.setOnClickListener(::onBackClick)
        binding.secondCard.setOnClickListener(::onContinueClick)
        binding.firstCard.setOnClickListener(::onCancelClick)
    }

    private fun onBackClick(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        resetStep()
    }

    private fun onContinueClick(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // Tapping the second card, which is checked for HAVE_EXISTING_ACCOUNTS_WITH_THEM, calls
        // loadDetails.
        presenter.loadDetails()
    }

    private fun onCancelClick(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // Tapping the first card, which is checked for NOT_HAVE_EXISTING_ACCOUNTS_WITH_THEM, calls
        // saveAndContinue.
        presenter.saveAndContinue()
    }
}
