/*
 * Hosts the Compose edit-profile screen and routes its callbacks to EditProfileViewModel, which
 * supplies the UI state and one-shot result events. A photo comes from the camera or the gallery.
 * It goes through onActivityResult to viewModel.onPicturePicked, which yields a path for
 * MacImageCropperActivity, and the cropped Bitmap comes back through cropLauncher to
 * setProfilePicture. The camera's output URI is kept in cameraImageUri across recreation through
 * the saved-state bundle. Dependencies must be injected before the viewModel delegate is first
 * read.
 */
package au.com.valrevan.calterex.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import analytics2.trackScreenClick
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.biometric2.ViewModelFactory
import app.intents2.IntentNavigator
import app.profile.di.ProfileComponent
import app.ui.theme.Scaffold
import app.util3.fileProviderUri
import app.util3.getAppComponent
import app.util3.isPermissionDenied
import resources.R
import au.com.valrevan.calterex.ui.screen.EditProfileEvent
import au.com.valrevan.calterex.ui.screen.EditProfileUi
import au.com.valrevan.profile.activity.MacImageCropperActivity
import au.com.valrevan.view.BaseActivity
import permissions.PermissionType
import permissions.requestPermissionFromActivity
import profiles2.EditProfileViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import logging.Logger

class EditProfileActivity : BaseActivity() {

    /**
     * Read by the viewModels delegate on first access, so it must be injected before viewModel is
     * touched.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EditProfileViewModel>

    @Inject
    lateinit var mbankingAppNavigator: IntentNavigator

    companion object {
        fun createIntent(context: Context) = Intent(context, EditProfileActivity::class.java)
    }

    /**
     * Check camera permission
     */
    private val cameraPermissionLauncher =
        requestPermissionFromActivity(PermissionType.CAMERA, onGranted = {
            openCamera()
        })

    /**
     * Created lazily on first access, so the factory must already be injected; onCreate does that
     * first.
     */
    private val viewModel: EditProfileViewModel by viewModels {
        viewModelFactory
    }

