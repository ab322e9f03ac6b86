/*
 * Shows a list of external assets under a header that holds the net position and an
 * available-funds label, driven by an injected NetPositionPresenter. onCreate injects the
 * presenter, inflates the binding and wires the RecyclerView to a single ItemAdapter. onResume
 * attaches the presenter and a click listener that forwards row positions to it, and onPause
 * removes both. The presenter calls back through the TelraRioView methods to fill in text, replace
 * or patch adapter items, show toasts or a retry snackbar, and set the background bitmap. Whenever
 * the app bar reports a new height, applyWindowInsets recomputes the paddings, margins and sizes
 * of the header, refresh layout, slide view and wrapper.
 */
package au.com.valrevan.assets.view.activity

import tracing.ClickTracer

import app.telrario.view.TelraRioView
import app.di4.ExternalAssetsComponent
import app.di4.ExternalAssetsModule
import res.R
import app.listeners.OnItemClickListener
import app.ui.binding.ToolbarListBinding3 as ToolbarListBinding
import app.util3.getAppComponent
import app.wallpaper.WallpaperActivity

import accounts.summary.NetPositionPresenter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.setHeightChangedListener
import au.com.valrevan.view.setTopMargin
import au.com.valrevan.view.setTopPadding
import au.com.valrevan.widget.FixCustomAppBarLayout
import au.com.valrevan.widget.SlideToTopViewViewGroup
import au.com.valrevan.widget.styleToolbar

import javax.inject.Inject

class ExternalAssetsActivity : WallpaperActivity(), TelraRioView {
    /**
     * Set in onCreate, and every view property below reads through it, so none of them may be
     * touched before then.
     */
    private lateinit var binding: ToolbarListBinding
    private val appBar: FixCustomAppBarLayout
        get() = binding.appbar
    private val pullRefreshLayout: FrameLayout
        get() = binding.pullRefreshLayout
    val layoutHeader: LinearLayout
        get() = binding.layoutHeader
    private val availableBalanceView: TextView
        get() = binding.txtAvailableBalance
    private val availableFundsLabelView: TextView
        get() = binding.txtAvailableFundsLabel
    private val wrapper: FrameLayout
        get() = binding.wrapper
    private val slideToTopView: SlideToTopViewViewGroup
        get() = binding.slideToTopView
    private val backgroundImage: ImageView
        get() = binding.bgImage
    val recyclerView: RecyclerView
        get() = binding.recyclerView

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created with the activity and kept for its whole life; every item update and clear method
     * below goes through this one instance.
     */
    private val adapter: ItemAdapter = ItemAdapter()

    @Inject
    lateinit var mExternalAssetsPresenter: NetPositionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter field is set before any
        // base-class setup runs.
        injectDependencies()

        super.onCreate(savedInstanceState)

        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getToolbar()?.let { toolbar ->
            toolbar.setTitle(R.string.external_assets_title)
            toolbar.styleToolbar()
            toolbar.setNavigationOnClickListener {
                onNavigationClick(this, it)
            }
        }

        layoutManager = LinearLayoutManager(this).also { layoutManager ->
            layoutManager.P2(OrientationHelper.VERTICAL)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // The listener feeds the app bar's height in as the inset, so the whole layout is redone
        // each time that height changes.
        appBar.setHeightChangedListener { height ->
            applyWindowInsets(this, height)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Mirrors onResume: the click listener is dropped and the presenter detached, so each resume
     * starts with a fresh attach and a fresh listener.
     */
    override fun onPause() {
        super.onPause()
        adapter.removeOnItemClickListener()
        mExternalAssetsPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        mExternalAssetsPresenter.onAttach(this)
        // A new listener object is made on each resume, and it only passes the row position on to
        // the presenter.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(position: Int) {
                mExternalAssetsPresenter.onPositionSelected(position = position)
            }
        })
    }

    private fun onNavigationClick(activity: ExternalAssetsActivity, view: View) {
        // endClick sits in finally so the trace is closed even if navigating back throws.
        ClickTracer.beginClick(view)
        try {
            navigateBack(activity, view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun navigateBack(activity: ExternalAssetsActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the activity is also finished through activityLauncher.
        activityLauncher.finishActivity(this)
    }

    /**
     * Worked example: inset 80, header_spacing 16 and header_height 200 give a refresh padding of
     * 96, an app bar 216 tall with top margin 80, a header 200 tall with top margin 16, and a
     * wrapper top padding and slide view height of 296.
     */
    private fun applyWindowInsets(activity: ExternalAssetsActivity, inset: Int) {
        val headerSpacing =
            activity.resources.getDimensionPixelOffset(R.dimen.header_spacing)

        // Update top padding of the app bar based on its height
        activity.appBar.setTopPadding(inset)

        // Update the Pull to Refresh layout
        activity.pullRefreshLayout.setTopPadding(inset + headerSpacing)

        //update header layout params
        val headerHeight = activity.resources.getDimensionPixelOffset(R.dimen.header_height)
        val headerLayout: LinearLayout = activity.layoutHeader
        // The old params are read before the new ones are assigned and are handed to setTopMargin
        // along with the spacing.
        val headerLayoutParams = headerLayout.layoutParams
        activity.layoutHeader.layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight)
        activity.layoutHeader.setTopMargin(headerSpacing, headerLayoutParams)

        // Top padding of wrapper must be taken into account with header layout in order to set the
        // appropriate padding
        val wrapperTopPadding = inset + headerSpacing + headerHeight

        // Update appbar layout params
        val appBarLayoutParams = activity.appBar.layoutParams
        activity.appBar.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight + headerSpacing)
        activity.appBar.setTopMargin(inset, appBarLayoutParams)

        // Slide top view layout params
        activity.slideToTopView.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, wrapperTopPadding)

        // Top padding for the wrapper layout
        activity.wrapper.setTopPadding(wrapperTopPadding)
    }

    override fun showNetPosition(netPosition: String) {
        availableBalanceView.text = netPosition
    }

    override fun showAvailableFundsLabel(label: String) {
        availableFundsLabelView.text = label
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showSuccess(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * An empty list clears the rows through the same update path that updateContent uses.
     */
    override fun clearItems() {
        adapter.update(emptyList())
    }

    private fun injectDependencies() {
        // The module gets header_height in pixels under the name pinSpacing.
        val pinSpacing = resources.getDimensionPixelOffset(R.dimen.header_height)
        ExternalAssetsComponent.builder()
            .appComponent(getAppComponent())
            .externalAssetsModule(ExternalAssetsModule(pinSpacing))
            .build()
            .inject(this)
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        backgroundImage.setImageBitmap(bitmap)
    }

    override fun goBack() {
        onBackPressed()
    }

    /**
     * The presenter's stream ends with the error, so retrying attaches the presenter again, which
     * subscribes afresh.
     */
    override fun showRetry() {
        Snackbar.make(wrapper, R.string.retry_prompt, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) {
                // Detach followed by attach repeats the onPause/onResume pair without leaving the
                // screen.
                mExternalAssetsPresenter.onDetach()
                mExternalAssetsPresenter.onAttach(this)
            }
            .show()
    }

    override fun updateContent(items: List<BaseItem<*, *>>) {
        adapter.update(items)
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        adapter.updateItem(items, position)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        adapter.updateItemInserted(items, position)
    }

    override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) {
        adapter.updateItemMoved(items, previousPosition, position)
    }

    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        // Removal here is always a single row at positionToRemove, passed together with the new
        // list.
        adapter.removeItemRange(positionToRemove, 1, items)
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, so callers need only a context.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ExternalAssetsActivity::class.java)
        }
    }
}
