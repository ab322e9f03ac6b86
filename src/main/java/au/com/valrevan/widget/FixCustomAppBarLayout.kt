/*
 * CustomAppBarLayout subclass that overrides both scroll callbacks with empty bodies, so neither
 * one reacts.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet

class FixCustomAppBarLayout(context: Context, attrs: AttributeSet) : CustomAppBarLayout(context, attrs) {

    override fun onScrollOffset(totalScrolled: Int, percentage: Float) {}

    override fun onTitleProgress(percentage: Float) {}
}
