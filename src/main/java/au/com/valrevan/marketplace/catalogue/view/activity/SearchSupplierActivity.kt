/*
 * Shows a searchable two-column grid of suppliers. Each edit in the search field is sent to an
 * injected presenter, which pushes the resulting item list back through updateContent. The first
 * item spans the full grid width as a header, and every later item takes one column. Supplier taps
 * reach the presenter only while the activity is resumed, and the presenter answers through
 * showSupplier, which opens PurchaseActivity for that supplier.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.widget.SearchBarView
import au.com.valrevan.widget.SimpleTextWatcher
import app.marketplace.view.SupplierItemView
import app.decoration.ItemOffsetDecoration
import design.ColorRes
import app.diff.ItemListDiffer
import edgetoedge.applyTo
import core.applyEdgeToEdge as applyColorResNightAware
import app.inject.marketplace.MarketplaceModule
import app.inject.marketplace.SearchSupplierComponent
import javax.inject.Inject
import dashboard2.DashboardGroupInteractionBase
import marketplace.R
import app.giftcard.SupplierSearchPresenter
import app.util3.getAppComponent
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.w1
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.A

class SearchSupplierActivity : BaseActivity(), SupplierItemView {

    val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) }
    val searchBar: SearchBarView by lazy { findViewById(R.id.vSearch) }

    val contentOverlay: View by lazy { findViewById(R.id.contentOverlay) }
    private val adapter = ItemAdapter()

    /**
     * Injected in onCreate before super.onCreate. Unlike the purchase screen, its module takes no
     * screen-specific arguments.
     */
    @Inject
    lateinit var searchSupplierPresenter: SupplierSearchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_supplier)

        contentOverlay.applyTo()
        contentOverlay.applyInsetsWithListener(bottom = true)
        recyclerView.applyInsetsWithListener(top = true)

        // Two spans. HeaderSpanSizeLookup returns 2 for the header, so the two values have to
        // change together.
        val gridLayoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = gridLayoutManager

        recyclerView.adapter = adapter
        val itemAnimation = DefaultItemAnimator().apply {
            A(250)
            w(250)
            x(150)
        }
        recyclerView.itemAnimator = itemAnimation

        // The decoration uses R.dimen.item_offset, the same dimension that getPurchaseCount
        // subtracts from the screen width.
        val itemOffsetDecoration = ItemOffsetDecoration(this, R.dimen.item_offset)
        recyclerView.j(itemOffsetDecoration)

        gridLayoutManager.spanSizeLookup = HeaderSpanSizeLookup()

        // Fires on every change, including clearing the field, and always sends the whole current
        // text rather than only the changed part.
        searchBar.editTextSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchSupplierPresenter.search(s.toString())
            }
        })

        searchBar.imageBack.setOnClickListener { onBackClicked(it) }
        applyColorResNightAware(this, ColorRes.background, ColorRes.background)
    }

    override fun onResume() {
        super.onResume()
        searchSupplierPresenter.onAttach(this)
        // The listener exists only between onResume and onPause, matching the presenter's attach
        // and detach.
        adapter.setOnItemClickListener(object : DashboardGroupInteractionBase() {
            override fun onSupplierSelected(supplier: Supplier, canPurchase: Boolean) {
                searchSupplierPresenter.showSupplier(supplier, canPurchase)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        searchSupplierPresenter.onDetach()
        adapter.removeOnItemClickListener()
    }

    override fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
        return adapter
    }

    private fun injectDependencies() {
        SearchSupplierComponent.builder()
            .setAppComponent(getAppComponent())
            .setDependencies(MarketplaceModule())
            .build()
            .inject(this)
    }

    /**
     * canPurchase is passed unchanged into PurchaseActivity as an intent extra.
     */
    override fun showSupplier(supplier: Supplier, canPurchase: Boolean) {
        val intent = PurchaseActivity.createIntent(this, supplier, canPurchase)

        activityLauncher.startActivity(this, intent)
    }

    /**
     * Returns the width of one grid column in pixels: the screen width minus six item offsets,
     * halved with integer division. For a 1080 px screen with a 12 px offset: 1080 - 24 - 48 =
     * 1008, and 1008 / 2 = 504.
     */
    override fun getPurchaseCount(): Int {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width: Int = (size.x -
                resources.getDimensionPixelOffset(R.dimen.item_offset)*2 ) -
                resources.getDimensionPixelOffset(R.dimen.item_offset)*4
        val columnWidth: Int = width / 2

        return columnWidth
    }

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.update(itemList)
    }

    override fun showItemContent() {
        recyclerView.visibility = View.VISIBLE
    }

    override fun clearSearchResults() {
        recyclerView.w1(0)
    }

    /**
     * Only position 0 is treated as a header, so any header item has to stay first in the list.
     */
    class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        // The first item spans both grid columns.
        override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context) =
            Intent(context, SearchSupplierActivity::class.java)
    }
}
