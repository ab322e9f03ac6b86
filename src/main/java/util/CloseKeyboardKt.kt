package util

import android.app.Activity
import android.view.View
import app.util3.KeyboardHelper

/** Hides the keyboard from [view]'s window, or from this activity's window when [view] is null. */
fun Activity.closeKeyboard(view: View?) = KeyboardHelper.hideKeyboard(this, view)
