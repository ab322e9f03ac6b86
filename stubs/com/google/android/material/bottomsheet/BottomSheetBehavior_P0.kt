// Stands for com.google.android.material.bottomsheet.BottomSheetBehavior (setHideable, under the renamed name P0).
package com.google.android.material.bottomsheet

import android.view.View

/** BottomSheetBehavior.setHideable under its renamed name. */
fun <V : View> BottomSheetBehavior<V>.P0(hideable: Boolean) {
    isHideable = hideable
}
