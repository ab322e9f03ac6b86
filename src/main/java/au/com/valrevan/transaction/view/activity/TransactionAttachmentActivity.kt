/*
 * Lets the user attach files to a transaction and open or share attachments that already exist. A
 * picked document (request code 1) or a camera photo (request code 2) comes back through
 * onActivityResult and goes to executeIntent, which hands the intent to the presenter that the
 * subclass returns from getUploadHandler. The camera file's URI is kept in mCameraImageUri and
 * saved with the instance state, so it is still there if the activity is recreated while the
 * camera app is open. If camera permission is denied, dismissAttachmentSheet requests it, and once
 * it is granted the launcher calls back into that same method.
 */
package au.com.valrevan.transaction.view.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import app.transaction.details.TransactionAttachmentView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.ui.attachment.view.activity.AttachmentDetailActivity
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper.ToastType
import java.io.File
import logging.Logger2
import permissions.PermissionType
import permissions.requestPermissionFromActivity
import app.valteLor.TransactionDetailPresenter2
import app.core.StringValidator
import res.R
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.payment2.FileHelper
import app.biometric2.SharedElementTransitions.createTransitionPairsVarargs
import app.util3.fileProviderUri
import app.util3.isPermissionDenied

abstract class TransactionAttachmentActivity : BaseActivity(), TransactionAttachmentView {

    /**
     * Set just before the camera is launched and read when request code 2 returns, because a
     * camera that writes to EXTRA_OUTPUT may return no data intent at all.
     */
    private var mCameraImageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null on a fresh start. After recreation it restores the URI, so a photo taken
        // while the activity was destroyed can still be found.
        mCameraImageUri = savedInstanceState?.getParcelable("cameraImageUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cameraImageUri", mCameraImageUri)
    }

    /**
     * Once the permission is granted, this goes straight back into the camera flow without the
     * user having to tap again.
     */
    private val cameraPermissionLauncher = requestPermissionFromActivity(
        permissionType = PermissionType.CAMERA,
        onGranted = { retryCameraCapture() }
    )

    /**
     * The camera launch lives in dismissAttachmentSheet, which checks the permission again and
     * then starts the capture.
     */
    private fun retryCameraCapture() {
        dismissAttachmentSheet()
    }

    override fun showFileTypeOptions(fileTypes: Array<String>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = if (fileTypes.size == 1) fileTypes[0] else "*/*"
        if (fileTypes.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, fileTypes)
        }
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1)
    }

    override fun openFile(fileName: String, path: String) {
        val file = File(path)
        val mimeType = StringValidator.getMimeType(path)
        val intent = Intent(Intent.ACTION_VIEW)

        // The viewer gets a URI built by fileProviderUri for the given authority, not a raw path,
        // and the MIME type comes from the path's extension.
        intent.setDataAndType(
            intent.fileProviderUri(
                this@TransactionAttachmentActivity,
                "com.example.app", file
            ), mimeType
        )
        startActivity(
            Intent.createChooser(
                intent,
                resources.getString(R.string.common_openFileChooserTitle)
            )
        )
    }

    override fun showAttachmentActions(
        attachmentId: String,
        attachmentName: String,
        accountId: String,
        view: View
    ) {
        // The detail screen opens with a shared-element transition keyed on the tapped view's
        // transitionName, so that view needs a transition name set.
        val intent = AttachmentDetailActivity.createIntent(this, attachmentId, attachmentName, accountId)
        val transitions = createTransitionPairsVarargs(
            this,
            Pair.create(view, view.transitionName)
        )
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            *transitions
        )
        activityLauncher.startActivityWithBundle(this, intent, options.toBundle())
    }

    override fun showWarningMessage(message: String) {
        showToast(message)
    }

    /**
     * Saving works through a send chooser: the user picks the app or location that receives the
     * stream.
     */
    override fun saveFile(fileName: String, path: String) {
        val intent = Intent(Intent.ACTION_SEND)
        val uri = intent.fileProviderUri(
            this@TransactionAttachmentActivity,
            "com.example.app", File(path)
        )
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = StringValidator.getMimeType(path)
        startActivity(
            Intent.createChooser(
                intent,
                resources.getString(R.string.common_saveFileChooserTitle)
            )
        )
    }

    override fun showMessage(message: String) {
        // Unlike showWarningMessage, this uses the error toast style.
        showToast(message, ToastType.ERROR)
    }

    /**
     * If this returns null, picked files and photos are dropped without notice.
     */
    abstract fun getUploadHandler(): TransactionDetailPresenter2<*>?

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The picker returns the chosen document's URI in data. A null intent is ignored.
                1 -> if (data != null) {
                    executeIntent(data)
                }
                2 -> {
                    var result = data

                    // The stored output URI is put on the result, creating an empty intent if
                    // needed, so the presenter always reads the photo from intent.data.
                    if (mCameraImageUri != null) {
                        if (result == null) {
                            result = Intent()
                        }

                        result.data = mCameraImageUri
                    }

                    // If no output URI was stored, whatever the camera returned is forwarded, if
                    // it returned anything.
                    if (result != null) {
                        executeIntent(result)
                    }
                }
                else -> Logger2.d(this.toString() + " Does not support " + requestCode + " yet")
            }
        }
    }

    private fun executeIntent(intent: Intent) {
        getUploadHandler()?.let { promise ->
            promise.launchIntent(contentResolver, intent)
        }
    }

    override fun showBottomSheet(sheetModelList: ArrayList<BaseItem<*, *>>) {
        // A new controller is made on each call, and the listener captures it so it can close this
        // same sheet.
        val bottomSheetController = BottomSheetController()
        bottomSheetController.show(
            this,
            getResourceString(R.string.options_modal_title),
            sheetModelList = sheetModelList,
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(sheetId: Int) {
                    // The sheet is dismissed before the presenter acts, because the selection may
                    // start the camera or the file picker.
                    bottomSheetController.dismissSheet()
                    getUploadHandler()?.onSheetSelected(sheetId)
                }
            }
        )
    }

    override fun dismissAttachmentSheet() {
        val permissionType = PermissionType.CAMERA

        // Returns after requesting, and the grant callback re-enters this method.
        if (this.isPermissionDenied(permissionType.permission)) {
            cameraPermissionLauncher.launch(permissionType.permission)
            return
        }

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // If no app can handle the capture intent, nothing happens and the user gets no message.
        if (cameraIntent.resolveActivity(packageManager) != null) {

            try {
                // The URI is assigned before startActivityForResult, so it is set and can be saved
                // before the result arrives.
                mCameraImageUri = cameraIntent.fileProviderUri(
                    this,
                    "com.example.app",
                    FileHelper.createImageFile(this)
                )

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri)
                startActivityForResult(cameraIntent, 2)

            } catch (ex: Exception) {
                Logger2.e(ex)
                showMessage("Failed to get access to storage")
            }
        }

    }
}
