// Stands for com.google.android.material.bottomsheet.BottomSheetBehavior (addBottomSheetCallback, under the renamed name J0).
package com.google.android.material.bottomsheet

import android.view.View

/** BottomSheetBehavior.addBottomSheetCallback under its renamed name. */
fun <V : View> BottomSheetBehavior<V>.J0(callback: BottomSheetBehavior.BottomSheetCallback) {
    addBottomSheetCallback(callback)
}
