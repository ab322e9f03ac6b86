/*
 * Hosts the onboarding profile editor: it reads a business channel and a back-navigation flag from
 * its arguments, asks the view model to load user details, and renders the form in Compose. Photos
 * come from the camera or the gallery. Either way the view model turns the returned intent into a
 * file path, the crop activity is opened on that path, and the cropped bitmap goes back to the
 * view model. The view model's dialogState is watched and turned into snackbars, host-activity
 * callbacks or a back-stack pop, and each handled state is then cleared. Dependencies are injected
 * on attach, and the host activity must implement EditProfileListener.
 */
package app.login.fragment

import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.biometric2.ViewModelFactory
import app.di5.OnBoardingComponent
import app.di5.PresenterModule
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.fileProviderUri
import app.util3.getAppComponent
import app.util3.isPermissionDenied
import au.com.valrevan.calterex.ui.screen.EditProfileEvent
import au.com.valrevan.calterex.ui.screen.EditProfileUi
import au.com.valrevan.profile.activity.MacImageCropperActivity
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.BaseFragment
import editprofile.viewmodel.OnBoardingEditProfileViewModel
import permissions.PermissionType
import permissions.requestPermissionFromFragment
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class OnBoardingEditProfileFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<OnBoardingEditProfileViewModel>

    @Inject
    lateinit var analytics: Analytics

    /**
     * Created lazily on first access, so viewModelFactory must already be injected by
     * onAttachToContext before onCreateView touches it.
     */
    private val viewModel: OnBoardingEditProfileViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Set from the host activity on attach and nulled on detach; every call uses ?. so callbacks
     * after detach are dropped.
     */
    private var listener: EditProfileListener? = null
    /**
     * Output Uri of the last capture, set in takePhoto; a camera app that writes to EXTRA_OUTPUT
     * may return no intent, so captureLauncher rebuilds one from this value.
     */
    private var pendingImageUri: Uri? = null

    /**
     * The callback calls takePhoto again, which checks the permission again before it launches the
     * capture.
     */
    private val cameraPermissionLauncher = requestPermissionFromFragment(PermissionType.CAMERA, {
        takePhoto()
    })

    /**
     * Reads the cropped bitmap from the "data" extra of the result; when the result carries no
     * such bitmap, nothing is passed on.
     */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.extras?.getParcelable<Bitmap>("data")?.let { imageData ->
                viewModel.onProfilePictureSelected(imageData)
            }
        }

    private val captureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // When a capture Uri is pending, it becomes the intent's data, using an empty
                // Intent if the camera returned none, so onPicturePicked can resolve the file.
                val data = if (pendingImageUri != null) {
                    (result.data ?: Intent()).apply { this.data = pendingImageUri }
                } else {
                    result.data
                }
                data?.let { intent ->
                    val imagePath = viewModel.onPicturePicked(requireContext(), intent)
                    // A null path from onPicturePicked skips cropping.
                    imagePath?.let { path -> launchCrop(path) }
                }
            }
        }

    /**
     * Gallery results carry the chosen image's content Uri in result.data, so no pending Uri is
     * involved.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                data?.let { intent ->
                    val imagePath = viewModel.onPicturePicked(requireContext(), intent)
                    imagePath?.let { path -> launchCrop(path) }
                }
            }
        }

    /**
     * The crop result comes back through cropLauncher, which hands the bitmap to the view model.
     */
    private fun launchCrop(imagePath: String) {
        val cropIntent = MacImageCropperActivity.createIntent(requireContext(), imagePath)
        activityLauncher.launchActivityWithResult(requireBaseActivity, cropIntent, cropLauncher)
    }

    override fun onAttachToContext(context: Context) {
        // Injection runs before super so that the injected fields are set before any later
        // lifecycle step reads them.
        OnBoardingComponent.builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .presenterModule(PresenterModule())
            .build()
            .inject(this)
        super.onAttachToContext(context)
        // A host activity that does not implement the listener fails here, with a message naming
        // the interface.
        try {
            listener = activity as EditProfileListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements " +
                        EditProfileListener::class.java.simpleName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // From Android 13 the typed getSerializable is used; older versions use the untyped call
        // with a safe cast, so a value of the wrong type yields null. A missing argument yields
        // null in both branches.
        val userBusinessChannel = if (isAtLeastAndroid13()) {
            arguments?.getSerializable(
                USER_BUSINESS_CHANNEL,
                UserBusinessChannel::class.java
            ) as UserBusinessChannel?
        } else {
            arguments?.getSerializable(USER_BUSINESS_CHANNEL) as? UserBusinessChannel
        }

        // With no arguments at all the flag falls back to false.
        val showBackNav = arguments?.getBoolean(SHOW_BACK_NAV, false) ?: false

        // Runs each time the view is created, for example again after returning from the back
        // stack.
        viewModel.getUserDetails(userBusinessChannel, showBackNav)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so it does
            // not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EditProfileContent(userBusinessChannel)
            }
        }
    }

    @Composable
    private fun EditProfileContent(userBusinessChannel: UserBusinessChannel?) {
        val snackbarHostState = remember { SnackbarHostState() }

        // Keyed on viewModel, so the collector starts once per composition. snapshotFlow emits
        // only when dialogState changes, which is why each state is cleared after handling: an
        // equal event can then be emitted again.
        LaunchedEffect(viewModel) {
            snapshotFlow { viewModel.dialogState }.collect { state ->
                when (state) {
                    EditProfileEvent.NavigateBackEvent -> {
                        listener?.onEditFinished()
                        // Pops the activity's fragment back stack after telling the host that
                        // editing is finished.
                        requireActivity().supportFragmentManager.popBackStack()
                    }

                    is EditProfileEvent.EditProfileErrorEvent -> {
                        // showSnackbar suspends until the snackbar is dismissed, so clearDialog
                        // and any later events wait for it.
                        snackbarHostState.showSnackbar(
                            message = state.errorMessage,
                        )
                    }

                    is EditProfileEvent.SaveProfile -> {
                        // A null profile image reaches the host as an empty string.
                        listener?.onProfileUpdated(
                            state.preferredName,
                            state.profileImage.orEmpty(),
                            userBusinessChannel
                        )
                    }

                    else -> Unit
                }
                // Also runs for unhandled states, so every observed state is reset.
                viewModel.clearDialog()
            }
        }

        Scaffold {
            ProfileForm(userBusinessChannel)
        }
    }

    @Composable
    private fun ProfileForm(userBusinessChannel: UserBusinessChannel?) {
        // A null or other channel gets no MeltaTec screen context and no screen tracking.
        when (userBusinessChannel) {
            // PB and BB differ only in the screen constant and the "additional_information" value;
            // keying LaunchedEffect on the channel makes tracking fire once when the branch enters
            // composition, not on each recomposition.
            UserBusinessChannel.PB -> {
                MeltaTecComposeContext(Screen.m_personalise_profile_pb)
                LaunchedEffect(userBusinessChannel) {
                    analytics.trackScreenWithSubName(
                        ScreenName.PERSONALISE_PROFILE.label,
                        null,
                        listOf("additional_information" to "PB"),
                    )
                }
            }

            UserBusinessChannel.BB -> {
                MeltaTecComposeContext(Screen.m_personalise_profile_bb)
                LaunchedEffect(userBusinessChannel) {
                    analytics.trackScreenWithSubName(
                        ScreenName.PERSONALISE_PROFILE.label,
                        null,
                        listOf("additional_information" to "BB"),
                    )
                }
            }

            else -> {
                // Do nothing
            }
        }

        val storeUiState = viewModel.uiState
        val dialogState = viewModel.dialogState

        // Wires the form callbacks: onErrorMessageShown clears the dialog state, onRemoveProfile
        // does nothing, and save forwards the typed name to the view model.
        EditProfileUi(
            editProfileUisState = storeUiState,
            event = dialogState,
            onClickBack = viewModel::showLoading,

            onClickSave = ::onProfileNameChanged,
            onTakePhoto = ::onTakePhotoClicked,
            onChoseFromLibrary = ::onPickFromLibraryClicked,
            onRemovePhoto = ::clearPhoto,
            onClickEdit = ::onEditPhotoClicked,
            onEditProfilePhotoBottomSheetDismissed = ::onCloseClicked,
            onRemoveProfile = ::doNothing,
            onErrorMessageShown = ::onContinueClicked,
            onTextChangedPreferredName = viewModel::onNameChanged,
            profileNameBcCustomAttributes = (BcCustomAttribute.bc_personalise_profile_name_textfield),
            editProfileSaveButtonBcCustomAttributes = (BcCustomAttribute.bc_personalise_profile_next_button),
        )
    }

    private fun doNothing() {
        // No operation.
    }

    private fun onContinueClicked() {
        viewModel.clearDialog()
    }

    /**
     * Opening the photo sheet only records the screen view.
     */
    private fun onEditPhotoClicked() {
        analytics.trackScreenWithSubName(
            ScreenName.EDIT_PROFILE_PHOTO.label
        )
    }

    private fun onCloseClicked() {
        analytics.trackScreenClick(
            "Close",
            ScreenName.EDIT_PROFILE_PHOTO.label
        )
    }

    private fun onTakePhotoClicked() {
        takePhoto()
    }

    private fun onPickFromLibraryClicked() {
        launchGalleryPicker()
    }

    private fun onProfileNameChanged(name: String) {
        viewModel.onClickSave(name)
    }

    /**
     * Passing a null bitmap removes the current profile picture in the view model.
     */
    private fun clearPhoto() {
        viewModel.updateProfilePicture(imageBitmap = null)
    }

    private fun takePhoto() {
        analytics.trackScreenClick(
            "Take photo",
            ScreenName.EDIT_PROFILE_PHOTO.label
        )
        // Without camera permission the request is made first, and the capture starts from the
        // permission callback.
        if (requireContext().isPermissionDenied(PermissionType.CAMERA.permission)) {
            cameraPermissionLauncher.launch(PermissionType.CAMERA.permission)
        } else {
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // When no app can handle the capture intent, the tap is silently ignored.
            if (captureIntent.resolveActivity(requireContext().packageManager) == null) {
                return
            }

            try {
                val photoFile = createImageFile()
                // The FileProvider Uri is stored in pendingImageUri and also sent as EXTRA_OUTPUT,
                // so the camera writes the image into photoFile.
                captureIntent.fileProviderUri(requireContext(), "au.com.valrevan.banking", photoFile).also {
                    pendingImageUri = it
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, it)
                }
                captureLauncher.launch(captureIntent)
            } catch (e: Exception) {
                Timber.e(e)
                showErrorDialog(null, "Failed to get access to storage")
            }
        }
    }

    private fun createImageFile(): File {
        // Locale.ENGLISH keeps the yyyyMMdd_HHmmss digits ASCII on any device locale;
        // createTempFile inserts random characters between the "JPEG_<timestamp>_" prefix and
        // ".jpg", so two captures in the same second still get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        // getExternalFilesDir can return null, and createTempFile then uses the default temporary
        // directory.
        val storageDir: File? =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    private fun launchGalleryPicker() {
        analytics.trackScreenClick(
            "Choose from library",
            ScreenName.EDIT_PROFILE_PHOTO.label
        )
        // ACTION_PICK on the external images collection lets the user choose an existing photo.
        val pickPhoto = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        pickLauncher.launch(pickPhoto)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * onEditFinished answers NavigateBackEvent, and onProfileUpdated answers SaveProfile with the
     * preferred name, the image string (empty when absent) and the channel passed in the
     * arguments.
     */
    interface EditProfileListener {
        fun onEditFinished()
        fun onProfileUpdated(
            preferredName: String,
            profileImage: String,
            userBusinessChannel: UserBusinessChannel?
        )
    }

    companion object {
        private const val USER_BUSINESS_CHANNEL = "USER_BUSINESS_CHANNEL"
        private const val SHOW_BACK_NAV = "SHOW_BACK_NAV"

        /**
         * Both values travel in the arguments Bundle; a null channel is stored as null and read
         * back as null in onCreateView.
         */
        fun newInstance(
            userBusinessChannel: UserBusinessChannel?,
            showBackNav: Boolean
        ): OnBoardingEditProfileFragment {
            return OnBoardingEditProfileFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable(USER_BUSINESS_CHANNEL, userBusinessChannel)
                        putBoolean(SHOW_BACK_NAV, showBackNav)
                    }
            }
        }
    }
}
