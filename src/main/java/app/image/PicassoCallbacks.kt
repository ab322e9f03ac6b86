package app.image

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.RequestCreator

/**
 * Loads the request into [target], running [onSuccess] once the image is shown and [onError]
 * when it could not be loaded.
 */
fun RequestCreator.into(target: ImageView, onSuccess: () -> Unit, onError: () -> Unit) {
    into(target, object : Callback {
        override fun onSuccess() = onSuccess()

        override fun onError(e: Exception?) = onError()
    })
}
