package app.compat

/** Whether the device runs Android 13 (API 33) or later; see [app.util2.isAtLeastAndroid13]. */
val isAtLeastAndroid13: Boolean
    get() = app.util2.isAtLeastAndroid13()
