// Stands for com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton (isExtended, extend, shrink under the renamed names y, w, E).
package com.google.android.material.floatingactionbutton

/** ExtendedFloatingActionButton.isExtended under its renamed name. */
fun ExtendedFloatingActionButton.y(): Boolean = isExtended

/** ExtendedFloatingActionButton.extend under its renamed name. */
fun ExtendedFloatingActionButton.w() = extend()

/** ExtendedFloatingActionButton.shrink under its renamed name. */
fun ExtendedFloatingActionButton.E() = shrink()
