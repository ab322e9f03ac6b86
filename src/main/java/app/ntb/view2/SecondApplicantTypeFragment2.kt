/*
 * Renders a two-card choice from the CustomerType in each UiState by setting two checkboxes.
 * Clicks on the cards, not on the checkboxes, report the choice to the presenter, and the back
 * button calls resetStep. Only an ExistingCustomerApplicationActivity host injects the presenter.
 * The presenter is attached in onResume and detached in onPause.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ntb.presenter.CustomerTypePresenter
import app.resourceids3.ValueTable
import app.view.binding.SettingsFormBinding
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import javax.inject.Inject

class SecondApplicantTypeFragment2 : BaseApplicationFragment(), SecondApplicantTypeView2 {

	@Inject
	lateinit var presenter: CustomerTypePresenter

	private lateinit var binding: SettingsFormBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = SettingsFormBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onAttachToContext(context: Context) {
		(context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
		super.onAttachToContext(context)
	}

	override fun onResume() {
		super.onResume()
		presenter.onAttach(this)
	}

	override fun onPause() {
		super.onPause()
		presenter.onDetach()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setTitle(ValueTable.secondApplicantTypeTitle)
		// Pads only for the bottom inset.
		binding.scrollView.applyInsetsPadding(
			bottom = true
		)
	}

	override fun renderState(uiState: SecondApplicantTypeView2.UiState) {
		binding.root.beginAutoTransition()
		clearSelectionListeners()
		// The checkbox states are written only while the checked-change listeners are removed.
		when (uiState.secondApplicantTypeSelectStatus) {

			CustomerTypePresenter.CustomerType.NONE -> {
				binding.firstCheckBox.isChecked = false
				binding.secondCheckBox.isChecked = false
			}

			// MAC_CUSTOMER checks the second box and NOT_MAC_CUSTOMER checks the first, matching
			// the card handlers below. NONE clears both boxes.
			CustomerTypePresenter.CustomerType.MAC_CUSTOMER -> {
				binding.firstCheckBox.isChecked = false
				binding.secondCheckBox.isChecked = true
			}

			CustomerTypePresenter.CustomerType.NOT_MAC_CUSTOMER -> {
				binding.firstCheckBox.isChecked = true
				binding.secondCheckBox.isChecked = false
			}
		}
		bindSelectionListeners()
	}

	// Detached while the checked state is set from the UI state.
	private fun clearSelectionListeners() {
		binding.secondCheckBox.setOnCheckedChangeListener(null)
		binding.firstCheckBox.setOnCheckedChangeListener(null)
	}

	private fun bindSelectionListeners() {
		// These listeners are set again on every render. Each setOnClickListener call replaces the
		// previous listener, so repeated renders do not stack handlers.
		binding.toolbar.backButton.setOnClickListener { resetStep() }

		binding.secondCard.setOnClickListener { presenter.onMacCustomer() }
		binding.firstCard.setOnClickListener { presenter.onNotMacCustomer() }
	}

}
