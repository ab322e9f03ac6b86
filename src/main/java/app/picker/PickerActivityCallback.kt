/*
 * Notifies a listener when a SelectItemActivity attaches; the activity may be null.
 */
package app.picker

import picker.SelectItemActivity

interface PickerActivityCallback {

  fun onActivityAttached(activity: SelectItemActivity?)
}
