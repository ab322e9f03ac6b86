/*
 * Lets subclasses attach files picked from storage or taken with the camera, and reacts to
 * attachment view-model states by showing errors or opening and sharing downloaded files.
 * launchCamera checks the camera permission, creates an image file, stores its content URI in
 * pendingImageUri and starts the capture; the camera result callback rebuilds the Intent around
 * that URI. Both picker and camera results end in the abstract onAttachmentPicked.
 * AttachmentActionScreen shows a touch-blocking spinner while loading; otherwise it dispatches
 * each new state once through a LaunchedEffect.
 */
package au.com.valrevan.mbo.accounts.view.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.attachment.resources.AttachmentStringIds
import app.util3.fileProviderUri
import app.util3.isPermissionDenied
import app.files.FileTypeUtils
import app.logging.Logger
import app.payment2.FileHelper
import app.resources.strings.StringIds
import app.ui.theme.MqTheme
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionAttachment
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import java.io.File
import mbo.accounts.viewmodel.MboManageAttachmentViewModel
import mqui.compose.Spinner
import permissions.PermissionType
import permissions.requestPermissionFromActivity

abstract class MboAttachmentActivity : BaseActivity() {

    /**
     * URI of the file the camera app writes into. It is set in launchCamera before launch and read
     * back in takePictureLauncher, so it is saved in the instance state because the activity can
     * be recreated while the camera app is in front.
     */
    private var pendingImageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null on a first creation, when there is no saved state.
        pendingImageUri = savedInstanceState?.getParcelable("pendingImageUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pendingImageUri", pendingImageUri)
    }

    /**
     * Registered as a property initializer because Activity Result launchers must be registered
     * before the activity reaches STARTED. onGranted re-enters launchCamera, which then passes the
     * permission check.
     */
    private val requestCameraPermission = requestPermissionFromActivity(
        permissionType = PermissionType.CAMERA,
        onGranted = ::launchCamera
    )

    /**
     * A cancelled or failed capture (any non-OK result code) is ignored.
     */
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // Camera apps given EXTRA_OUTPUT may return no data Intent, so one is built here and given
        // the URI that launchCamera wrote to, kept across recreation in the saved state. If
        // pendingImageUri is null, the result is dropped.
        val intent = (result.data ?: Intent()).apply {
            data = pendingImageUri ?: return@registerForActivityResult
        }
        onAttachmentPicked(contentResolver, intent)
    }

    private val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // The picker's data Intent is passed through unchanged; a null Intent is dropped.
        result.data?.also { data -> onAttachmentPicked(contentResolver, data) }
    }

    @Composable
    open fun AttachmentActionScreen(
        attachmentActionState: MboManageAttachmentViewModel.ViewState,
        onClearAttachmentState: () -> Unit,
        onImageDownloaded: ((MboTransactionAttachment) -> Unit)? = null,
        onAttachmentAdded: ((MboTransactionAttachment) -> Unit)? = null,
        onAttachmentDeleted: ((MboTransactionAttachment) -> Unit)? = null
    ) {
        if (attachmentActionState.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MqTheme.colors.overlayBackground)
                    // Swallows touches so the content behind the overlay stays inactive.
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Spinner()
            }
            // While loading, Back clears the attachment state instead of running the default back
            // navigation.
            BackHandler { onClearAttachmentState() }
        } else {
            val context = LocalContext.current
            // Keyed on the state value, so the effect runs again for each new state. Most branches
            // clear the state before acting, but DownloadImageState does not and leaves clearing
            // to whoever handles onImageDownloaded.
            LaunchedEffect(attachmentActionState) {
                with(attachmentActionState) {
                    // An error wins over the state type: an AddAttachmentState carrying an
                    // errorType shows the error and never calls onAttachmentAdded. Only the
                    // max-size error gets its own message; every other error type shows the
                    // generic one.
                    errorType?.also {
                        onClearAttachmentState()
                        showError(
                            if (errorType ==
                                MboManageAttachmentViewModel.ErrorType.ATTACHMENT_ERROR_EXCEED_MAX_SIZE
                            ) {
                                context.getString(AttachmentStringIds.errorAttachmentTooLarge)
                            } else {
                                context.getString(StringIds.errorGeneric)
                            },
                        )
                    } ?: run {
                        when (this@with) {
                            is MboManageAttachmentViewModel.ViewState.AddAttachmentState -> {
                                onClearAttachmentState()
                                // With no attachment, the state is cleared and no callback runs.
                                attachment?.also {
                                    onAttachmentAdded?.invoke(it)
                                }
                            }

                            is MboManageAttachmentViewModel.ViewState.DeleteAttachmentState -> {
                                onClearAttachmentState()
                                onAttachmentDeleted?.invoke(this@with.attachment)
                            }

                            is MboManageAttachmentViewModel.ViewState.DownloadImageState -> {
                                onImageDownloaded?.invoke(this@with.attachment)
                            }

                            is MboManageAttachmentViewModel.ViewState.DownloadDocumentState -> {
                                onClearAttachmentState()
                                attachmentPath?.also { openFile(it) }
                            }

                            is MboManageAttachmentViewModel.ViewState.DownloadAttachmentToShareState -> {
                                onClearAttachmentState()
                                attachmentPath?.also { shareFile(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives either the picker's result Intent or, for the camera, an Intent whose data is the
     * captured image's URI.
     */
    abstract fun onAttachmentPicked(contentResolver: ContentResolver, data: Intent)

    protected fun launchFilePicker(fileTypes: Array<String>) {
        pickFileLauncher.launch(
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = if (fileTypes.size == 1) fileTypes[0] else "*/*"
                if (fileTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, fileTypes)
            }
        )
    }

    protected fun openFile(path: String) {
        val attachmentFile = File(path)
        // The MIME type comes from the path, so the viewer is chosen by the file's extension.
        val fileType = FileTypeUtils.getMimeType(path)
        val targetIntent = Intent(Intent.ACTION_VIEW)
            .apply {
                setDataAndType(
                    fileProviderUri(
                        context = this@MboAttachmentActivity,
                        appId = "au.com.valrevan.banking",
                        file = attachmentFile
                    ),
                    fileType
                )
            }

        // The chooser asks the user for a viewer each time instead of using a remembered default.
        startActivity(Intent.createChooser(targetIntent, resources.getString(AttachmentStringIds.openWithTitle)))
    }

    protected fun shareFile(path: String) {
        val attachmentFile = File(path)
        // Sends the file as a content URI in EXTRA_STREAM, built the same way as in openFile.
        val intent = Intent(Intent.ACTION_SEND)
            .apply {
                putExtra(
                    Intent.EXTRA_STREAM,
                    fileProviderUri(
                        context = this@MboAttachmentActivity,
                        appId = "au.com.valrevan.banking",
                        file = attachmentFile
                    )
                )
                type = FileTypeUtils.getMimeType(path)
            }
        startActivity(Intent.createChooser(intent, resources.getString(AttachmentStringIds.shareViaTitle)))
    }

    override fun showError(message: String) {
        // Every error reported through showError appears as an error-styled toast.
        showToast(message, ToastHelper.ToastType.ERROR)
    }

    protected fun launchCamera() {
        val permission = PermissionType.CAMERA.permission
        // If permission is missing, launchCamera requests it and returns. The capture only starts
        // on a later call, made by onGranted.
        if (isPermissionDenied(permission)) {
            requestCameraPermission.launch(permission)
            return
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // Creating the image file, building its URI and launching the camera all sit inside
            // the same try, so a failure in any of them is logged and reported.
            val imageFile = FileHelper.createImageFile(this)
            // Stored before launch so that the result callback can attach this URI even though the
            // camera returns no data.
            pendingImageUri = takePictureIntent.fileProviderUri(
                context = this,
                appId = "au.com.valrevan.banking",
                file = imageFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri)
            takePictureLauncher.launch(takePictureIntent)
        } catch (exception: Exception) {
            Logger.e(exception)
            // The message depends on the cause: ActivityNotFoundException means no app can handle
            // the capture, SecurityException gets the camera-permission message, and anything else
            // gets the generic error.
            showError(
                message = when (exception) {
                    is ActivityNotFoundException -> getString(AttachmentStringIds.errorNoCameraApp)
                    is SecurityException -> getString(AttachmentStringIds.errorCameraPermission)
                    else -> getString(StringIds.errorGeneric)
                },
            )
        }
    }
}
