/*
 * Shows the confirmation step of a supplier purchase and forwards every user action to an injected
 * presenter, which drives the screen through the MfaView callbacks. All purchase inputs arrive as
 * one serialized PurchaseData extra built by createIntent, and they are handed to the injection
 * module before super.onCreate. The presenter is attached in onResume and detached in onPause,
 * together with the list click listener. When the presenter asks for multi-factor approval,
 * showMfaRequest starts the challenge screen for a result. onActivityResult then pushes the
 * returned outcome into a subject that the presenter reads through mfaResults.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.marketplace.R
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.theme.R as ThemeR
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.widget.styleToolbar
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.util3.getAppComponent
import app.marketplace.view.MfaView
import edgetoedge.applyEdgeToEdgeView
import app.inject.marketplace.ConfirmPurchaseComponent
import app.inject.marketplace.ConfirmPurchaseModule
import intents.openLink
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import javax.inject.Inject
import dashboard2.DashboardCardInteractionBase
import mqui.customview.MqStickyButton
import app.giftcard.BaseCategoryPresenter
import app.util2.isAtLeastAndroid13
import app.diff.ItemListDiffer as ListSmoother
import app.core.applyColorRes as applySystemBarColors

class ConfirmPurchaseActivity : BaseActivity(), MfaView {

  @Inject
  lateinit var confirmPurchasePresenter: BaseCategoryPresenter

  /**
   * Views are looked up lazily, so they are first read only after setContentView in onCreate.
   */
  private val contentView by lazy { findViewById<View>(R.id.content_view) }
  private val itemsRecyclerView by lazy { findViewById<RecyclerView>(R.id.items_recycler_view) }
  private val purchaseButton by lazy { findViewById<MqStickyButton>(R.id.purchase_button) }
  private val loadingView by lazy { findViewById<View>(R.id.loading_view) }

  private val adapter = ItemAdapter()

  /**
   * Starts as Pending and replays the latest value, so a subscriber that arrives late still sees
   * the newest MFA outcome.
   */
  private val mfaResultSubject: BehaviorSubject<MfaRequestResult> = BehaviorSubject.createDefault(
    MfaRequestResult.Pending
  )

  private fun injectDependencies() {
    // API 33 and up use the typed overload; older versions cast with as?. The final cast throws if
    // the extra is missing or of another type.
    val purchaseData = if (isAtLeastAndroid13()) {
      intent.getSerializableExtra(PURCHASE_DATA, PurchaseData::class.java)
    } else {
      intent.getSerializableExtra(PURCHASE_DATA) as? PurchaseData
    } as PurchaseData

    ConfirmPurchaseComponent.builder()
        .setAppComponent(getAppComponent())
        .setDependencies(ConfirmPurchaseModule(
          supplier = purchaseData.supplier,
          supplierProduct = purchaseData.supplierProduct,
          account = purchaseData.account,
          cashbackAccount = purchaseData.cashbackAccount,
          userEmail = purchaseData.userEmail,
          useCash = purchaseData.useCash
        )
      )
        .build()
        .inject(this)
  }

  override fun onResume() {
    super.onResume()
    confirmPurchasePresenter.onAttach(this)
    // Set on resume and removed on pause, so link taps only reach the presenter while it is
    // attached.
    adapter.setOnItemClickListener(object : DashboardCardInteractionBase() {
      override fun onOpenUrl(url: String) {
        confirmPurchasePresenter.loadUrl(url)
      }

      override fun onCopyUrl(url: String) {
        confirmPurchasePresenter.openUrl(url)
      }
    })
  }

  override fun onPause() {
    super.onPause()
    confirmPurchasePresenter.onDetach()
    adapter.removeOnItemClickListener()
  }

  override fun getSmootherImpl(): ListSmoother.UpdateCallback<BaseItem<*, *>> =
    adapter

  override fun setActionText(btnText: String) {
    purchaseButton.primaryLabel = btnText
  }

  override fun getToolbarId(): Int {
    return R.id.toolbar
  }

  override fun hideLoading() {
    purchaseButton.primaryShowSpinner = false
  }

  override fun updateContent(itemList: List<BaseItem<*, *>>) {
    adapter.update(itemList)
  }

  /**
   * finishAffinity ends this activity and those below it in the task with the same affinity, not
   * only this screen.
   */
  override fun close() {
    finishAffinity()
  }

  @Suppress("DEPRECATION")
  override fun navigateBack() {
    // Calls the base back handling directly; calling the overridden onBackPressed here would route
    // back to the presenter again.
    super.onBackPressed()
  }

  override fun showLoading() {
    purchaseButton.primaryShowSpinner = true
  }

  override fun setHeading(title: String) {
    getToolbar()?.title = title
  }

  override fun openInBrowser(url: String) {
    openLink(url)
  }

  override fun shareText(url: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
      .apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
      }
    val chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_chooser_title))
    startActivity(chooserIntent)
  }

  /**
   * Returns the same subject each time, so the presenter sees results pushed later in
   * onActivityResult.
   */
  override fun mfaResults(): BehaviorSubject<MfaRequestResult> {
    return mfaResultSubject
  }

  override fun getTokenContext(): Activity = this

  override fun getActivityId(): String {
    return getString(R.string.mfa_activity_id)
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only results for MFA_REQUEST are used; resultCode is not checked, and a missing intent,
    // extras bundle or result leaves the subject's last value in place.
    if (requestCode == MFA_REQUEST) {
      if (data != null) {
        val extras = data.extras
        if (extras != null) {
          val result = extras.getParcelable<MfaRequestResult>(EXTRAS_RESULT)
          if (result != null) {
            mfaResultSubject.onNext(result)
          }
        }
      }
    }
  }

  override fun showMfaRequest(activityId: String, mfaAction: String) {
    val intent = ValrevanMfaChallengeActivity.createIntent(this, activityId, mfaAction)
    // The request code here is what onActivityResult matches to forward the outcome.
    activityLauncher.startActivityForResult(this, intent, MFA_REQUEST)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    injectDependencies()

    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_confirm_purchase)

    loadingView.applyEdgeToEdgeView()
    contentView.applyInsetsWithListener(bottom = true)

    // Toolbar navigation goes through the overridden onBackPressed, so the presenter decides what
    // back means.
    getToolbar()?.setNavigationOnClickListener {
      onBackPressed()
    }
    getToolbar()?.styleToolbar()

    itemsRecyclerView.apply {
      layoutManager = LinearLayoutManager(this@ConfirmPurchaseActivity).apply {
        orientation = LinearLayoutManager.VERTICAL
      }
      adapter = this@ConfirmPurchaseActivity.adapter
      // Additions and removals animate over 250 ms and moves over 150 ms.
      itemAnimator = DefaultItemAnimator().apply {
        addDuration = 250L
        removeDuration = 250L
        moveDuration = 150L
      }
    }
    MeltaTecSdk.attachView(BcCustomAttribute.bc_purchase_redeem_confirm_button, purchaseButton)
    // A tap on the primary button calls the presenter's onRetry; the button label and spinner are
    // set by the presenter through setActionText, showLoading and hideLoading.
    purchaseButton.setOnPrimaryButtonClickListener {
      confirmPurchasePresenter.onRetry()
    }

    getToolbar()?.let {
      it.setBackgroundColor(ContextCompat.getColor(it.context, ThemeR.color.background))
    }

    applySystemBarColors(ThemeR.color.background, ThemeR.color.background)
  }

  @Suppress("DEPRECATION")
  override fun onBackPressed() {
    confirmPurchasePresenter.onBackPressed()
  }

  /**
   * Carries every input of the purchase as one Serializable extra; cashbackAccount is the only
   * nullable field.
   */
  class PurchaseData(
    val supplier: Supplier,
    val supplierProduct: SupplierProduct,
    val account: Account,
    val cashbackAccount: Account?,
    val userEmail: String,
    val useCash: Boolean
  ) : Serializable

  companion object {
    private const val PURCHASE_DATA = "purchase_data"
    private const val MFA_REQUEST = 123
    private const val EXTRAS_RESULT = "extras_result"

    fun createIntent(
      context: Context,
      supplier: Supplier,
      supplierProduct: SupplierProduct,
      account: Account,
      cashbackAccount: Account?,
      userEmail: String,
      useCash: Boolean
    ): Intent {
      // Wraps the values in PurchaseData under PURCHASE_DATA, the key injectDependencies reads
      // back.
      val bundle = Bundle().apply {
        putSerializable(
          PURCHASE_DATA,
          PurchaseData(
            supplier,
            supplierProduct,
            account,
            cashbackAccount,
            userEmail,
            useCash
          )
        )
      }
      return Intent(context, ConfirmPurchaseActivity::class.java).apply { putExtras(bundle) }
    }
  }
}
