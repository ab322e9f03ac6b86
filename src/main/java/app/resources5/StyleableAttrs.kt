package app.resources5

import au.com.valrevan.R

/**
 * The custom views' styleable arrays and the index of each attribute in them; each is the app's
 * R.styleable entry of the view and attribute.
 */
object StyleableAttrs {
    @JvmField val ResultBannerView: IntArray = R.styleable.ResultBannerView
    @JvmField val ResultBannerView_text: Int = R.styleable.ResultBannerView_text
    @JvmField val ResultBannerView_isSuccess: Int = R.styleable.ResultBannerView_isSuccess
}
