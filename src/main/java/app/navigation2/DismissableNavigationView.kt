/*
 * MVP view contract for screens that navigate by Intent and can close themselves.
 */
package app.navigation2

import android.content.Intent
import au.com.valrevan.mvp.MvpView

interface DismissableNavigationView: MvpView {
    fun navigate(intent: Intent)

    fun dismissScreen()
}
