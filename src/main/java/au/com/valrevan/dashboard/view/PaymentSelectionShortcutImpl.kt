/*
 * Shows a payment shortcut as an extended floating action button that starts at zero scale. It
 * also builds the payment bottom sheet and forwards each option chosen there to a registered
 * FabActionListener. A tap on the button only asks the injected CardPresenter for data. The sheet
 * itself is built when setFabsVisibility or updateFabVisibilities is called. isSheetVisible is the
 * shared flag: it turns true when a sheet is built, false when the sheet's dismiss callback or
 * close() runs, and showBar, isBarShown and the close runnable all read it. hideBar attaches the
 * presenter and scales the button in, while showBar detaches it and either acts on the open sheet
 * or scales the button out.
 */
package au.com.valrevan.dashboard.view

import theme.ColorRes
import tracing.ClickTracer
import app.analytics5.ScreenTracker
import app.analytics5.Screen
import app.dashboard.di2.PayToModule
import app.dashboard.di2.PaymentSelectionComponent
import app.dashboard.presenter.CardPresenter
import app.dashboard5.DashboardView
import app.loyalty.reward.PaymentBottomSheet
import app.loyalty.reward.PaymentBottomSheetFragment
import app.observers.ColorResolver
import app.resources5.ResourceIds
import app.ui.binding.FabBinding
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder
import androidx.fragment.app.Ga
import androidx.fragment.app.jd
import androidx.appcompat.app.s
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import dashboard4.MessageBarView

class PaymentSelectionShortcutImpl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs), MessageBarView, DashboardView {

    /**
     * Lazy, so binding is read only on first use, which happens after initViews has assigned it;
     * earlier access would throw UninitializedPropertyAccessException.
     */
    private val mainFab by lazy { binding.floatingActionButton }
    private val coordinatorLayout by lazy { binding.coordinatorLayout }

    private lateinit var binding: FabBinding
    /**
     * Receives every forwarded sheet option; it stays null until setOnClickAction, and after
     * hideFab clears it each option click is dropped.
     */
    private var onClickAction: MessageBarView.FabActionListener? = null
    private var closeRunnable: Runnable? = null
    /**
     * Holds the most recently built sheet; every visibility and badge setter below reaches only
     * this instance.
     */
    private var paymentBottomSheet: PaymentBottomSheetFragment? = null
    private var isSheetVisible: Boolean = false

    @Inject
    lateinit var paymentSelectionShortcutPresenter: CardPresenter

    init {
        initViews()
    }

    private fun initViews() {
        // Closes the sheet only if it is still marked visible.
        closeRunnable = Runnable {
            if (isSheetVisible) {
                close()
            }
        }

        // Must run before resetFabScale and the tint step, because both read the button through
        // binding.
        binding = FabBinding.inflate(LayoutInflater.from(context), this, true)
        // Injection needs the host activity, so building this view fails unless its context is a
        // BaseActivity or a single wrapper around one.
        PaymentSelectionComponent
            .builder()
            .appComponent(getBaseActivity().getAppComponent())
            .payToModule(PayToModule())
            .build().injectShortcut(this)

        // The button stays invisible at scale 0 until showMainFabAnimated scales it to 1.
        resetFabScale()

        // SRC_IN makes the resolved colour replace the icon's colours while keeping the icon's
        // shape from its alpha.
        mainFab.icon.setColorFilter(
            ColorResolver.resolveColor(
                mainFab.context,
                ColorRes.iconTint
            ),
            PorterDuff.Mode.SRC_IN
        )

        binding.floatingActionButton.setOnClickListener {
            // The click handling is wrapped in tracer start/stop calls
            ClickTracer.start(it)
            // The finally block makes the tracer stop even if the presenter throws.
            try {
                onFabClickTraced(it)
            } finally {
                ClickTracer.stop()
            }
        }
    }

    private fun resetFabScale() {
        mainFab.scaleX = 0f
        mainFab.scaleY = 0f
    }

    private fun onFabClickTraced(view: View?) {
        paymentSelectionShortcutPresenter.onDataRequested()
    }

    /**
     * Unwraps only one ContextWrapper level: a theme wrapper around the activity works, but a
     * doubly wrapped or non-wrapper context throws ClassCastException.
     */
    private fun getBaseActivity(): BaseActivity {
        return (if (context is BaseActivity) {
            context
        } else {
            (context as ContextWrapper).baseContext
        }) as BaseActivity
    }

