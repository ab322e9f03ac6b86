package tooltip2

/**
 * Callbacks for a tooltip's lifecycle and its button events.
 */
interface TooltipCallbacks {

    fun onDismiss()

    fun onConfirm()

    fun onRetry()

    fun onShow()

    fun onClose()

    fun onAction()

    /** The tooltip went back from its second screen to its first. */
    fun onBack()
}
