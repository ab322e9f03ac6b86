// Stands for com.google.android.material.bottomsheet.BottomSheetDialog (getBehavior, under the renamed name s).
package com.google.android.material.bottomsheet

import android.widget.FrameLayout

/** BottomSheetDialog.getBehavior under its renamed name. */
fun BottomSheetDialog.s(): BottomSheetBehavior<FrameLayout> = behavior
