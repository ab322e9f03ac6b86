package util

import android.app.Activity
import app.di.AppComponent
import app.util3.getAppComponent

/** The application's component, as the screens of this package call it (the same as [appModule]). */
fun Activity.appComponent(): AppComponent = getAppComponent()