    override fun setFabsVisibility(
        showExternalPay: Boolean, showInternalPay: Boolean, showMarketplace: Boolean
    ) {
        // The onDismissListener passed below clears this flag again.
        isSheetVisible = true
        // Every option callback passes null, so the listener never receives a source view.
        paymentBottomSheet = PaymentBottomSheetFragment.newInstance(
            showExternalPay = showExternalPay,
            showInternalPay = showInternalPay,
            showMarketplace = showMarketplace,
            onExternalTransferClicked = {
                reportClickTransferFunds(null)
            },
            onInternalTransferClicked = {
                reportClickInternalTransfer(null)
            },
            onMarketPlaceClicked = {
                reportClickMarketplace(null)
            },
            onDismissListener = {
                isSheetVisible = false
            }
        )
        paymentBottomSheet?.jd(getBaseActivity().supportFragmentManager, "PaymentBottomSheet")
        // Once the sheet has been handed to the fragment manager, the listener is told
        // onFabDismiss and the analytics screen becomes the payment options screen.
        this.onClickAction?.onFabDismiss()
        ScreenTracker.setContext(Screen.m_payment_options)
    }

    override fun updateFabVisibilities(
        showExternalPay: Boolean,
        showInternalPay: Boolean,
        showMarketplace: Boolean,
        showPayeesAndBillers: Boolean,
        showScheduledPayments: Boolean,
        showPaymentAgreements: Boolean,
        paymentAgreementsCount: Int?
    ) {
        isSheetVisible = true
        // Follows the same steps as setFabsVisibility, but also passes payees, scheduled-payment
        // and agreement options and a badge count that may be null.
        paymentBottomSheet = PaymentBottomSheet.newInstance(
            showExternalPay = showExternalPay,
            showInternalPay = showInternalPay,
            showMarketplace = showMarketplace,
            showScheduledPayments = showScheduledPayments,
            showPaymentAgreements = showPaymentAgreements,
            showPayeesAndBillers = showPayeesAndBillers,
            paymentAgreementsCount = paymentAgreementsCount,
            onExternalTransferClicked = {
                reportClickTransferFunds(null)
            },
            onInternalTransferClicked = {
                reportClickInternalTransfer(null)
            },
            onMarketPlaceClicked = {
                reportClickMarketplace(null)
            },
            onScheduledPaymentsClicked = {
                onClickScheduledPayments(null)
            },
            onPaymentAgreementsClicked = {
                onClickPaymentAgreements(null)
            },
            onDismissListener = {
                isSheetVisible = false
            },
            onPayeesAndBillersClicked = {
                onPayeesAndBillersClicked(null)
            }
        )
        paymentBottomSheet?.jd(getBaseActivity().supportFragmentManager, "PaymentBottomSheet")
        this.onClickAction?.onFabDismiss()
        ScreenTracker.setContext(Screen.m_payment_options)
    }

    /**
     * Option-to-listener mapping: payees go to onFabAdd, external to onFabEdit, internal to
     * onFabPrimary, marketplace to onFabRefresh, scheduled to onFabDelete and agreements to
     * onFabShare.
     */
    override fun onPayeesAndBillersClicked(view: View?) {
        onClickAction?.onFabAdd(view)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes any pending close runnable so it cannot run against a detached view.
        removeCallbacks(closeRunnable)
    }

    fun setBackground(bitmap: Bitmap) {
    }

    override fun reportClickTransferFunds(view: View?) {
        onClickAction?.onFabEdit(view)
    }

    override fun reportClickInternalTransfer(view: View?) {
        onClickAction?.onFabPrimary(view)
    }

    override fun reportClickMarketplace(view: View?) {
        onClickAction?.onFabRefresh(view)
    }

    override fun onClickScheduledPayments(view: View?) {
        onClickAction?.onFabDelete(view)
    }

    override fun onClickPaymentAgreements(view: View?) {
        onClickAction?.onFabShare(view)
    }

    /**
     * Before any sheet exists, this and the other sheet setters do nothing because of the safe
     * call.
     */
    override fun setPaymentAgreementsCount(count: Int?) {
        paymentBottomSheet?.onBadgeCountChanged(count)
    }

    override fun setPaymentAgreementsVisibility(isVisible: Boolean) {
        paymentBottomSheet?.onAgreementsVisibilityChanged(isVisible)
    }

