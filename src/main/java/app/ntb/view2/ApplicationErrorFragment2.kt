/*
 * Shows a screen that either reveals its content or replaces it with an ErrorStatusView, based on
 * the TfnErrorState in each rendered UiState. A general error and an application-not-found error
 * each fill the error view with their own icon, texts and retry action. The host activity type
 * decides which component injects the presenter. The presenter restores and saves its state
 * through the fragment's bundle, is attached in onResume and is detached in onPause.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ntb.presenter.SimplePresenter
import app.ntb.presenter.TfnErrorState
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds
import app.util3.setVisible as setViewVisibility
import app.view.binding.ComposeProgressBinding
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.widget.ErrorStatusView
import javax.inject.Inject

class ApplicationErrorFragment2 : BaseApplicationFragment(), ApplicationErrorView {

	@Inject
	lateinit var presenter: SimplePresenter

	private lateinit var binding: ComposeProgressBinding

	/**
	 * Each safe cast gives null for a host of another type, so only a matching component injects.
	 */
	override fun onAttachToContext(context: Context) {
		(context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectDetailsFragment(this)
		(context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
		(context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
		(context as? StepFragmentActivity)?.useCaseComponent?.inject(this)
		// Injection must come first, because onCreate reads the lateinit presenter and would throw
		// if it were unset.
		super.onAttachToContext(context)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		presenter.restoreInstanceState(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Inflates with no container, so the root is returned unattached for the fragment to add.
		binding = ComposeProgressBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onPause() {
		super.onPause()
		presenter.onDetach()
	}

	override fun onResume() {
		super.onResume()
		presenter.onAttach(this)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		presenter.saveInstanceState(outState)
	}

	override fun renderState(uiState: ApplicationErrorView.UiState) {
		when (uiState.errorState) {
			TfnErrorState.ERROR_STATE_NONE -> showContent()

			TfnErrorState.ERROR_STATE_GENERAL_ERROR -> showGeneralError()

			TfnErrorState.ERROR_STATE_APPLICATION_NOT_FOUND -> showApplicationNotFound()
		}
	}

	/**
	 * True exactly when errorView's visibility is GONE, so the result depends on how
	 * setViewVisibility(false) hides the view. It also throws if called before onCreateView has
	 * set binding.
	 */
	override fun isCtaPending(): Boolean = binding.errorView.visibility == View.GONE

	private fun showContent() {
		binding.errorView.setViewVisibility(false)
		binding.content.setViewVisibility(true)
	}

	/**
	 * Both error paths hide the content and repopulate the same error view. Only the action
	 * differs: refreshContent here, onRetry for a missing application.
	 */
	private fun showGeneralError() {
		binding.errorView.setViewVisibility(true)
		binding.content.setViewVisibility(false)

		binding.errorView.populate(
			icon = TypeEightIds.generalError,
			title = getString(ValueTable.generalErrorTitle),
			content = getString(ValueTable.generalErrorDescription),
			primaryCta = ErrorStatusView.CallToAction(name = getString(ValueTable.generalErrorAction)) { presenter.refreshContent() }
		)
	}

	private fun showApplicationNotFound() {
		binding.errorView.setViewVisibility(true)
		binding.content.setViewVisibility(false)

		binding.errorView.populate(
			icon = TypeEightIds.applicationNotFound,
			title = getString(ValueTable.applicationNotFoundTitle),
			content = getString(ValueTable.applicationNotFoundDescription),
			primaryCta = ErrorStatusView.CallToAction(name = getString(ValueTable.applicationNotFoundAction)) { presenter.onRetry() }
		)
	}
}
