package compat

import android.os.Build

/** True on Android 13 (API 33, Tiramisu) and later, where typed getSerializableExtra exists. */
fun isTiramisuOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
