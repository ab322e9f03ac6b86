/*
 * Shows one account attachment full screen and acts as the presenter's view. createIntent checks
 * three ids and stores them as extras. onCreate reads them back, checks them again and builds the
 * injection module from them. It then inflates the layout, styles the toolbar, restores presenter
 * state and attaches. From then on the presenter drives the screen through showThumbnail,
 * showProgress, showBitmap, hideLoading, showTitle and showError. A zoom helper is created on the
 * first full bitmap and cleaned up on back navigation.
 */
package au.com.valrevan.ui.attachment.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import app.observers.ColorResolver
import app.attachment.view.AttachmentDetailView
import app.ui.binding.ProgressBinding
import injection.AttachmentComponentBuilder
import injection.AttachmentModule
import javax.inject.Inject
import palette.ColorRes
import app.attachment.presenter.AttachmentPresenter
import app.util3.getAppComponent
import zoom.ImageZoomHelper

class AttachmentDetailActivity : BaseActivity(), AttachmentDetailView {

    @Inject lateinit
    var mAttachmentDetailPresenter: AttachmentPresenter
    private var imageZoomHelper: ImageZoomHelper? = null

    companion object {
        /**
         * Each require throws IllegalArgumentException for an empty string. The extra keys must
         * match the ones onCreate reads.
         */
        fun createIntent(
            context: Context,
            attachmentId: String,
            attachmentName: String,
            accountId: String
        ): Intent {
            require(attachmentId.isNotEmpty()) { "attachmentId can not null or empty" }
            require(attachmentName.isNotEmpty()) { "attachmentName can not null or empty" }
            require(accountId.isNotEmpty()) { "accountId can not null or empty" }

            return Intent(context, AttachmentDetailActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString("attachment_id", attachmentId)
                bundle.putString("attachment_name", attachmentName)
                bundle.putString("account_id", accountId)
                putExtras(bundle)
            }
        }

    }

    private val attachmentImageView get() = binding.imgAttachment

    private lateinit var binding: ProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val attachmentId = intent.extras?.getString("attachment_id")
        val attachmentName = intent.extras?.getString("attachment_name")
        val accountId = intent.extras?.getString("account_id")

        // Because of require's contract, each value is smart-cast to a non-null String from here
        // on. That lets them be passed straight to AttachmentModule. An empty or missing extra
        // throws before anything is injected.
        require(!attachmentId.isNullOrEmpty()) { "attachmentId can not null or empty" }
        require(!attachmentName.isNullOrEmpty()) { "attachmentName can not null or empty" }
        require(!accountId.isNullOrEmpty()) { "accountId can not null or empty" }

        // Injection runs before super.onCreate, so mAttachmentDetailPresenter is already set when
        // the base class's onCreate executes.
        AttachmentComponentBuilder.builder()
            .appComponent(getAppComponent())
            .module(
                AttachmentModule(
                    attachmentId,
                    attachmentName,
                    accountId
                )
            )
            .build()
            .inject(this)
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        binding = ProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getToolbar()?.setNavigationOnClickListener { onBackPressed() }
        getToolbar()?.setBackgroundColor(ColorResolver.getColor(this, ColorRes.TOOLBAR_BACKGROUND))
        getToolbar()?.styleToolbar()
        // State is restored before onAttach, so the presenter has its saved state before it starts
        // calling the view. savedInstanceState is null on a first launch.
        mAttachmentDetailPresenter.restoreInstanceState(savedInstanceState)
        mAttachmentDetailPresenter.onAttach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy stops further presenter callbacks into this view.
        mAttachmentDetailPresenter.onDetach()
    }

    override fun showBitmap(bitmap: Bitmap) {
        attachmentImageView.setImageBitmap(bitmap)
        // The helper is built once, on the first full bitmap, and reused afterwards. update() lets
        // it take in each newly set image.
        if (imageZoomHelper == null) {
            imageZoomHelper = ImageZoomHelper(attachmentImageView)
        }
        imageZoomHelper?.update()
    }

    fun progressBar(): ProgressBar = binding.progressBar

    /**
     * The fractional progress is truncated, not rounded, so for example 42.9 becomes 42.
     */
    override fun showProgress(progress: Double) {
        if (progressBar().visibility != View.VISIBLE) {
            progressBar().visibility = View.VISIBLE
        }
        progressBar().setProgress(progress.toInt())
    }

    override fun hideLoading() {
        if (progressBar().visibility == View.VISIBLE) {
            progressBar().visibility = View.GONE
        }
    }

    /**
     * Thumbnails only fill the image view and never create or update the zoom helper.
     */
    override fun showThumbnail(bitmap: Bitmap) {
        attachmentImageView.setImageBitmap(bitmap)
    }

    override fun showTitle(attachmentName: String) {
        supportActionBar?.title = attachmentName
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage, ToastHelper.ToastType.ERROR, Toast.LENGTH_LONG, resources.getDimensionPixelOffset(au.com.valrevan.R.dimen.toast_offset))
    }

    override fun onBackPressed() {
        // The helper is cleaned up but the reference is kept, so a later showBitmap would call
        // update() on the same instance.
        imageZoomHelper?.cleanup()
        return super.onBackPressed()
    }
}
