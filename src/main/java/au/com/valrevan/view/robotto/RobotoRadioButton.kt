/*
 * A radio button that adds no behavior of its own to the AppCompatRadioButton it extends.
 */
package au.com.valrevan.view.robotto

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

class RobotoRadioButton constructor
    (context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs)
