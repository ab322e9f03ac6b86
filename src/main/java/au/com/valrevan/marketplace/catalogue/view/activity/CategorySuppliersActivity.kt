/*
 * Shows the suppliers of one category in a two-column grid and hands taps to an injected
 * presenter. The category string comes from the launch intent and is passed into the injection
 * module, so the intent must carry it before onCreate runs. The presenter is attached in
 * loadContent and detached in stopObserving. A tapped supplier goes to the presenter, and
 * showSupplier opens the purchase screen with that supplier.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.design.R as DesignR
import au.com.valrevan.marketplace.R
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.theme.R as ThemeR
import au.com.valrevan.view.ListBaseActivity
import app.util3.getAppComponent
import app.marketplace.view.SupplierDetailView
import app.decoration.ItemOffsetDecoration
import app.inject.marketplace.CategoryModule
import app.inject.marketplace.CategorySuppliersComponent
import javax.inject.Inject
import dashboard2.DashboardItemInteractionBase
import app.giftcard.CataloguePresenterBase
import app.core.applyColorRes as applySystemBarColors

class CategorySuppliersActivity : ListBaseActivity(), SupplierDetailView {

  @Inject
  lateinit var categorySuppliersPresenter: CataloguePresenterBase

  private fun injectDependencies() {
    // Builds a component scoped to this category; getCategory throws if the intent lacks the
    // extra.
    CategorySuppliersComponent.builder()
        .setAppComponent(getAppComponent())
        .setDependencies(CategoryModule(getCategory()))
        .build()
        .inject(this)
  }

  override fun createLayoutManager(): RecyclerView.LayoutManager =
      GridLayoutManager(this, 2)

  /**
   * No-op: the spacing decoration is added in onCreate instead.
   */
  override fun setupItemDecoration() = Unit

  override fun startObserving() {
    adapter.setOnItemClickListener(object : DashboardItemInteractionBase() {
      override fun onSupplierSelected(supplier: Supplier, canPurchase: Boolean) {
        categorySuppliersPresenter.onSupplierSelected(supplier, canPurchase)
      }
    })
  }

  override fun stopObserving() =
      categorySuppliersPresenter.onDetach()

  override fun hideContent() = Unit

  override fun loadContent() =
      categorySuppliersPresenter.onAttach(this)

  override fun showSupplier(supplier: Supplier, canPurchase: Boolean) {
    activityLauncher.startActivity(this, PurchaseActivity.createIntent(this, supplier, canPurchase))
  }

  // Width left for each card of the two-column grid once spacing is taken off.
  override fun getPurchaseCount(): Int {

    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val display = windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)

    // Example: with item_spacing at 8 px on a 1080 px wide display, gaps are 16 and margins 32,
    // leaving 1032, so each card gets 516; an odd remainder is dropped by integer division.
    val horizontalGaps = resources.getDimensionPixelOffset(R.dimen.item_spacing) * 2
    val cardMarginSpacing = resources.getDimensionPixelOffset(R.dimen.item_spacing) * 4
    val availableWidth = size.x - cardMarginSpacing - horizontalGaps

    return availableWidth / 2
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate so the lateinit presenter is already set when
    // base-class setup runs.
    injectDependencies()

    super.onCreate(savedInstanceState)

    val decoration = ItemOffsetDecoration(this, R.dimen.item_spacing)
    recyclerView.addItemDecoration(decoration)

    val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.item_spacing)
    val verticalPadding = resources.getDimensionPixelOffset(DesignR.dimen.list_vertical_padding)
    recyclerView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

    // Pull-to-refresh is turned off for this list.
    swipeRefreshLayout.isEnabled = false

    applySystemBarColors(ThemeR.color.background)
  }

  fun getCategory(): String {
    return intent.getStringExtra(CATEGORY)!!
  }

  companion object {
    private const val CATEGORY: String = "category"

    fun createIntent(context: Context, category: String): Intent {
      // The category goes in as a Serializable; getCategory reads it back with getStringExtra,
      // which works because the stored value is a String.
      val bundle = Bundle().apply { putSerializable(CATEGORY, category) }
      return Intent(context, CategorySuppliersActivity::class.java).apply { putExtras(bundle) }
    }
  }
}
