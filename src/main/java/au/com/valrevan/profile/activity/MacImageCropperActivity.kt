/*
 * Connects the shared image-crop screen to the app-wide component: injection and both schedulers
 * come from getAppComponent. createIntent passes the image path in the "IMAGE" extra.
 */
package au.com.valrevan.profile.activity

import android.content.Context
import android.content.Intent
import app.profile2.ImageCropActivity
import app.util3.getAppComponent
import fu.u_2

class MacImageCropperActivity : ImageCropActivity() {

    override fun injectDependencies() {
        getAppComponent(this).inject(this)
    }

    override fun getObserveScheduler(): u_2 = getAppComponent(this).observeScheduler()

    override fun getSubscribeScheduler(): u_2 = getAppComponent(this).subscribeScheduler()

    companion object {
        fun createIntent(context: Context, imagePath: String) = Intent(context, MacImageCropperActivity::class.java).apply { putExtra("IMAGE", imagePath) }
    }
}
