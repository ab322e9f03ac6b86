/*
 * Hosts an abstract profile-editing screen that shows a list of items and serves as the
 * ProfileUpdateView for ProfileEditPresenter. The presenter drives the screen: it is attached in
 * onResume and detached in onPause. While attached, it pushes whole lists and single-item changes
 * into the ItemAdapter and asks for dialogs, toasts, the gallery picker or the camera. Item
 * clicks, dialog buttons and back navigation flow back to the presenter. Camera and gallery
 * results come back through onActivityResult and are handed to the presenter after a delay.
 * Subclasses supply dependency injection, which must set mProfilePresenter before onCreate uses
 * it, and the FileProvider authority for camera photos.
 */
package app.profile2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.views.ProfileUpdateView
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.core.EdgeToEdgeHelper
import app.dashboard.adapter2.DashboardItemClickAdapter
import app.observers.ColorResolver
import app.profile.presenter.ProfileEditPresenter
import app.sheet.BottomSheetController
import app.util3.fileProviderUri
import app.util3.isPermissionDenied
import app.windowstate.ActivityNavigator
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.ToastHelper
import com.google.android.material.appbar.AppBarLayout
import intents.dialPhone
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min
import logging.Logger2
import permissions.PermissionType
import permissions.requestPermissionFromActivity
import tracing.ClickTracer
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.n1
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.appcompat.app.t

abstract class UpdateContactActivity2 : BaseActivity(), ProfileUpdateView {
    abstract fun injectDependencies()
    abstract fun getPhotoAuthority(): String

    /**
     * These request codes are the only way onActivityResult tells results apart, so each must stay
     * distinct.
     */
    companion object {
        private const val CAMERA_REQUEST_CODE = 1
        private const val GALLERY_REQUEST_CODE = 2
        private const val REQUEST_IMAGE_CAPTURE = 3
        private const val REQ_MOBILE_NAME_MODIFIER = 4
        private const val REQ_EMAIL = 5
        private const val REQ_ADDRESS = 6
    }

    @Inject
    lateinit var mProfilePresenter: ProfileEditPresenter

    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    private val appBarLayout by lazy {
        findViewById<AppBarLayout>(R.id.appBarLayout)
    }

    /**
     * Created with the activity and reused across pause and resume; presenter updates reach it
     * through the update* and show* methods.
     */
    private val adapter = ItemAdapter()

    /**
     * Filled by showUser and returned by getAccountId, which gives an empty string until showUser
     * has run.
     */
    private var shortDisplayName: String? = null

    private val helper = BottomSheetController()

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Holds the file URI handed to the camera so onActivityResult can attach it to the result; it
     * is saved and restored with the instance state so it survives recreation.
     */
    private var photoUri: Uri? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The app bar is selected whenever the list has content above its top edge: false at
            // the very top, true after scrolling down even one pixel.
            appBarLayout.isSelected = recyclerView.canScrollVertically(-1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because restoreInstanceState below dereferences the lateinit
        // presenter and would throw if it were still unset.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_contact)

        setupRecyclerView()

        mProfilePresenter.restoreInstanceState(savedInstanceState)
        photoUri = savedInstanceState?.getParcelable("photoUri")

        val activity = this

        ActivityNavigator.attach(activity)
        // Navigation is notified after a fixed 100 ms delay rather than inside onCreate.
        mainHandler.postDelayed({ notifyReady(activity) }, 100)

        val toolbar = getToolbar()
        toolbar?.let { tb ->
            supportActionBar?.t(false)
            val navigationIcon = ColorResolver.getDrawable(activity, R.drawable.btn_close)
            navigationIcon?.let {
                it.setTint(ColorResolver.getColor(activity, R.color.toolbar_icon))
                tb.setNavigationIcon(it)
            }
            tb.setNavigationOnClickListener { view -> onNavigationClick(activity, view) }

        }

        appBarLayout.setBackgroundResource(R.color.screen_background)
        EdgeToEdgeHelper.applyStatusBarColor(activity, R.color.screen_background, R.color.screen_background)

        ScreenTracker.trackScreen(Screen.m_personal_information)
    }

