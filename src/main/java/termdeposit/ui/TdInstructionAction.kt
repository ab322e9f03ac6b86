/*
 * Models the actions offered for a term deposit instruction as a sealed, serializable hierarchy in
 * which each action carries an int value and a drawable icon. Dismiss and Cancel are singletons
 * with fixed values, while Submit takes its value from its constructor. The companion builds two
 * preset action lists lazily and hands out the same instance to every caller after first access.
 */
package termdeposit.ui

import androidx.annotation.DrawableRes
import app.util3.ImmutableList
import icons.IconResources
import java.io.Serializable

sealed class TdInstructionAction : Serializable {

    abstract val value: Int

    @get:DrawableRes
    abstract val icon: Int

    object Dismiss : TdInstructionAction() {

        override val value: Int
            get() = 1

        @get:DrawableRes
        override val icon: Int
            get() = IconResources.dismissIcon
    }

    object Cancel : TdInstructionAction() {

        override val value: Int
            get() = 2

        override val icon: Int
            get() = IconResources.cancelIcon
    }

    /**
     * Data class, so two Submit actions with the same value compare equal.
     */
    data class Submit(override val value: Int) : TdInstructionAction() {

        override val icon: Int
            get() = IconResources.submitIcon
    }

    companion object {

        /**
         * Built on the first read of allActions and holds values 1, 2 and 3 in that order.
         */
        private val ALL_ACTIONS =
            lazy {
                ImmutableList(
                    listOf(
                        Dismiss,
                        Cancel,
                        Submit(3),
                    ),
                )
            }

        /**
         * Holds Dismiss (1) and Submit (2), so Submit here carries the same value as Cancel.
         */
        private val SHORT_ACTIONS =
            lazy {
                ImmutableList(
                    listOf(
                        Dismiss,
                        Submit(2),
                    ),
                )
            }

        val allActions: ImmutableList<TdInstructionAction>
            get() = ALL_ACTIONS.value

        val shortActions: ImmutableList<TdInstructionAction>
            get() = SHORT_ACTIONS.value

        /**
         * No steps, for a screen that has no instruction chosen yet. A new list on each call.
         */
        fun emptySteps(): ImmutableList<TdInstructionAction> = ImmutableList(emptyList())
    }
}
