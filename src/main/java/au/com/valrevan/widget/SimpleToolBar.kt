/*
 * Declares a RelativeLayout subclass that adds nothing to its parent.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SimpleToolBar(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs){


}