    override fun setScheduledPaymentsVisibility(isVisible: Boolean) {
        paymentBottomSheet?.onInternalVisibilityChanged(isVisible)
    }

    override fun setCanInternalTransferFab(isVisible: Boolean) {
        paymentBottomSheet?.setInternalTransfersVisibility(isVisible)
    }

    override fun setCanTransferFundsFab(isVisible: Boolean) {
        paymentBottomSheet?.setExternalPayeesVisibility(isVisible)
    }

    override fun setMarketplaceFab(isVisible: Boolean) {
        paymentBottomSheet?.setMarketplaceVisibility(isVisible)
    }

    override fun setOnClickAction(onClickAction: MessageBarView.FabActionListener) {
        this.onClickAction = onClickAction
    }

    override fun close() {
        // The flag is cleared even when no sheet has been built.
        isSheetVisible = false
        paymentBottomSheet?.Ga()
    }

    override fun dismissBar() {
        // Extends only a shrunk button; resetBar does the reverse.
        if (!mainFab.isExtended) {
            mainFab.extend()
        }
    }

    override fun hideFab() {
        this.onClickAction = null
    }

    override fun hideBar() {
        // Attaches the presenter, then scales the button to full size over 150 ms after a 500 ms
        // delay.
        paymentSelectionShortcutPresenter.onAttach(this)
        showMainFabAnimated(FAB_SCALE_DURATION.toLong())
    }

    override fun resetBar() {
        if (mainFab.isExtended) {
            mainFab.shrink()
        }
    }

    override fun showBar() {
        // With a sheet open, the button keeps its current scale; otherwise it shrinks to 0 over
        // 150 ms.
        paymentSelectionShortcutPresenter.onDetach()
        if (isSheetVisible) {
            paymentBottomSheet?.Ga()
        } else {
            hideMainFab(FAB_SCALE_DURATION)
        }
    }

    override fun isBarShown(): Boolean {
        return isSheetVisible
    }

    override fun showErrorMessage(error: Int) {
        val builder = createDialogBuilder(getContext())
        // The title is a fixed string, while the message comes from the error resource id.
        builder.setTitle("Error")
        builder.setMessage(error)

        builder.setPositiveButton(getContext().getResources().getString(ResourceIds.dismissLabel),
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
        val dialog = builder.create()
        // Link handling is set after show(), when the dialog's message view can be found; if that
        // view is not a TextView, the safe cast skips this step.
        dialog.show()
        (dialog.findViewById<View>(android.R.id.message) as? TextView)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

    override fun showMessage(message: String, action: String, onClickListener: OnClickListener) {
        // The snackbar is anchored to the coordinator layout from the binding and uses themed
        // background and text colours.
        val snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(
            ColorResolver.resolveColor(
                context,
                ColorRes.snackbarBackground
            )
        )
        snackbar.setTextColor(ColorResolver.resolveColor(context, ColorRes.snackbarText))
        if (action != null && onClickListener != null) {
            // The action button gets its own themed text colour.
            snackbar.setAction(action, onClickListener)
            snackbar.setActionTextColor(
                ColorResolver.resolveColor(
                    context,
                    ColorRes.snackbarActionText
                )
            )
        }
        snackbar.show()
    }

    fun hideMainFab(duration: Int) {
        // Starts with no delay, unlike showMainFabAnimated.
        mainFab.animate().scaleX(0f).scaleY(0f).setDuration(duration.toLong())
    }

    fun showMainFabAnimated(duration: Long) {
        // The 500 ms start delay means a scale-in requested just before a scale-out can still be
        // waiting when the scale-out begins.
        mainFab.animate().scaleX(1f).scaleY(1f).setDuration(duration).setStartDelay(500)
    }

    val floatingActionButton: ExtendedFloatingActionButton
        get() = mainFab

    override fun getStringArray(id: Int): Array<String> {
        return this.resources.getStringArray(id);
    }

    override fun getResourceString(res: Int, vararg formArgs: Any): String {
        return this.resources.getString(res, *formArgs);
    }

    override fun getResourceString(res: Int): String {
        return this.resources.getString(res);
    }

    override fun getQuantityString(res: Int, quantity: Int): String {
        return this.resources.getQuantityString(res, quantity)
    }

    override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String {
        return this.resources.getQuantityString(res, quantity, *args)
    }

    companion object {
        /**
         * Both the scale-in and the scale-out use this 150 ms length.
         */
        private const val FAB_SCALE_DURATION: Int = 150
    }
}
