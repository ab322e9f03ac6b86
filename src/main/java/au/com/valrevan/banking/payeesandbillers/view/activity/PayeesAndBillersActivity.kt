/*
 * Hosts the payees and billers screen: it injects its dependencies, shows the payee list fragment
 * and, unless the launching intent carries the mark-shown extra, loads tooltips and shows the
 * payees-and-billers tip over an overlay. Tooltip data comes from PayeeTooltipModel as an Rx
 * stream observed on the main thread and held in a CompositeDisposable that is cleared in
 * onDestroy. The tooltip view and the overlay report back through the TooltipCallbacks methods,
 * which hide the tip, mark it shown or send analytics events.
 */
package au.com.valrevan.banking.payeesandbillers.view.activity

import analytics2.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import resources.AnimIds
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import au.com.valrevan.view.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import payeesbinding.PayeesAndBillersBinding
import payees.di.PayeesAndBillersComponent
import payees.fragment.PayeeListFragment
import payeesres.PayeesIds
import payee2.PayeeHolder
import tooltip2.PayeeTooltipModel
import tooltip2.TooltipCallbacks
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.util3.isDarkMode
import util.setVisibleWithDelay

class PayeesAndBillersActivity : BaseActivity(), TooltipCallbacks {

    @Inject
    lateinit var payeesAndBillersViewModelFactory: ViewModelFactory2<PayeeHolder>

    @Inject
    lateinit var payeesAndBillersTooltipModel: PayeeTooltipModel

    @Inject
    lateinit var lottieHelper: LottieHelper

    /**
     * Created lazily on first access, so the injected factory must be set before anything reads
     * viewModel.
     */
    val viewModel: PayeeHolder by viewModels { payeesAndBillersViewModelFactory }

    private lateinit var binding: PayeesAndBillersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the lateinit fields, including the view model factory, are set
        // before anything later in onCreate uses them.
        injectDependencies()
        super.onCreate(savedInstanceState)

        binding = PayeesAndBillersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Even this first fragment goes on the back stack, so onBackPressed finishes the activity
        // when the list is on top instead of popping it and leaving the container empty.
        showFragment(PayeeListFragment())

        // With the extra set, the tip is only recorded as shown; no tooltip view is wired up and
        // no tips are loaded.
        if (intent.getBooleanExtra(MARK_PAYEES_AND_BILLERS_TOOLTIP_SHOWN, false)) {
            onRetry()
        } else {
            binding.payeesAndBillersToolTip.setLottieHelper(lottieHelper)
            binding.payeesAndBillersToolTip.setPayeesAndBillersTooltipCallback(this)
            binding.overlay.setOnClickListener { onOverlayClicked(it) }
            subscribeToTooltips()
        }
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Declared below onDestroy but initialised with the instance, so it exists before
     * subscribeToTooltips adds to it.
     */
    private val disposables = CompositeDisposable()

    private fun injectDependencies() {
        PayeesAndBillersComponent
            .builder()
            .setAppComponent((getAppComponent()))
            .build().bindActivity(this)
    }

    private fun onOverlayClicked(view: View) {
        onConfirm()
    }

    private fun subscribeToTooltips() {
        payeesAndBillersTooltipModel
            .getTipsToShow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onTipsLoaded(it)
            }, {
                onTipsError(it)
            }).addTo(disposables)
    }

    /**
     * Each loaded item whose featureName matches the payees-and-billers tip logs the view event
     * and fades the tip and overlay in, using the current dark-mode setting.
     */
    private fun onTipsLoaded(tooltipItems: List<TooltipItem>) {
        val tooltipItem = TooltipItem.PAYEES_AND_BILLERS
        tooltipItems.forEach {
            if (it.featureName == tooltipItem.featureName) {
                onAction()
                binding.payeesAndBillersToolTip.setVisibleWithDelay(true)
                binding.overlay.setVisibleWithDelay(true)
                binding.payeesAndBillersToolTip.setDarkMode(isDarkMode())
            }
        }
    }

    private fun onTipsError(throwable: Throwable?) {
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(AnimIds.fade_in, AnimIds.fade_out,
                AnimIds.fade_in, AnimIds.pop_exit)
            .replace(PayeesIds.fragmentContainer, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // Only the topmost fragment is checked: with the payee list on top the activity finishes,
        // otherwise normal back handling pops the stack.
        if (fragments.lastOrNull() is PayeeListFragment) {
            this.finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Also reached by tapping the overlay; it hides both views with the same delayed visibility
     * change that showed them.
     */
    override fun onConfirm() {
        binding.payeesAndBillersToolTip.setVisibleWithDelay(false)
        binding.overlay.setVisibleWithDelay(false)
    }

    override fun onRetry() {
        payeesAndBillersTooltipModel.markAsShown(TooltipItem.PAYEES_AND_BILLERS)
    }

    override fun onShow() {
        analytics.trackEvent(AnalyticsEvent(DISMISS_TOOLTIP))
    }

    override fun onDismiss() {
        analytics.trackEvent(AnalyticsEvent(VIEW_TOOLTIP_FAVOURITES))
    }

    override fun onClose() {
        analytics.trackEvent(AnalyticsEvent(TOOLTIP_GOT_IT))
    }

    override fun onBack() {}

    override fun onAction() {
        analytics.trackEvent(AnalyticsEvent(VIEW_TOOLTIP_PAYEES_AND_BILLERS))
    }

    private companion object {
        const val MARK_PAYEES_AND_BILLERS_TOOLTIP_SHOWN = "mark_payees_and_billers_tooltip_shown"
        const val VIEW_TOOLTIP_FAVOURITES = "view_tooltip_favourites"
        const val DISMISS_TOOLTIP = "dismiss_tooltip"
        const val TOOLTIP_GOT_IT = "tooltip_got_it"
        const val VIEW_TOOLTIP_PAYEES_AND_BILLERS = "view_tooltip_payees_and_billers"
    }
}
