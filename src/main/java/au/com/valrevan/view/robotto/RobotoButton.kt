/*
 * A button that adds no behavior of its own to the AppCompatButton it extends.
 */
package au.com.valrevan.view.robotto

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

class RobotoButton constructor
    (context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
