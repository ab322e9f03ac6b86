// Stands for com.google.android.material.bottomsheet.BottomSheetBehavior (setState, under the renamed name X0).
package com.google.android.material.bottomsheet

import android.view.View

/** BottomSheetBehavior.setState under its renamed name. */
fun <V : View> BottomSheetBehavior<V>.X0(state: Int) {
    this.state = state
}
