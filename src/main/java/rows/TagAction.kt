package rows

/**
 * What a [Tag] does besides showing its text. A [Removable] tag shows a close icon (while
 * [Removable.showCloseIcon] holds) whose tap calls [Removable.onRemove].
 */
sealed class TagAction {
    class Removable(val showCloseIcon: Boolean, val onRemove: () -> Unit) : TagAction()
}
