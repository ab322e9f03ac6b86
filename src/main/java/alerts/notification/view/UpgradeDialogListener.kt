package alerts.notification.view

/**
 * Listener interface for app upgrade dialog events
 */
interface UpgradeDialogListener {
    /**
     * Called after the upgrade dialog has closed itself, for every button.
     */
    fun dismiss()
}
