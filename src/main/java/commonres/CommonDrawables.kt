package commonres

import au.com.valrevan.R

/** Shared product images that these files name; each is one of the app's drawables. */
object CommonDrawables {
    @JvmField val imageSavingsNew: Int = R.drawable.image_savings_new
    @JvmField val imageTransaction: Int = R.drawable.image_transaction
    @JvmField val applicationReceived: Int = R.drawable.illustration_error
}
