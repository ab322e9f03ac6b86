/*
 * Binds the product-offer screen to a BaseStepPresenter. The presenter is injected by whichever
 * host activity the fragment attaches to, and it restores its state in onCreate. It is attached to
 * this view only between onResume and onPause. While attached, it pushes each ProductView.UiState
 * into showUiState, which rewrites the screen, and button clicks go straight back to it.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ntb.R
import app.ntb.presenter.BaseStepPresenter
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import javax.inject.Inject
import mqui.customview.MqStickyButton

/**
 * The product-offer step: shows the offered account (name, description, features, disclaimers)
 * that the presenter loads for the step, and opens the account on Next.
 */
class OpenAccountFragment : BaseApplicationFragment(), ProductView {

    /**
     * Set only by one of the injections in onAttachToContext; if the host is none of those
     * activities, the read in onCreate throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: BaseStepPresenter

    /**
     * Each safe cast does nothing unless the context is that activity, and injection runs before
     * the base class's attach handling.
     */
    override fun onAttachToContext(context: Context) {
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectLoginFragment(this)
        (context as? StepFragmentActivity)?.useCaseComponent?.inject(this)
        (context as? SavingsApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView and onResume, so restored state is in place before the
        // presenter first renders.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_open_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back_button).setOnClickListener { presenter.onBack() }
        nextButton().setOnPrimaryButtonClickListener { presenter.onNext() }
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and detaching in onPause means the presenter drives the view only while
        // it is in the foreground.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun showProgress() {
        showProgressBar()
    }

    override fun showUiState(uiState: ProductView.UiState) {
        // With no view yet, or after it is destroyed, the state is dropped.
        val root = view ?: return
        if (uiState.isProgressBarVisible) showProgressBar() else onLoadComplete()

        // A load failure shows the retry view and returns early, so the default layout, texts,
        // features and button keep their previous values.
        if (uiState.errorState == BaseStepPresenter.ErrorState.ERROR_LOAD_PAGE_FAILED) {
            showRetryErrorState { presenter.onErrorRetry() }
            return
        }
        applyDefaultLayout()

        root.findViewById<TextView>(R.id.product_offer_header).text = uiState.getStartDescription
        root.findViewById<TextView>(R.id.product_name).text = uiState.productName
        root.findViewById<TextView>(R.id.product_description).text = uiState.productDescription

        val features = root.findViewById<LinearLayout>(R.id.product_features)
        // Cleared first so each render rebuilds the list: three features give three bullet rows,
        // not three more on every render.
        features.removeAllViews()
        uiState.productFeatures.forEach { feature ->
            features.addView(TextView(root.context).apply {
                text = getString(R.string.open_account_feature_bullet, feature)
            })
        }

        root.findViewById<View>(R.id.google_pay_supported).visibility =
            if (uiState.isGooglePaySupported) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.product_disclaimers).apply {
            // Disclaimers [A, B] render as A, a blank line, then B; the view is hidden when the
            // flag is off or the list is empty.
            text = uiState.disclaimers.joinToString("\n\n")
            visibility = if (uiState.showProductDisclaimers && uiState.disclaimers.isNotEmpty()) View.VISIBLE else View.GONE
        }

        nextButton().apply {
            primaryLabel = uiState.nextButtonName
            primaryEnabled = uiState.enableNextButton
        }
    }

    /**
     * requireView throws without a view; it is reached only from onViewCreated and after the null
     * check in showUiState.
     */
    private fun nextButton(): MqStickyButton = requireView().findViewById(R.id.next_button)
}
