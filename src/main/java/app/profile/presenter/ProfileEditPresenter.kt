/*
 * Abstract presenter for a ProfileUpdateView that covers editing the user name and description,
 * choosing or removing a photo, and receiving a picked photo as a Bitmap or through an activity
 * result Intent. It also handles saving, cancelling and back navigation.
 */
package app.profile.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.account.views.ProfileUpdateView
import au.com.valrevan.mvp.Presenter

abstract class ProfileEditPresenter : Presenter<ProfileUpdateView>() {

    abstract fun updateUserName(userName: String)
    abstract fun onSaveClicked()
    abstract fun onItemSelected(position: Int)
    abstract fun onAddPhotoClicked()
    abstract fun onDescriptionChanged(description: String)
    abstract fun onRemovePhotoClicked()
    abstract fun onPhotoSelected(imageBitmap: Bitmap)
    abstract fun onActivityResult(context: Context, intent: Intent)
    abstract fun onCancelClicked()
    abstract fun onBackPressed()
}
