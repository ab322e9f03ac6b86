/*
 * A check box that adds no behavior of its own to the AppCompatCheckBox it extends.
 */
package au.com.valrevan.view.robotto

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

class RobotoCheckBox constructor
    (context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs)