    private fun injectDependencies() {
        ProfileComponent.builder()
            .setModule(getAppComponent(this))
            .build()
            .injectEditProfile(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContent, so the factory and navigator are set before
        // the content can read viewModel.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Restores the camera output URI saved in onSaveInstanceState, so a camera result
        // delivered after recreation still points at the photo file.
        cameraImageUri = savedInstanceState?.getParcelable("cameraImageUri")
        setContent {
            // Save updates the preferred name, sets RESULT_OK and finishes at once without waiting
            // on the view model, and remove photo passes null to updateProfilePicture.
            Scaffold(
                content = {
                    MeltaTecComposeContext(Screen.m_edit_profile_pb)

                    val resultState: EditProfileEvent? = viewModel.getResultState()

                    LaunchedEffect(resultState) {
                        // The effect is keyed on the event, and clearing it afterwards means each
                        // event is handled once.
                        if (resultState is EditProfileEvent.ResetEvent) {
                            showError(getString(R.string.generic_error))
                            viewModel.clearResult()
                        }
                        // Opens the remove-profile screen with the macId and userBusinessChannel
                        // carried by the event.
                        if (resultState is EditProfileEvent.ManageProfiles) {
                            activityLauncher.startActivity(
                                activity = this@EditProfileActivity,
                                intent = mbankingAppNavigator.openRemoveProfile(
                                    macId = resultState.macId,
                                    userBusinessChannel = resultState.userBusinessChannel,
                                ),
                            )
                            viewModel.clearResult()
                        }
                    }

                    val uiState = viewModel.getUiState()
                    val profileEvent: EditProfileEvent? = viewModel.getResultState()
                    val profileViewModel: EditProfileViewModel = viewModel

                    EditProfileUi(
                        editProfileUisState = uiState,
                        event = profileEvent,
                        onClickBack = {
                            getAnalytics4().trackScreenClick("Back", "Edit profile")
                            finish()
                        },
                        onClickSave = {
                            getAnalytics4().trackScreenClick("Save", "Edit profile")
                            viewModel.updatePreferredName(it)
                            setResult(Activity.RESULT_OK)
                            finish()
                        },
                        onTakePhoto = { openCamera() },
                        onChoseFromLibrary = { pickImageFromGallery() },
                        onRemovePhoto = { viewModel.updateProfilePicture(null) },
                        onClickEdit = { getAnalytics4().trackScreenClick("Edit", "Edit profile") },
                        onEditProfilePhotoBottomSheetDismissed = { getAnalytics4().trackScreenClick("Close", "Edit profile") },
                        onRemoveProfile = {
                            getAnalytics4().trackScreenClick("Remove profile", "Edit profile")
                            viewModel.removeProfile()
                        },
                        onErrorMessageShown = { viewModel.clearResult() },
                        onTextChangedPreferredName = profileViewModel::onPreferredNameChanged,
                        profileNameBcCustomAttributes = BcCustomAttribute.bc_edit_profile_name_textfield,
                        editProfileSaveButtonBcCustomAttributes = BcCustomAttribute.bc_edit_profile_save_button,
                    )
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate.
        outState.putParcelable("cameraImageUri", cameraImageUri)
    }

    override fun onResume() {
        super.onResume()
        // Reloads user details on every resume, including on return from the camera, gallery,
        // cropper or remove-profile screen.
        viewModel.getUserDetails()
    }

    private fun pickImageFromGallery() {
        val pickImageIntent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Request code 2 selects the gallery branch in onActivityResult.
        startActivityForResult(pickImageIntent, 2)
    }

    /**
     * The camera's result intent may not carry the output location, so onActivityResult takes the
     * file URI from here.
     */
    private var cameraImageUri: Uri? = null

    private fun openCamera() {
        // On denial, the permission launcher's onGranted calls openCamera again, which then takes
        // the else branch.
        if (isPermissionDenied(PermissionType.CAMERA.permission)) {
            cameraPermissionLauncher.launch(PermissionType.CAMERA.permission)
        } else {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // If no app handles image capture, nothing is launched and no message is shown.
            if (cameraIntent.resolveActivity(packageManager) != null) {
                try {
                    // Creates the temp file first and wraps it as a FileProvider URI under the
                    // given authority, so the camera app can write the full-size photo there.
                    cameraImageUri = cameraIntent.fileProviderUri(
                        this,
                        "au.com.valrevan.banking",
                        createImageFile(),
                    )

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                    // Request code 1 selects the camera branch in onActivityResult.
                    startActivityForResult(cameraIntent, 1)
                } catch (ex: Exception) {
                    // Any failure creating the file or URI is logged and reported as a storage
                    // error, and the camera is not started.
                    Logger.e(ex)
                    showError("Failed to get access to storage")
                }
            }
        }
    }

    /**
     * Launch activity for crop result [MacImageCropperActivity]
     */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // when image picked from and already cropped
            result.data?.let {
                // The cropper returns its image as a Bitmap under the "data" extra, and a missing
                // extra or a non-Bitmap value is ignored.
                it.extras?.get("data")?.let {
                    if (it is Bitmap) {
                        viewModel.setProfilePicture(it)
                    }
                }
            }
        }

    private fun cropImage(imagePath: String) {
        // Start crop image activity
        val intent = MacImageCropperActivity.createIntent(
            context = this,
            imagePath = imagePath,
        )
        // Launched through cropLauncher, so the crop result arrives in that callback rather than
        // in onActivityResult.
        activityLauncher.launchActivityWithResult(
            activity = this,
            intent = intent,
            activityResultLauncher = cropLauncher
        )
    }

    /**
     * Locale.ENGLISH keeps the timestamp digits ASCII on any device locale, and createTempFile
     * adds a unique part between the prefix and ".jpg". If getExternalFilesDir returns null, Java
     * places the file in the default temp directory.
     */
    private fun createImageFile(): File = File.createTempFile(
        "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()) + "_",
        ".jpg",
        getExternalFilesDir(Environment.DIRECTORY_PICTURES),
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // When a URI was saved, it replaces the result's data, and an empty intent is
                // created if the camera returned null, so onPicturePicked reads the saved file.
                1 -> {
                    // setResult from CAMERA
                    val result = if (cameraImageUri != null) {
                        (data ?: Intent()).apply {
                            setData(cameraImageUri)
                        }
                    } else {
                        // Without a saved URI, the camera's own intent is used, and if that is
                        // null nothing happens.
                        data
                    }
                    result?.let { intent ->
                        viewModel.onPicturePicked(context = this, intent = intent)?.let {
                            // Only a non-null path from onPicturePicked is sent on to the cropper.
                            cropImage(it)
                        }
                    }
                }

                // For the gallery pick, data carries the chosen image URI, and null data is
                // skipped.
                2 ->
                    data?.let {
                        viewModel.onPicturePicked(context = this, intent = it)?.let {
                            cropImage(it)
                        }
                    }

                else -> Unit
            }
        }
    }
}
