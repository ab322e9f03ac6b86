/*
 * Base screen that shows items in a RecyclerView and hands clicks to an injected presenter.
 * onCreate injects, builds the component and inflates the layout, then wires the toolbar, layout
 * manager, adapter and animator. The presenter is attached on every resume, when the click
 * listener is also reset, and detached on every pause. The presenter pushes new item lists through
 * updateContent into the single shared adapter.
 */
package app.itemlist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accountlist.AccountListView
import app.accounts4.ClickablePresenter
import app.core.EdgeToEdgeHelper
import app.listeners.OnItemClickListener
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import app.observers.ColorResolver
import app.res.colors.ColorRes
import app.res.ids2.IconIds
import app.res.ids2.ViewIds
import tracing.ClickTracer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject

abstract class ItemListActivity : BaseActivity(), AccountListView{
    /**
     * One adapter for the activity's whole life; updateContent and getSmootherImpl both work with
     * this same object.
     */
    private val itemAdapter = ItemAdapter()
    /**
     * First read in onCreate after setContentView; reading it earlier would look the view up
     * before the layout exists.
     */
    val recyclerView: RecyclerView by lazy { findViewById(ViewIds.recyclerView) }
    private lateinit var linearLayoutManager: RecyclerView.LayoutManager
    @Inject
    lateinit var presenter: ClickablePresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and component setup run before super.onCreate, so the presenter field is
        // filled before the base activity's onCreate runs.
        injectDependencies()
        setupComponent()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)

        getToolbar()?.let { toolbar ->
            toolbar.setNavigationIcon(IconIds.navigationIcon)
            toolbar.navigationIcon?.setTint(ColorResolver.getColor(this, ColorRes.navigationIconTint))
            toolbar.setNavigationOnClickListener { view -> onNavigationClicked(view) }
        }

        linearLayoutManager = LinearLayoutManager(this).apply {
            if (this is LinearLayoutManager) P2(1)
        }

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = itemAdapter
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            A(250L)
            w(250L)
            x(150L)
        }
        EdgeToEdgeHelper.applyColorRes(this, ColorRes.edgeToEdgeColor)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        // Replaced on every resume; it forwards the clicked adapter position unchanged to the
        // presenter.
        itemAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(position: Int) {
                presenter.onClick(position)
            }
        })
    }

    override fun onLoadingStarted() {

    }

    override fun onLoadingFinished() {
    }

    override fun getSmootherImpl() = itemAdapter

    override fun navigateBack() {
        // Back navigation requested by the presenter simply finishes the activity.
        finish()
    }

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
       itemAdapter.update(itemList)
    }

    /**
     * Called right after injectDependencies and before super.onCreate.
     */
    abstract fun setupComponent()

    /**
     * Runs first in onCreate, before setupComponent builds the screen's component.
     */
    abstract fun injectDependencies()

    // Navigation clicks are reported to the click tracer around the back navigation.
    private fun onNavigationClicked(view: View) {
        ClickTracer.onClickEnter(view)
        // The finally block keeps the tracer's enter and exit calls paired even if onBackPressed
        // throws.
        try {
            onBackPressed()
        } finally {
            ClickTracer.onClickExit()
        }
    }




    companion object {
    }
}
