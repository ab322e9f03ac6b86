/*
 * An abstract screen that loads an image from the file path in the "IMAGE" extra, shows it in a
 * cropping view and returns the cropped bitmap to its caller. A subclass supplies injection and
 * the two schedulers used for the asynchronous load. onCreate reads the path, sets up the toolbar
 * and starts the load. The load's subscription is kept so onDestroy can cancel it. Confirming
 * returns RESULT_OK with the bitmap under "data", and cancelling returns RESULT_CANCELED.
 */
package app.profile2

import resources.DrawableRes
import resources.IdRes
import resources.LayoutIds
import resources.ResourceIds
import design.ColorRes
import app.rx.AnalyticsObserver
import app.util3.BitmapUtils
import au.com.valrevan.user.profile.view.widget.BoundariesImageCropper
import au.com.valrevan.view.BaseActivity
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat

abstract class ImageCropActivity : BaseActivity() {

    abstract fun injectDependencies()
    abstract fun getSubscribeScheduler(): Scheduler
    abstract fun getObserveScheduler(): Scheduler

    /**
     * Captured in doOnSubscribe so onDestroy can dispose a load still running; this stops its
     * callbacks from touching a destroyed screen.
     */
    private var loadDisposable: Disposable? = null

    private val cropper: BoundariesImageCropper by lazy {
        findViewById(IdRes.imageCropper)
    }

    private fun displayBitmap(bitmap: Bitmap) {
        cropper.setImageBitmap(bitmap)
        cropper.animateIn()
    }

    private fun loadImage(path: String) {
        // The progress dialog opened here is closed by either onNext or onError.
        showProgressDialog()
        BitmapUtils.loadFileAsync(path)
            .observeOn(getObserveScheduler())
            .subscribeOn(getSubscribeScheduler())
            .doOnSubscribe { loadDisposable = it }
            .subscribe(object : AnalyticsObserver<Bitmap>() {

                override fun onNext(bitmap: Bitmap) {
                    hideProgressDialog()
                    displayBitmap(bitmap)
                }

                // On failure the error message is shown as a toast and the screen closes without
                // setting a result, so the caller gets the default RESULT_CANCELED.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideProgressDialog()
                    Toast.makeText(this@ImageCropActivity, e.message, Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onComplete() {

                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityImageCrop)

        // A missing "IMAGE" extra throws, so the screen only works when its intent carries that
        // path.
        val path = intent?.extras?.getString("IMAGE")
            ?: throw UnsupportedOperationException("Please use createIntent")
        getToolbar()?.apply {
            title = getString(ResourceIds.cropImageTitle)
            setNavigationIcon(DrawableRes.cropNavigationIcon)
            setNavigationOnClickListener {
                onBackPressed()
            }
            setBackgroundColor(ContextCompat.getColor(this@ImageCropActivity, ColorRes.toolbarBackground))
        }
        loadImage(path)

        findViewById<View>(IdRes.cancelButton).setOnClickListener {
            cancelCrop()
        }
        findViewById<View>(IdRes.confirmButton).setOnClickListener {
            confirmCrop()
        }
    }

    fun confirmCrop() {
        // Reads the crop as currently framed in the cropper and returns it as a parcelable extra.
        val croppedImage = cropper.croppedBitmap
        val intent = Intent()
        intent.putExtra("data", croppedImage)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun cancelCrop() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        loadDisposable?.dispose()
        loadDisposable = null
        super.onDestroy()
    }

    companion object
}
