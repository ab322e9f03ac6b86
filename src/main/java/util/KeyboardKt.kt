package util

import android.app.Activity
import android.view.View
import app.util3.KeyboardHelper

/** Focuses [view] and shows the soft keyboard for it, from this activity. */
fun Activity.showKeyboard(view: View?) = KeyboardHelper.showKeyboard(this, view)
