/*
 * Makes sure the launcher has a contact-us dynamic shortcut that dials the phone number from
 * resources. refresh adds it only when the app has no dynamic shortcuts at all, so an existing
 * set, even one without this shortcut, is left untouched. Building and adding run inside a
 * BooleanSupplier, so addShortcut can log a false result as a warning and log any exception
 * instead of passing it on.
 */
package app.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import app.logging.Logger2
import app.resources.R
import java.util.function.BooleanSupplier

/**
 * Adds the contact-us dynamic shortcut when no dynamic shortcuts are set.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
class ShortcutHelper(
    private val context: Context,
) : ShortcutRefresher {

    companion object {
        private const val TAG = "ShortcutHelper"

        private const val EXTRA_LAST_REFRESH =
            "au.com.valrevan.shortcuts.ShortcutHelper.EXTRA_LAST_REFRESH"

        private const val CONTACT_US_SHORTCUT_ID = "shortcut_contact_us"
    }

    private val shortcutManager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)

    override fun refresh() {
        // Only add shortcuts when no dynamic shortcuts are set yet.
        if (shortcutManager.dynamicShortcuts.size == 0) {
            addShortcut { addDynamicShortcuts() }
        }
    }

    /**
     * Catches exceptions from both building and adding, such as a missing resource or the
     * manager's rate-limit IllegalStateException, so refresh does not throw through this path.
     */
    private fun addShortcut(shortcut: BooleanSupplier) {
        try {
            if (!shortcut.asBoolean) {
                Logger2.tag(TAG).warn("shortcut not added")
            }
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e, "Caught Exception %s", e.message)
        }
    }

    /**
     * Prepare and return an instance of the contactUs ShortcutInfo
     *
     * @return ShortcutInfo identified for contactUs
     */
    private fun buildContactUsShortcut(): ShortcutInfo {
        val contactUsShortcut = ShortcutInfo.Builder(context, CONTACT_US_SHORTCUT_ID)
        contactUsShortcut.setIntent(Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:${context.resources.getString(R.string.contact_us_phone_number)}")
        })
        contactUsShortcut.setIcon(
            Icon.createWithResource(
                context,
                R.drawable.ic_contact_us
            )
        )
        contactUsShortcut.setShortLabel(context.resources.getString(R.string.contact_us))
        contactUsShortcut.setLongLabel(context.resources.getString(R.string.contact_us))
        // The timestamp extra records when this shortcut was built; nothing in this class reads it
        // back.
        contactUsShortcut.setExtras(PersistableBundle().apply {
            putLong(EXTRA_LAST_REFRESH, System.currentTimeMillis())
        })
        return contactUsShortcut.build()
    }

    /**
     * This function add all ShortcutInfo into dynamic shortcut list
     *
     * @return true if shortcutManager add successful, false otherwise.
     */
    private fun addDynamicShortcuts(): Boolean {
        // A false result means the manager refused the addition, for example because of rate
        // limiting, and addShortcut logs it as a warning.
        return shortcutManager.addDynamicShortcuts(
            arrayOf(
                buildContactUsShortcut()
            ).asList()
        )
    }
}