    override fun onPause() {
        super.onPause()
        // Everything attached in onResume is released here in mirror order: presenter, click
        // listener, then the scroll listener handed to n1.
        mProfilePresenter.onDetach()
        adapter.removeOnItemClickListener()
        recyclerView.n1(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(Screen.m_personal_information)
        // Clicks are forwarded only as an adapter position; the presenter maps the position to an
        // item.
        adapter.setOnItemClickListener(object : DashboardItemClickAdapter() {
            override fun onClick(position: Int) {
                mProfilePresenter.onItemSelected(position)
            }
        })
        mProfilePresenter.onAttach(this)
        mProfilePresenter.onCancelClicked()
        recyclerView.n(scrollListener)
    }

    override fun showEmptyState() {
        hideProgressDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CAMERA_REQUEST_CODE -> {
                    var resultIntent = data
                    // When a photo URI was prepared, it is written into the result, creating an
                    // empty Intent if none came back, so the presenter always receives the file
                    // location.
                    if (photoUri != null) {
                        if (resultIntent == null) {
                            resultIntent = Intent()
                        }
                        resultIntent.data = photoUri
                    }

                    // Reached as null only when the camera returned no Intent and no photoUri was
                    // stored; nothing is then forwarded.
                    val intent = resultIntent ?: return

                    val activity = this
                    mainHandler.postDelayed({
                        mProfilePresenter.onActivityResult(activity, intent)
                    }, 300)
                }

                GALLERY_REQUEST_CODE -> {
                    val intent = data ?: return

                    val activity = this
                    mainHandler.postDelayed({
                        mProfilePresenter.onActivityResult(activity, intent)
                    }, 300)
                }

                REQUEST_IMAGE_CAPTURE -> {
                    val resultIntent = data ?: return

                    // A missing or non-Bitmap "data" extra is silently ignored.
                    val imageBitmap = resultIntent.extras?.get("data") as? Bitmap
                    imageBitmap?.let { mProfilePresenter.onPhotoSelected(it) }
                }

                REQ_MOBILE_NAME_MODIFIER, REQ_EMAIL, REQ_ADDRESS -> {
                    // The screen closes with RESULT_OK only when getUsername() is non-null;
                    // otherwise it stays open.
                    if (getUsername() != null) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    override fun showUser(user: User) {
        shortDisplayName = UserHelper.getShortDisplayName(user)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mProfilePresenter.saveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage)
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
        // Removes exactly one item at the given position while handing over the new list.
        adapter.removeItemRange(positionToRemove, 1, items)
    }

    override fun scrollToPosition(position: Int) {
        recyclerView.F1(position)
    }

    private fun onNavigationClick(activity: Activity, view: View) {
        // end() sits in a finally block so tracing is closed even if navigation throws.
        ClickTracer.start(view)
        try {
            navigateBack(activity, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun notifyReady(
        activity: Activity,
    ) {
        ActivityNavigator.navigate(activity)
    }

    /**
     * The callback passed here calls showSaved again, which re-checks the permission before
     * opening the camera.
     */
    private val cameraPermissionRequest = requestPermissionFromActivity(PermissionType.CAMERA, {
        showSaved()
    })

    private fun navigateBack(
        activity: Activity,
        view: View,
    ) {
        // The presenter hears about the back press before the activity handles it.
        mProfilePresenter.onBackPressed()
        onBackPressed()
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        layoutManager!!.P2(1)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // Sets the animator's durations to 250, 250 and 150 ms through A, w and x.
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            A(250L)
            w(250L)
            x(150L)
        }
    }

    override fun showMac(mac: String?) {
        val clipboard: ClipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the given value to the system clipboard under the label "Copied text".
        val clip: ClipData = ClipData.newPlainText("Copied text", mac)
        clipboard.setPrimaryClip(clip)
    }

    override fun showMessage(message: String?) {
        showProgressDialog(message)
    }

    override fun showItems(itemList: ArrayList<BaseItem<*, *>>?) {
        // Replaces the adapter contents; the list must not be null.
        adapter.update(itemList!!)
    }

    override fun showFieldError(fieldName: String?) {
        DialogBuilderFactory.createDialogBuilder(this).apply {
            val view =
                layoutInflater.inflate(R.layout.layout_generic_info_dialog, null)
            val message =
                getString(R.string.settings_feature_not_available, fieldName, getString(R.string.support_num))
            (view.findViewById<View>(R.id.general_message) as TextView).text = message
            setView(view)
            setPositiveButton(R.string.phone_call) { _, _ ->
                val supportPhoneNumber = resources.getString(R.string.support_num)
                dialPhone(this@UpdateContactActivity2, supportPhoneNumber)
            }
            setNegativeButton(R.string.ok, null)
        }.create().show()
    }

    override fun showOptions(options: Array<String?>?) {
        DialogBuilderFactory.createDialogBuilder(this).apply {
            // The tapped index selects the option string passed to the presenter; each option must
            // be non-null.
            setItems(options) { _, which ->
                mProfilePresenter.onDescriptionChanged(options!![which]!!)
            }
        }.create().show()
    }

    override fun showWarning(message: String?) {
        // Warnings are shown with the SUCCESS toast style; a null message becomes an empty string.
        showToast(message.orEmpty(), ToastHelper.ToastType.SUCCESS)
    }

    override fun getAccountId(): String = shortDisplayName ?: ""
    override fun showUsername(username: String, userNameMaxLength: Int) {
        DialogBuilderFactory.createDialogBuilder(this).apply {
            val view = layoutInflater.inflate(R.layout.layout_edit_text, null)
            val editableText = view.findViewById<View>(R.id.edit_text) as EditText
            editableText.setText(username)
            // The length filter caps what the user can type at userNameMaxLength characters.
            editableText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(userNameMaxLength))
            // Puts the cursor at the end of the name but never past the limit: a 4-character name
            // with limit 20 gives 4, a 25-character name with limit 20 gives 20.
            val position = min(username.length, userNameMaxLength)
            editableText.setSelection(position)
            setView(view)
            setPositiveButton(R.string.save) { _, _ ->
                val newUsername = editableText.text.toString()
                mProfilePresenter.updateUserName(newUsername)
            }
            // Cancelling informs the presenter; saving sends the edited text unvalidated to
            // updateUserName.
            setNegativeButton(R.string.cancel) { _, _ -> mProfilePresenter.onCancelClicked() }
        }.create().apply {
            // Forces the keyboard open as the dialog appears; the window of a created dialog is
            // expected to be non-null here.
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            show()
        }
    }

    override fun finishScreen() {
        // Opens the gallery image picker, whose result returns under GALLERY_REQUEST_CODE.
        val pickIntent: Intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(pickIntent, GALLERY_REQUEST_CODE)
    }

    override fun showSaved() {
        // Without camera permission, only the permission request is launched; the camera opens on
        // a later call.
        if (isPermissionDenied(PermissionType.CAMERA.permission)) {
            cameraPermissionRequest.launch(PermissionType.CAMERA.permission)
        } else {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app can handle image capture, nothing happens and no error is shown.
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    val photoFile = createImageFile()
                    // photoUri is stored before launching so the CAMERA_REQUEST_CODE branch can
                    // restore it into the result.
                    photoUri = intent.fileProviderUri(this, getPhotoAuthority(), photoFile)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(intent, CAMERA_REQUEST_CODE)
                } catch (e: Exception) {
                    Logger2.e(e)
                    showError("Failed to get access to storage")
                }
            }
        }
    }

    private fun createImageFile(): File {
        // Create an image file name
        val timestamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        // The name is "JPEG_", then the formatted time, then an underscore.
        val imageFileName = "JPEG_" + timestamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile appends random characters and ".jpg" to the prefix, so calls in the same
        // second still get distinct files; a null directory falls back to the default temporary
        // directory.
        val imageFile = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
        return imageFile
    }
}
