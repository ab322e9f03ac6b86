// Stands for androidx.compose.material3.DisplayMode (its companion value Picker under the renamed name b).
package androidx.compose.material3

/** DisplayMode.Picker under its renamed name; the calendar form that a date picker opens in. */
val DisplayMode.Companion.b: DisplayMode
    get() = DisplayMode.Picker
