/*
 * Shows up to four payment choices for one account and pages through their details. onCreate reads
 * the account from the launch intent and builds the dependency graph so the presenter is injected.
 * It then inflates the layout, wires the four option labels to presenter.selectPaymentOption with
 * indices 0 to 3, and fills the pager from the presenter's options. The presenter is attached in
 * onResume and detached in onPause, and it calls back through showOptions, onOptionSelected and
 * updateNavIcon. Callers start the activity with the intent from prepareIntent.
 */
package au.com.valrevan.quickpay.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.pageindicator.CirclePageIndicator
import transition.SharedElementEnterTransition
import transition.SharedElementReturnTransition
import app.ui.binding.PagerBinding2
import app.options.OptionsView
import app.di.createAppComponent
import app.payment3.QuickPayComponent
import app.payment3.AccountPaymentFactory
import app.util2.isAtLeastAndroid13
import quickpay.presenter.QuickPayPresenter
import payment.PaymentPagerAdapter
import Y1.b0_2
import javax.inject.Inject

class PaymentOptionsActivity : BaseActivity(), OptionsView, InsetsAwareView {

    @Inject
    lateinit var paymentOptionsPresenter: QuickPayPresenter

    /**
     * Option labels in index order, so position n in this array matches the index passed to
     * selectPaymentOption.
     */
    private lateinit var txtOptions: Array<TextView>

    private lateinit var binding: PagerBinding2

    val viewPager: ViewPager
        get() = binding.viewPager

    private val viewIndicator: CirclePageIndicator
        get() = binding.pageIndicator

    private val parentCard: View
        get() = binding.promoCard

    private val viewPagerLayout: LinearLayout
        get() = binding.footerLayout

    private val contentLayout: LinearLayout
        get() = binding.headerRow

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = intent.extras ?: throw IllegalStateException("Extras can not be null")
        // Injection needs the account before the base activity is created
        initDependencies(extras)
        super.onCreate(savedInstanceState)
        binding = PagerBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleOne.setOnClickListener { goBack() }
        binding.titleFive.setOnClickListener { selectFourthOption() }
        binding.titleFour.setOnClickListener { selectThirdOption() }
        binding.titleThree.setOnClickListener { selectSecondOption() }
        binding.titleTwo.setOnClickListener { selectFirstOption() }
        binding.pagerFrame.setOnClickListener { goBackFromToolbar() }

        // This order must match the click wiring above, where titleTwo is option 0 and titleFive
        // is option 3, because showOptions fills labels by the same positions.
        txtOptions = arrayOf(binding.titleTwo, binding.titleThree, binding.titleFour, binding.titleFive)

        intent.extras?.let {
            if (!it.containsKey("extra_acc")) {
                throw UnsupportedOperationException("Use prepareIntent() to start this activity")
            }
        }
        configureTransitions()
        // Runs after injection because the adapter reads the presenter's options.
        setupViewPager()
    }

    override fun onPause() {
        super.onPause()
        // Detaching while paused stops the presenter from calling back into a view that is not in
        // front; onResume attaches it again.
        paymentOptionsPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        paymentOptionsPresenter.onAttach(this)
    }

    override fun onOptionSelected(optionIndex: Int) {
        // Swaps the header row for the pager footer and jumps to the chosen page, for example
        // index 2 shows pager page 2.
        contentLayout.visibility = View.GONE
        viewPagerLayout.visibility = View.VISIBLE
        viewPager.currentItem = optionIndex
    }

    private fun setupViewPager() {
        val adapter =
            PaymentPagerAdapter(
                supportFragmentManager,
                paymentOptionsPresenter.paymentOptions
            )

        viewPager.adapter = adapter
        viewIndicator.setViewPager(viewPager)
    }

    private fun initDependencies(extras: Bundle?) {
        // Android 13 and later use the typed getSerializable overload, and older versions use the
        // untyped call with a safe cast. Either branch ends in a cast to a non-null Account, which
        // throws when the extra is absent or is not an Account.
        val account: Account = if (isAtLeastAndroid13()) {
            extras?.getSerializable("extra_acc", Account::class.java) as Account
        } else {
            (extras?.getSerializable("extra_acc") as? Account) as Account
        }
        // The account goes into the activity module of the component, which then injects this
        // activity's fields.
        QuickPayComponent.builder()
            .appComponent(createAppComponent(application as MBankingApplication))
            .activityModule(AccountPaymentFactory(account))
            .build()
            .bind(this)
    }

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() = finishAndReleaseLauncher()

    private fun configureTransitions() {
        b0_2.U0(parentCard, "container_user")
        window.run {
            // With overlap off, the enter and return transitions wait for the exiting ones to
            // finish instead of running alongside them.
            setAllowEnterTransitionOverlap(false)
            setSharedElementEnterTransition(SharedElementEnterTransition(500))
            setAllowReturnTransitionOverlap(false)
            setSharedElementReturnTransition(
                SharedElementReturnTransition(500)
            )
        }
    }

    private fun goBack() = onBackPressed()

    private fun selectFirstOption() = paymentOptionsPresenter.selectPaymentOption(0)

    private fun selectSecondOption() = paymentOptionsPresenter.selectPaymentOption(1)

    private fun selectThirdOption() = paymentOptionsPresenter.selectPaymentOption(2)

    private fun selectFourthOption() = paymentOptionsPresenter.selectPaymentOption(3)

    private fun goBackFromToolbar() = onBackPressed()


    override fun showOptions(options: Array<String>) {
        for ((index, optionView) in txtOptions.withIndex()) {
            // Labels past the end of the list are hidden, and strings beyond the fourth are
            // ignored: with two options, labels 0 and 1 show text and labels 2 and 3 are gone.
            if (options.size >= index + 1) {
                optionView.visibility = View.VISIBLE
                optionView.text = options[index]
            } else {
                optionView.visibility = View.GONE
            }
        }
    }

    override fun updateNavIcon() = applyStatusBarStyle()

    companion object {
        /**
         * Prepare an intent to launch this activity
         * @param context The context
         * @param account The account
         * @return The configured intent
         */
        fun prepareIntent(context: Context, account: Account) =
            Intent(context, PaymentOptionsActivity::class.java).apply {
                // Stored under the key that onCreate checks, so launching without this method
                // fails there.
                val bundle = Bundle().apply {
                    putSerializable("extra_acc", account)
                }
                putExtras(bundle)
            }
    }
}
