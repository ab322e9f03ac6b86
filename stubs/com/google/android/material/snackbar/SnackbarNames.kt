// Stands for com.google.android.material.snackbar.Snackbar (getView, setTextColor, setActionTextColor, show under the renamed names G, r0, p0, W).
package com.google.android.material.snackbar

import android.view.View

/** Snackbar.getView under its renamed name. */
fun Snackbar.G(): View = view

/** Snackbar.setTextColor under its renamed name. */
fun Snackbar.r0(color: Int): Snackbar = setTextColor(color)

/** Snackbar.setActionTextColor under its renamed name. */
fun Snackbar.p0(color: Int): Snackbar = setActionTextColor(color)

/** Snackbar.show under its renamed name. */
fun Snackbar.W() = show()
