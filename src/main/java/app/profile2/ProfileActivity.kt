/*
 * Runs a profile screen whose content is driven by an injected ProfileEditPresenter through the
 * ProfileUpdateView callbacks. The presenter pushes in user data, list items, dialogs and
 * messages; the activity reports taps, dialog choices and image results back to it. Subclasses
 * supply initDependencies, which onCreate calls first, and getAuthority for the camera output URI.
 * The presenter and the item click listener are attached in onResume and detached in onPause.
 * Camera, gallery and crop results come back through onActivityResult, and the pending camera URI
 * is kept across recreation through the saved instance state.
 */
package app.profile2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.views.ProfileUpdateView
import app.core.EdgeToEdgeHelper
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.n1
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.dashboard.adapter2.DashboardItemClickAdapter
import app.profile.presenter.ProfileEditPresenter
import app.sheet.BottomSheetController
import app.util3.fileProviderUri
import app.util3.isPermissionDenied
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.ToastHelper
import com.google.android.material.appbar.AppBarLayout
import app.observers.ColorResolver
import intents.dialPhone
import logging.Logger2
import app.windowstate.ActivityNavigator
import permissions.PermissionType
import permissions.requestPermissionFromActivity
import profile.DrawableRes
import profile.IdRes
import profile.LayoutIds
import profile.ResourceIds
import theme.ColorRes
import tracing.ClickTracer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min

abstract class ProfileActivity : BaseActivity(), ProfileUpdateView {

    /**
     * lateinit: onCreate calls initDependencies before touching it, and reading it while unset
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mProfilePresenter: ProfileEditPresenter

    /**
     * Runs before super.onCreate and setContentView, so an implementation cannot rely on views or
     * the layout.
     */
    abstract fun initDependencies()

    /**
     * Each view is looked up on first access, which must come after setContentView in onCreate; an
     * earlier lookup returns null and fails the non-null type.
     */
    private val profileRecyclerView: RecyclerView by lazy { findViewById(IdRes.profile_recycler_view) }
    private val appBarLayout: AppBarLayout by lazy { findViewById(IdRes.app_bar_layout) }
    private val progressView: View by lazy { findViewById(IdRes.progress_view) }
    private val profileImageView: ImageView by lazy { findViewById(IdRes.profile_image) }
    private val profileNameView: TextView by lazy { findViewById(IdRes.profile_name) }
    private val changePhotoView: View by lazy { findViewById(IdRes.change_photo) }
    private val profileEmailView: TextView by lazy { findViewById(IdRes.profile_email) }


    /**
     * Set once in setupRecyclerView; nullable only because it is created after construction.
     */
    private var layoutManager: LinearLayoutManager? = null
    private val adapter = ItemAdapter()

    private val resultHelper = BottomSheetController()

    /**
     * Selects the app bar whenever the list is scrolled away from the top. For example, after
     * scrolling down 1 px, canScrollVertically(-1) is true; back at the top it is false. It is
     * passed to n in onResume and to n1 in onPause.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            appBarLayout.setSelected(recyclerView.canScrollVertically(-1))
        }
    }

    /**
     * Returns whatever showUser last displayed, which is the formal display name.
     */
    override fun getUsername(): String = profileNameView.text.toString()

    override fun showUser(user: User) {
        profileNameView.text = UserHelper.getFormalDisplayName(user)

        // The picture arrives as a Base64 string. If the bytes do not decode to an image,
        // decodeByteArray yields null and the view is left empty. clearColorFilter removes the
        // tint the placeholder branch may have set, which would otherwise colour the photo.
        if (user.hasProfileImage()) {
            val decodedProfileImage = Base64.decode(user.profilePicture, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decodedProfileImage, 0, decodedProfileImage.size)
            profileImageView.setImageBitmap(bitmap)
            profileImageView.clearColorFilter()
            profileImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            // SRC_IN paints only the placeholder's shape in icon_tint, and CENTER keeps it at its
            // own size instead of cropping it like a photo.
            profileImageView.setImageResource(DrawableRes.ic_profile_placeholder)
            profileImageView.setColorFilter(ColorResolver.getColor(profileImageView.context, ColorRes.icon_tint), PorterDuff.Mode.SRC_IN)
            profileImageView.scaleType = ImageView.ScaleType.CENTER
        }
    }

