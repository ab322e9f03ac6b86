/*
 * Shows a full-screen wallpaper behind the what's-new cards. It uses one flipper of light-mode
 * pages, one flipper of dark-mode pages, and an outer flipper that chooses between them. After
 * inflation the view injects its presenter and builds one light and one dark image page per
 * wallpaper id. From then on, presenter callbacks drive it: setDarkMode switches the outer
 * flipper, and onIndexChanged moves both inner flippers to the same page. The presenter is
 * attached on ON_RESUME and detached on ON_PAUSE, once this view is registered as a lifecycle
 * observer.
 */
package au.com.valrevan.whatsnew.view.widget

import app.whatsnew.binding.WhatsNewCardCallback
import design.R
import design.getResourcePackageName
import app.whatsnew.di.WhatsNewWidgetComponent as DaggerWhatsNewWidgetComponent
import app.whatsnew.di.WhatsNewPresenterModule
import app.util3.getDrawableResourceId
import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.valrevan.view.removePreviews
import au.com.valrevan.whatsnew.model.WhatsNewForeground
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperForeground.ImageViewFactory.create
import whatsnew.presenter.BaseWallpaperPresenter
import javax.inject.Inject

class WhatsNewWallPaperBackground(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs),
    WhatsNewCardCallback,
    LifecycleEventObserver {

    @Inject lateinit var presenter: BaseWallpaperPresenter

    /**
     * Built on first use, and the context must be a WhatsNewActivity, otherwise the cast throws
     * ClassCastException.
     */
    private val daggerWhatsNewViewComponent by lazy {
        DaggerWhatsNewWidgetComponent
            .builder()
            .widgetModule((context as WhatsNewActivity).whatsNewDependencies)
            .widgetPresenterModule(WhatsNewPresenterModule())
            .build()
    }
    /**
     * Each flipper is looked up once on first access and then cached, so it must not be read
     * before the layout's children exist, which onFinishInflate ensures.
     */
    private val flipperLightMode by lazy { findViewById<ViewFlipper>(R.id.lightModeFlipper) }
    private val flipperDarkMode by lazy { findViewById<ViewFlipper>(R.id.darkModeFlipper) }
    private val flipperWallPaper by lazy { findViewById<ViewFlipper>(R.id.wallPaperFlipper) }

    // Child 0 shows the light wallpaper, child 1 the dark one
    private fun updateWallPaperFlipper(isDarkMode: Boolean) {
        val index = if (isDarkMode) 1 else 0
        if (index != flipperWallPaper.displayedChild) {
            flipperWallPaper.displayedChild = index
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        flipperLightMode.setInAnimation(context, R.anim.fade_in)
        flipperLightMode.setOutAnimation(context, R.anim.fade_out)
        flipperDarkMode.setInAnimation(context, R.anim.fade_in)
        flipperDarkMode.setOutAnimation(context, R.anim.fade_out)

        flipperWallPaper.setInAnimation(context, R.anim.fade_in)
        flipperWallPaper.setOutAnimation(context, R.anim.fade_out)

        // In the layout editor there is no activity to inject from, so only the fade animations
        // are set up there.
        if (!isInEditMode) {
            // This fills the lateinit presenter, so a lifecycle event or callback that reaches the
            // presenter before this line throws UninitializedPropertyAccessException.
            daggerWhatsNewViewComponent.bindWallPaperBackground(this)

            // Pages are appended in the order of the returned ids, so page i of both inner
            // flippers belongs to the i-th wallpaper, which onIndexChanged depends on.
            presenter.getWallpaperIds().forEach { wallPaperId ->
                val lightModeFileName = WhatsNewUIStatusModel.getLightDarkModeResName(wallPaperId, false)
                val lightImageId = context.getDrawableResourceId(lightModeFileName, resources.getResourcePackageName())

                val darkModeFileName = WhatsNewUIStatusModel.getLightDarkModeResName(wallPaperId, true)
                val darkImageId = context.getDrawableResourceId(darkModeFileName, resources.getResourcePackageName())

                flipperLightMode.addView(context.create(lightImageId))
                flipperDarkMode.addView(context.create(darkImageId))
            }

            flipperLightMode.removePreviews()
            flipperDarkMode.removePreviews()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> presenter.onAttach(this)
            Lifecycle.Event.ON_PAUSE -> presenter.onDetach()
            else -> Unit
        }
    }

    override fun setWhatsNewForeground(whatsNewForeground: WhatsNewForeground) {
    }

    override fun setDarkMode(isDarkMode: Boolean) {
        updateWallPaperFlipper(isDarkMode)
    }

    override fun onIndexChanged(index: Int) {
        // Both inner flippers move together, so a later switch between light and dark shows the
        // same wallpaper.
        if (flipperLightMode.displayedChild != index) {
            flipperLightMode.displayedChild = index
        }

        if (flipperDarkMode.displayedChild != index) {
            flipperDarkMode.displayedChild = index
        }
    }

    override fun getQuantityString(res: Int, quantity: Int): String {
        // Resource lookups required by WhatsNewCardCallback are answered from this view's
        // Resources, and an unknown id throws Resources.NotFoundException.
        return resources.getQuantityString(res, quantity)
    }

    override fun getResourceString(res: Int): String {
        return resources.getString(res)
    }

    override fun getStringArray(id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String {
        return resources.getQuantityString(res, quantity, *args)
    }

    override fun getResourceString(res: Int, vararg formArgs: Any): String {
        return resources.getString(res, *formArgs)
    }
}
