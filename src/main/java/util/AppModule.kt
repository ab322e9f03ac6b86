package util

import android.app.Activity
import app.di.AppComponent
import app.util3.getAppComponent

/** The app component of this activity's application, which the screen components are built from. */
fun Activity.appModule(): AppComponent = getAppComponent()
