/*
 * Hosts the purchase screen for one supplier. The supplier and a purchase flag arrive as intent
 * extras and feed a per-screen injection module. An injected presenter then drives the UI through
 * the PurchaseView callbacks and pushes item lists back into a shared ItemAdapter through
 * updateContent. List taps reach the presenter only between onResume and onPause. The account
 * picker is launched after a posted delay, and its answer returns through onActivityResult to the
 * presenter, while confirmation hands every chosen value to a separate confirm screen. Presenter
 * state is saved and restored alongside the activity's own instance state.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.marketplace.catalogue.view.holder.EnterAmountPurchaseViewHolder
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.widget.styleToolbar
import app.compat.isAtLeastAndroid13
import app.marketplace.view.PurchaseView
import design.ColorRes
import app.diff.ItemListDiffer
import edgetoedge.applyTo
import core.applyEdgeToEdge as applyColorResNightAware
import extensions.ensureHttp
import app.dashboard.feature.FeatureFlag
import app.inject.marketplace.PurchaseComponent
import app.inject.marketplace.PurchaseModule
import intents.openLink
import java.math.BigDecimal
import javax.inject.Inject
import dashboard2.SupplierCardsInteractionBase
import logging.Logger2
import marketplace.R
import mqui.customview.MqStickyButton
import app.giftcard.ProductEntryPresenter
import app.resources5.TransitionAnim
import util.closeKeyboard
import app.util3.getAppComponent
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.P2

class PurchaseActivity : BaseActivity(), PurchaseView {
    /**
     * Assigned by injectDependencies in onCreate, so it cannot be used before that call has run.
     */
    @Inject
    lateinit var purchasePresenter: ProductEntryPresenter

    /**
     * These views are looked up lazily, so none may be touched before setContentView in onCreate.
     */
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) }
    private val dimOverlay: View by lazy { findViewById(R.id.contentOverlay) }
    private val stickyButton: MqStickyButton by lazy { findViewById(R.id.btnPurchasePrimary) }
    /**
     * One adapter serves the whole activity lifetime, and getSmootherImpl also returns it as the
     * diff update callback.
     */
    private val adapter = ItemAdapter()

    private val bannerView: View by lazy { findViewById(R.id.informationBannerView) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter exists before the base class or a
        // later restore can reach it. The module reads the launching intent's extras, which are
        // already available at this point.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)

        dimOverlay.applyTo()
        bannerView.applyInsetsWithListener(bottom = true)

        getToolbar()?.setNavigationOnClickListener { onBackClicked(it) }
        getToolbar()?.styleToolbar()
        setupRecyclerView()
        // Registers the sticky purchase button with the analytics SDK under a custom attribute.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_purchase_button, stickyButton)

        stickyButton.setOnPrimaryButtonClickListener { onPrimaryButtonClicked(view = it) }

        applyColorResNightAware(this, ColorRes.background, ColorRes.background)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached and the list listener installed only while the activity is
        // resumed. onPause undoes both, so list taps never reach a detached presenter.
        purchasePresenter.onAttach(this)
        adapter.setOnItemClickListener(object : SupplierCardsInteractionBase() {
            override fun onClickClearSearch() {
                purchasePresenter.confirm()
            }

            override fun onPurchaseTypeTabChanged(tabPosition: Int) {
                purchasePresenter.selectAt(tabPosition)
            }

            override fun onClickSupplierCard(productValue: BigDecimal) {
                purchasePresenter.enterProductValue(productValue)
            }

            override fun onAmountEntered(amountEntered: BigDecimal?) {
                purchasePresenter.enterAmount(amountEntered)
            }

            override fun onCashbackAccountClicked(adapterPosition: Int, cashbackAccount: Boolean) {
                purchasePresenter.selectAccountAt(adapterPosition, cashbackAccount)
            }

            override fun onUrlClick(url: String) {
                purchasePresenter.openTerms(url)
            }

            override fun onClickCustomSupplierCard() {
                purchasePresenter.onPurchase()
            }
        }
        )
        // Sets the analytics screen context on every resume, so it is set again after returning
        // from a child screen.
        MeltaTecSdk.setContext(Screen.m_marketplace_card_details_purchase)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate and onStart, so the injected presenter already exists when it
        // restores its state.
        purchasePresenter.restoreInstanceState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        purchasePresenter.onDetach()
        adapter.removeOnItemClickListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state goes into the same bundle the framework saves, and
        // onRestoreInstanceState reads it back from there.
        purchasePresenter.saveInstanceState(outState)
    }

    /**
     * Returning the adapter means list diffs from the differ are applied straight to it.
     */
    override fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
        return adapter
    }

    /**
     * MVP VIEW METHODS
     */

    override fun showConfirmation(
        supplier: Supplier,
        supplierProduct: SupplierProduct,
        account: Account,
        cashbackAccount: Account?,
        userEmail: String,
        useCash: Boolean
    ) {
        val intent =
            ConfirmPurchaseActivity.createIntent(this, supplier, supplierProduct, account, cashbackAccount, userEmail, useCash)
        activityLauncher.startActivity(this, intent)
    }

    override fun getToolbarId() = R.id.toolbar
    override fun setTitle(title: String) {
        getToolbar()?.setTitle(title)
    }

    override fun setActionText(btnText: String) {
        stickyButton.primaryLabel = btnText
    }

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.update(itemList)
    }

    /**
     * Fades the overlay to 20% opacity; setupView fades it back to full opacity.
     */
    override fun onItemReplaced() {
        dimOverlay.animate()
            .alpha(0.2f)
    }

    override fun setupView() {
        dimOverlay.animate()
            .alpha(1.0f)
    }

    /**
     * Does nothing when the row at position is not laid out or is not an amount-entry holder.
     */
    override fun clearFocus(position: Int) {
        (recyclerView.findViewHolderForAdapterPosition(position) as? EnterAmountPurchaseViewHolder)?.txtSearch?.clearFocus()
    }

    override fun hideKeyboard(delayMs: Int) {
        closeKeyboard(null)
    }

    /**
     * CLICK LISTENERS
     */

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onPrimaryButtonClicked(view: View) {
        purchasePresenter.clearAmount()
    }

    override fun openUrl(url: String) {
        openLink(this, url.ensureHttp())
    }

    override fun showAccountPicker(
        position: Int,
        accountId: String,
        showCashAccount: Boolean,
        cashbackAccount: Boolean,
        withDelayMs: Long
    ) {
        // The launch is posted to the main handler and runs after withDelayMs. The row's screen
        // position is measured only when the launch runs, not when the presenter asks for it.
        mainHandler.postDelayed({
            launchAccountSelection(position, accountId, showCashAccount, cashbackAccount)
        }, withDelayMs)
    }

    private fun launchAccountSelection(
        position: Int,
        accountId: String,
        showCashAccount: Boolean,
        cashbackAccount: Boolean
    ) {
        // Vertical screen coordinate of the chosen row, handed to the picker; it is 0 when the row
        // is not currently laid out.
        val contextY = getItemTopOnScreen(position)
        val intent =
            AccountSelectionActivity.createIntent(this, accountId, contextY, showCashAccount, cashbackAccount)
        // The transition is registered under the picker's class name before the start call, so it
        // is in place for this launch.
        activityLauncher.registerActivityAnimation(
            AccountSelectionActivity::class.java.name,
            TransitionAnim.BackwardTransition()
        )
        // The result comes back in onActivityResult under REQUEST_ACCOUNT_SELECTION.
        activityLauncher.startActivityForResult(this, intent, REQUEST_ACCOUNT_SELECTION)
    }

    /**
     * Asks the layout manager rather than the adapter, so a row scrolled off screen gives null and
     * the 0 fallback. For a row whose top sits 640 px below the screen top, location becomes [x,
     * 640] and 640 is returned.
     */
    private fun getItemTopOnScreen(position: Int): Int {
        val view = recyclerView.layoutManager?.findViewByPosition(position)
        return if (view != null) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            Logger2.tag("PurchaseActivity").d(
                "onItemRangeChanged at %d with w:%d and h:%d:",
                position,
                view.width,
                view.height
            )
            location[1]
        } else {
            Logger2.tag("PurchaseActivity").d("onItemRangeChanged: null")
            0
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this).apply {
            P2(LinearLayoutManager.VERTICAL)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val itemAnimation = DefaultItemAnimator().apply {
            A(250)
            w(250)
            x(250)
        }
        recyclerView.itemAnimator = itemAnimation
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both OK and cancelled results are forwarded. On cancel the data intent may be null,
        // which gives a null accountId and a false cashback flag to the presenter.
        if (requestCode == REQUEST_ACCOUNT_SELECTION && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            val accountId = data?.getStringExtra("account_id")
            val cashbackAccount = data?.getBooleanExtra("is_cashback_account", false) ?: false
            purchasePresenter.selectAccount(accountId, cashbackAccount)
        }
    }

    private fun injectDependencies() {
        PurchaseComponent.builder()
            .setAppComponent(getAppComponent())
            .setDependencies(
                PurchaseModule(
                    supplier = getSupplier(),
                    canPurchase = canPurchase(),
                    featureFlagNameCustomAmount = FeatureFlag.MARKETPLACE_CUSTOM.flagName
                )
            )
            .build()
            .inject(this)
    }

    override fun setActionEnabled(isEnabled: Boolean) {
        stickyButton.primaryEnabled = isEnabled
    }

    /**
     * Returns false when the launching intent has no flag. The key must match the one written in
     * createIntent.
     */
    fun canPurchase(): Boolean = intent.getBooleanExtra("can_purchase", false)
    /**
     * Android 13 and later use the typed overload, and older versions use the deprecated untyped
     * call with a safe cast. The final cast requires a Supplier extra to be present, and
     * createIntent always writes one.
     */
    fun getSupplier(): Supplier = if (isAtLeastAndroid13) {
        intent.getSerializableExtra(EXTRA_SUPPLIER, Supplier::class.java)
    } else {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra(EXTRA_SUPPLIER) as? Supplier
    } as Supplier

    companion object {
        /**
         * Request code for the account picker, matched in onActivityResult.
         */
        private const val REQUEST_ACCOUNT_SELECTION = 200
        private const val EXTRA_SUPPLIER = "supplier"

        /**
         * Writes both extras read by getSupplier and canPurchase. The supplier travels as a
         * Serializable in the bundle.
         */
        fun createIntent(context: Context, supplier: Supplier, canPurchase: Boolean): Intent =
            Intent(context, PurchaseActivity::class.java).putExtras(
                Bundle().apply {
                    putSerializable(EXTRA_SUPPLIER, supplier)
                    putBoolean("can_purchase", canPurchase)
                }
            )
    }
}
