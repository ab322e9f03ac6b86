/*
 * Shows a two-column grid of wallpaper items that an injected WallpaperPresenter supplies through
 * the ItemListView callbacks, and forwards taps and back presses to that presenter. Dependencies
 * are injected before super.onCreate. The presenter is attached and the click listener set in
 * onResume, and both are undone in onPause, so the presenter only drives the screen while it is in
 * the foreground. The shared-element enter transition is postponed at creation and released on a
 * timer, after which the list fades in.
 */
package au.com.valrevan.banking.wallpaper.view.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.wallpaper.R
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.widget.ToastHelper
import app.dashboard4.ItemListView
import contract.OnWallpaperClickListener
import design.ColorRes
import design.FeatureStringIds
import app.wallpaper4.CustomWallpaperPickerComponent
import app.wallpaper4.WallpaperPresenterFactory
import app.util3.getAppComponent
import javax.inject.Inject
import app.wallpaper5.WallpaperPresenter
import app.wallpaper.WallpaperActivity

@Suppress("TooManyFunctions")
internal class CustomWallpaperPickerActivity : WallpaperActivity(), ItemListView {

    @Inject
    lateinit var presenter: WallpaperPresenter

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    private val backButton by lazy { findViewById<ImageView>(R.id.back_button) }

    private val titleView by lazy { findViewById<TextView>(R.id.title) }

    private val backgroundView by lazy { findViewById<ImageView>(R.id.background) }

    private val adapter = ItemAdapter()

    override fun showItems(items: List<BaseItem<*, *>?>?) {
        // A null list becomes empty and null entries are dropped, so the adapter only receives
        // non-null items.
        adapter.update(items.orEmpty().filterNotNull())
    }

    fun injectDependencies() {
        CustomWallpaperPickerComponent.builder()
            .appComponent(getAppComponent())
            .module(WallpaperPresenterFactory())
            .build()
            .inject(this)
    }

    override fun showError(message: String) {
        ToastHelper.buildToast(this, message, FeatureStringIds.errorToastIcon, ColorRes.errorToastColor)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter must be injected before super.onCreate and before any callback that uses
        // it.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_wallpaper_picker)
        backButton.setOnClickListener(::onBackButtonClick)
        titleView.setText(R.string.custom_wallpaper_title)
        // Two spans per row, with the orientation set explicitly to vertical scrolling.
        recyclerView.layoutManager = GridLayoutManager(this, 2).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = adapter
        ActivityCompat.postponeEnterTransition(this)
        // Start the postponed enter transition, then fade the list in
        mainHandler.postDelayed({ startDeferredTransition() }, 200L)
        // Both delays count from onCreate, so the list fade at 400 ms starts 200 ms after the
        // transition is released.
        mainHandler.postDelayed({ fadeInRecyclerView() }, 400L)
    }

    override fun onPause() {
        super.onPause()
        // The click listener is removed before detaching, so no tap reaches the presenter while
        // paused.
        adapter.removeOnItemClickListener()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        // Each wallpaper tap asks the presenter to save the tapped wallpaper by its name.
        adapter.setOnItemClickListener(object : OnWallpaperClickListener {
            override fun onWallpaperClick(name: String) {
                presenter.saveWallpaper(name)
            }
        })
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    override fun showLoading() {
        // The grid fades to transparent while loading, and hideLoading fades it back to opaque.
        recyclerView.animate().alpha(0f)
        showProgressDialog()
    }

    override fun hideLoading() {
        hideProgressDialog()
        fadeInRecyclerView()
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        backgroundView.setImageBitmap(bitmap)
    }

    private fun onBackButtonClick(view: View) {
        presenter.onBackPressed()
    }

    /** Starts the enter transition postponed in onCreate. */
    private fun startDeferredTransition() {
        ActivityCompat.startPostponedEnterTransition(this)
    }

    private fun fadeInRecyclerView() {
        recyclerView.animate().alpha(1f)
    }

}
