/*
 * Hosts the add-card-to-Google-Pay flow as the view for CardPinPresenter. The presenter is
 * injected for the card id taken from the launching intent, attached in onResume and detached in
 * onPause. The presenter calls back into this class to show progress, a set-PIN dialog, a bottom
 * sheet of in-app cards, card details or to finish. Dialog button presses come back through
 * ActionDialogFragment.Callback keyed by request code, and sheet selections or cancels are
 * forwarded to the presenter. Both back and finishScreen release the launcher; back also reports
 * RESULT_OK.
 */
package au.com.valrevan.cards.view.activity

import accountutil.AccountLabels.maskedAccountNumber
import app.cardpin.CardPinPresenter
import cards.R
import app.observers.ColorResolver
import app.activation.di.CardIdPresenterFactory
import app.activation.di.AddToAndroidPayComponent
import app.dialog.ActionDialogFragment
import disposables.DisposableResource
import app.util3.getAppComponent
import app.mvp.view.CardActionView
import palette.R as PaletteR
import resources.R as SharedR
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.view.putRedirectDashboardOnSessionExpire
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import javax.inject.Inject

class AddToAndroidPayTransparentActivity : BaseActivity(), CardActionView, ActionDialogFragment.Callback, InsetsAwareView {

    @Inject
    lateinit var presenter: CardPinPresenter

    /**
     * Resolved lazily, so it must not be read before setContentView runs in onCreate.
     */
    val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.addInAppProgress) }

    /**
     * Builds the injection component with the given card id and injects the presenter into this
     * activity. The presenter cannot be used before this runs.
     */
    private fun requestInAppCards(cardId: String?) = AddToAndroidPayComponent.builder().appComponent(getAppComponent(this)).paymentModule(
        CardIdPresenterFactory(cardId)
    ).build().inject(this)

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The dialog is non-cancelable and uses request code 10, so its buttons arrive in onLeftAction
     * and onRightAction.
     */
    override fun showLoading() {
        ActionDialogFragment.create(
            ActionDialogFragment.ActionDialogData(
                txtTitleRes = SharedR.string.set_pin_title,
                overrideTxtColorActionLeftWith = PaletteR.color.set_pin_dialog_accent,
                txtMessageRes = SharedR.string.set_pin_description,
                txtActionRightRes = SharedR.string.set_pin,
                txtActionLeftRes = SharedR.string.cancel,
                imgRes = SharedR.drawable.set_pin_illustration,
                requestCode = 10
            )
        ).apply { isCancelable = false }.show(supportFragmentManager, "setPin")
    }

    override fun showInAppCards(list: List<InAppCard>) {
        val controller = BottomSheetController()

        // Each sheet item's id is its list index, which lets onSheetSelected find the card again
        // with list[sheetId]. Dismissing the sheet without a choice calls
        // presenter.onPinEntryStarted.
        controller.show(
            activity = this,
            title = getString(SharedR.string.select_primary_device_card),
            sheetModelList = list.mapIndexed { index, inAppCard ->
                val maskedCardNumber = maskedAccountNumber(inAppCard.card.cardNumber, AccountType.CREDIT_CARD)
                val cardLabel = inAppCard.card.productName + " $maskedCardNumber"
                // Cards that meet the push-provisioning condition are described as instantly
                // addable. The others tell the user the physical card is needed.
                val cardSupportText = if (InAppCard.CONDITION_ADD_TO_ANDROID_PAY_VIA_PUSH_PROVSIONING(inAppCard)) {
                    "Add instantly"
                } else {
                    "You will need your physical card handy"
                }
                BaseBottomSheetItem(
                    id = index,
                    title = cardLabel,
                    desc = cardSupportText,
                    descColor = PaletteR.color.sheet_item_description,
                    gravity = 17
                )
            },
            cancelListener = { _ -> presenter.onPinEntryStarted() },
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(sheetId: Int) {
                    controller.dismissSheet()
                    presenter.onCardProvisioned(list[sheetId])
                }
            }
        )
    }

    /**
     * With no cards to show, the activity closes the same way as back, reporting RESULT_OK.
     */
    override fun showEmptyState() {
        onBackPressed()
    }

    /**
     * If starting the package's launch intent throws, the Play Store page for that package is
     * opened instead.
     */
    override fun openApp(packageName: String) {
        try {
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
        } catch (e: Exception) {
            openPlayStore(packageName)
        }
    }

    /**
     * Only request code 10, the set-PIN dialog's left button, is handled; any other code throws.
     */
    override fun onLeftAction(requestCode: Int) {
        when (requestCode) {
            10 -> presenter.onAndroidPayCancelled()
            else -> throw UnsupportedOperationException("Request code $requestCode not handled yet!")
        }
    }

    override fun showCardDetails(card: Card) {
        activityLauncher.startActivity(this, SetCardPinActivity.createIntent(this, card))
    }

    /**
     * For right buttons, code 10 starts the flow and code 11 completes it; any other code throws.
     */
    override fun onRightAction(requestCode: Int) {
        when (requestCode) {
            10 -> presenter.onAndroidPayStarted()
            11 -> presenter.onAndroidPayComplete()
            else -> throw UnsupportedOperationException("Request code $requestCode not handled yet!")
        }
    }

    override fun hideProgressDialog() {
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * Only request code 1298 is handled. RESULT_OK goes to presenter.onPinEntryCancelled,
     * RESULT_CANCELED closes as back does, and other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1298 -> when (resultCode) {
                RESULT_OK -> presenter.onPinEntryCancelled()
                RESULT_CANCELED -> onBackPressed()
            }
        }
    }

    /**
     * Sets RESULT_OK on every path that reaches here, including showEmptyState and a cancelled
     * 1298 result.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finishAndReleaseLauncher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the presenter exists before super.onCreate and before onResume
        // attaches it. A missing extra passes null as the card id.
        requestInAppCards(intent?.extras?.getString("cardId"))
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_to_android_pay_transparent)
        // The progress bar must already be inflated here, because its lazy lookup runs on first
        // access.
        progressBar.indeterminateDrawable.setColorFilter(ColorResolver.getColor(this, PaletteR.color.progress_indicator), PorterDuff.Mode.SRC_IN)
    }

    override fun onPause() {
        super.onPause()
        // Detaching on every pause and reattaching in onResume limits presenter callbacks to the
        // time the activity is in the foreground.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun showProgressDialog(message: String?, vararg disposable: DisposableResource) {
        progressBar.visibility = View.VISIBLE
    }

    override fun getActivity(): Activity = this

    override fun finishScreen() {
        finishAndReleaseLauncher()
    }

    companion object {
        fun createIntent(context: Context, cardId: String?): Intent =
            Intent(context, AddToAndroidPayTransparentActivity::class.java)
                .apply {
                    // The card id extra is only added when non-null, which matches the nullable
                    // read in onCreate.
                    if (cardId != null) putExtra("cardId", cardId)
                    putRedirectDashboardOnSessionExpire(context)
                }
    }
}