    /**
     * Pairs with showEmptyState, which hides the same progress dialog.
     */
    override fun showMessage(message: String?) {
        showProgressDialog(message)
    }

    override fun showEmptyState() {
        hideProgressDialog()
    }

    /**
     * The positive button sends the edited text to updateUserName, and the negative button calls
     * onSaveClicked.
     */
    override fun showUsername(username: String, userNameMaxLength: Int) {
        val builder = DialogBuilderFactory.createDialogBuilder(this)

        val inflaterView = layoutInflater.inflate(LayoutIds.dialog_username, null)
        val editText = inflaterView.findViewById<View>(IdRes.username_input) as EditText
        editText.setText(username)
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(userNameMaxLength))
        // The length filter is installed after setText, so a longer existing name stays in full.
        // The cursor goes to the end, or for a 25-character name with a maximum of 20, to position
        // 20.
        editText.setSelection(min(username.length, userNameMaxLength))
        builder.setView(inflaterView)
                .setPositiveButton(ResourceIds.username_positive_action) { _, _ -> mProfilePresenter.updateUserName(editText.text.toString()) }
                .setNegativeButton(ResourceIds.username_negative_action) { _, _ -> mProfilePresenter.onSaveClicked() }

        val dialog = builder.create()
        // create() has produced the window by now; ALWAYS_VISIBLE opens the keyboard together with
        // the dialog.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    override fun showFieldError(fieldName: String?) {
        val builder = DialogBuilderFactory.createDialogBuilder(this)
        val view = layoutInflater.inflate(LayoutIds.dialog_field_error, null)
        // The message embeds the field name and the support number, and the positive button dials
        // that same number through showDefaultMessage.
        val dialogMessage = getString(ResourceIds.field_error_message, fieldName, getString(ResourceIds.support_phone_number))
        view.findViewById<TextView>(IdRes.dialog_message).text = dialogMessage
        builder.setView(view)
                .setPositiveButton(ResourceIds.call_action) { _, _ -> showDefaultMessage() }
                .setNegativeButton(ResourceIds.cancel_action, null)
        val dialog = builder.create()
        dialog.show()
    }

    override fun showOptions(options: Array<String?>?) {
        val builder = DialogBuilderFactory.createDialogBuilder(this)
        // A null options array fails at this cast, and choosing a null entry throws
        // NullPointerException at the !!.
        builder.setItems(options as Array<CharSequence>) { _, which ->
            mProfilePresenter.onDescriptionChanged(options[which]!!)
        }
        builder.create().show()
    }

    /**
     * If camera permission is denied, this requests it, and the launcher's callback calls this
     * method again. Otherwise it starts a capture that writes into a new temp file, with the
     * result returning as REQUEST_CAMERA. When no activity resolves the intent, nothing happens.
     */
    override fun showSaved() {
        val cameraPermission = PermissionType.CAMERA
        if (isPermissionDenied(cameraPermission.permission)) {
            cameraPermissionLauncher.launch(cameraPermission.permission)
        } else {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    val photoFile = createImageFile()
                    // Kept in a field because the capture result may carry no data;
                    // onActivityResult puts this URI into the result, and onSaveInstanceState
                    // preserves it if the activity is recreated meanwhile.
                    cameraImageUri = intent.fileProviderUri(this, getAuthority(), photoFile)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                    startActivityForResult(intent, REQUEST_CAMERA)
                } catch (ex: Exception) {
                    Logger2.e(ex)
                    showError("Failed to get access to storage")
                }
            }
        }
    }

    // Re-runs openCamera once the camera permission has been granted
    private val cameraPermissionLauncher = this.requestPermissionFromActivity(PermissionType.CAMERA, {
        showSaved()
    })

    /**
     * Authority passed to fileProviderUri when building the camera output URI.
     */
    abstract fun getAuthority(): String

    override fun finishScreen() {
        // Opens the image picker; the chosen image returns as REQUEST_GALLERY.
        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pickPhoto, REQUEST_GALLERY)
    }

    override fun showError(errorMessage: String) {
        showSnackBar(errorMessage)
    }

    override fun showWarning(message: String?) {
        // A null message is shown as empty text, styled with the SUCCESS toast type.
        showSnackBar(message.orEmpty(), ToastHelper.ToastType.SUCCESS)
    }

    override fun showMac(mac: String?) {
        // Copies the given value to the clipboard without showing any confirmation.
        val myClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val myClip = ClipData.newPlainText("Copied text", mac)
        myClipboard.setPrimaryClip(myClip)
    }

    override fun showItems(items: ArrayList<BaseItem<*, *>>?) {
        // A null list throws NullPointerException here.
        adapter.update(items!!)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        adapter.updateItemInserted(items, position)
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        adapter.updateItem(items, position)
    }

    override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) {
        adapter.updateItemMoved(items, previousPosition, position)
    }

    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        // Removes exactly one item at the given position.
        adapter.removeItemRange(positionToRemove, 1, items)
    }

    override fun scrollToPosition(position: Int) {
        profileRecyclerView.F1(position)
    }

    /**
     * Called once from onCreate after setContentView. The adapter is the same instance that
     * showItems and the update methods change.
     */
    private fun setupRecyclerView() {
        val recyclerView = profileRecyclerView
        layoutManager = LinearLayoutManager(this).apply {
            P2(1)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val itemAnimator = DefaultItemAnimator().apply {
            A(250L)
            w(250L)
            x(150L)
        }
        recyclerView.itemAnimator = itemAnimator

    }

    private var cameraImageUri: Uri? = null

    /**
     * Only RESULT_OK results are handled, and cancelled ones are ignored. onActivityResult runs
     * before onResume, where the presenter is attached again, so camera and gallery results are
     * posted 300 ms later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        var resultImage = intent
        if (resultCode == Activity.RESULT_OK) {
            // Any request code other than 1 to 6 that returns RESULT_OK throws
            // UnsupportedOperationException.
            when (requestCode) {
                REQUEST_CAMERA -> {
                    // Creates an empty Intent when the camera returned none, so the presenter
                    // always receives the output URI as data.
                    if (cameraImageUri != null) {
                        if (resultImage == null) {
                            resultImage = Intent()
                        }
                        resultImage.data = cameraImageUri
                    }
                    // With no stored URI and no returned intent, nothing is delivered.
                    resultImage?.let {
                        val deliverResult = Runnable {
                            mProfilePresenter.onActivityResult(this, resultImage)
                        }
                        this.mainHandler.postDelayed(deliverResult, 300)
                    }
                }

                REQUEST_GALLERY -> {
                    resultImage?.let {
                        val deliverResult = Runnable {
                            mProfilePresenter.onActivityResult(this, resultImage)
                        }
                        this.mainHandler.postDelayed(deliverResult, 300)
                    }
                }

                // Takes the bitmap from the "data" extra; if it is missing, the result is dropped
                // silently.
                REQUEST_CROP -> {
                    if (resultImage != null) {
                        val extras = resultImage.extras
                        val imageBitmap = extras?.get("data") as? Bitmap
                        imageBitmap?.let {
                            mProfilePresenter.onPhotoSelected(imageBitmap)
                            return
                        }
                    }
                }

                // These codes close the screen with RESULT_OK for the caller.
                4, 5, 6 -> {
                    if (resultHelper != null) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                else -> throw UnsupportedOperationException("Does not support $requestCode yet")
            }
        }
    }

    private fun createImageFile(): File {
        // The name is "JPEG_" plus a timestamp to the second. createTempFile adds a unique part
        // before ".jpg", so two captures in the same second still get separate files. Any
        // IOException is caught in showSaved.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        return File.createTempFile(
                imageFileName,
                ".jpg",
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    /**
     * The order matters: the presenter is injected first, the layout is set before the lazy views
     * are used, and the presenter state and camera URI are restored. The postponed enter
     * transition is started after 100 ms no matter what.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initDependencies()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_profile)
        setupRecyclerView()
        mProfilePresenter.restoreInstanceState(savedInstanceState)
        cameraImageUri = savedInstanceState?.getParcelable(KEY_CAMERA_IMAGE_URI)

        ActivityNavigator.postponeEnterTransition(this)
        mainHandler.postDelayed({ ActivityNavigator.startPostponedEnterTransition(this) }, 100)

        // Both the change-photo control and the image itself route to the presenter's
        // onAddPhotoClicked.
        changePhotoView.setOnClickListener(this::changePhoto)
        profileImageView.setOnClickListener(this::removePhoto)
        // With no toolbar, the title, back icon and navigation handler are all skipped.
        getToolbar()?.apply {
            title = getString(ResourceIds.profile_title)
            val drawable = ColorResolver.getDrawable(this@ProfileActivity, DrawableRes.ic_navigation_back)
            if (drawable != null) {
                drawable.setTint(ColorResolver.getColor(this@ProfileActivity, ColorRes.icon_tint))
                navigationIcon = drawable
            }
            setNavigationOnClickListener(this@ProfileActivity::returnToProfileEdit)
        }
        appBarLayout.setBackgroundResource(ColorRes.toolbar_background)
        EdgeToEdgeHelper.applyColorRes(this, ColorRes.toolbar_background, ColorRes.toolbar_background)
        MeltaTecSdk.setContext(Screen.m_profile)
    }

    private fun changePhoto(view: View) {
        // The finally ensures exitClick runs even if the presenter throws, so the enter and exit
        // calls stay balanced.
        ClickTracer.enterClick(view)
        try {
            mProfilePresenter.onAddPhotoClicked()
        } finally {
            ClickTracer.exitClick()
        }
    }

    private fun showDefaultMessage() {
        // Dials the same support number that the field-error dialog shows.
        val message = resources.getString(ResourceIds.support_phone_number)
        dialPhone(this, message)
    }

    private fun removePhoto(view: View) {
        ClickTracer.enterClick(view)
        try {
            mProfilePresenter.onAddPhotoClicked()
        } finally {
            ClickTracer.exitClick()
        }
    }

    private fun returnToProfileEdit(view: View) {
        ClickTracer.enterClick(view)
        try {
            onBackPressed()
        } finally {
            ClickTracer.exitClick()
        }
    }

    override fun onPause() {
        // Mirrors onResume: the presenter is detached and the listeners are removed, so no view
        // callbacks or item taps reach it while paused.
        super.onPause()
        mProfilePresenter.onDetach()
        adapter.removeOnItemClickListener()
        profileRecyclerView.n1(scrollListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the pending camera URI so a capture that started before recreation can still be
        // delivered.
        super.onSaveInstanceState(outState)
        mProfilePresenter.saveInstanceState(outState)
        outState.putParcelable(KEY_CAMERA_IMAGE_URI, cameraImageUri)
    }

    override fun onResume() {
        super.onResume()

        MeltaTecSdk.setContext(Screen.m_profile)
        // Tapped list positions go straight to the presenter's onItemSelected, which is registered
        // again on every resume.
        adapter.setOnItemClickListener(object : DashboardItemClickAdapter() {
            override
            fun onClick(position: Int) {
                mProfilePresenter.onItemSelected(position)
            }
        })
        // onCancelClicked runs after onAttach on every resume, so the presenter receives it with
        // the view already attached.
        mProfilePresenter.onAttach(this)
        mProfilePresenter.onCancelClicked()
        profileRecyclerView.n(scrollListener)
    }

    /**
     * Codes 1 to 3 select the camera, gallery and crop branches of onActivityResult, and
     * KEY_CAMERA_IMAGE_URI stores the pending capture URI in the instance state.
     */
    companion object {
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_GALLERY = 2
        private const val REQUEST_CROP = 3
        private const val KEY_CAMERA_IMAGE_URI = "camera_image_uri"
    }
}
