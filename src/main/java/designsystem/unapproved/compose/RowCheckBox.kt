package designsystem.unapproved.compose

/** A list row's checkbox. */
class RowCheckBox {
    /** The checkbox's state: ticked when [checked]. */
    data class State(val checked: Boolean)
}
