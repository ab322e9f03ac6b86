/*
 * View contract that lets a presenter show a plain or blurred background image and read the
 * Context.
 */
package app.background

import android.content.Context
import android.graphics.Bitmap

import au.com.valrevan.mvp.MvpView

/**
 * Background view interface
 */
interface BackgroundView : MvpView {
    fun setBackgroundImage(drawableRes: Int)

    fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int)

    fun getContext(): Context
}
