package selection

import java.io.Serializable

/**
 * Whether a transaction row takes part in multi-selection: [Default] outside selection mode, or
 * [Selected] with whether the row is picked.
 */
sealed class Selection : Serializable {
    object Default : Selection()

    data class Selected(val isSelected: Boolean) : Selection()
}

/**
 * The same selection state, under the name the search items use.
 */
typealias SelectionState = Selection
