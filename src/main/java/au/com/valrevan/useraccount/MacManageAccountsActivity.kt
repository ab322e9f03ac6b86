/*
 * Screen built on ItemListActivity that wires its dependencies through a UserAccountComponent made
 * from the app component and a new UserAccountModule. When navigateToLogin is called, it launches
 * the MAC login screen through activityLauncher.
 */
package au.com.valrevan.useraccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity
import cards.mapper.UserAccountModule
import app.itemlist.ItemListActivity
import app.util3.getAppComponent
import app.util3.resetAppComponent

class MacManageAccountsActivity: ItemListActivity() {

    companion object {
        fun createIntent(context: Context) =
                Intent(context, MacManageAccountsActivity::class.java)
                        .putExtras(Bundle())
    }

    override fun injectDependencies() {
        resetAppComponent()
    }

    override fun setupComponent() {
        UserAccountComponent.builder()
                .appComponent(getAppComponent())
                .userAccountModule(UserAccountModule())
                .build()
                .inject(this)
    }

    /**
     * This overwrites the activity's own intent, so later reads of intent return the login intent
     * instead of the one that launched this screen.
     */
    override fun navigateToLogin() {
        this.intent = Intent(this, ValrevanLoginWithMacActivity::class.java)
        val activity = activityLauncher
        activity.startActivity(this, this.intent);
    }
}
