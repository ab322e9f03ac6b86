// Stands for androidx.constraintlayout.compose.Dimension (constraintlayout-compose): its companion (renamed a) and the companion's fillToConstraints (renamed a()).
package y1

import androidx.constraintlayout.compose.Dimension

object t_2 {
    object a {
        /** Dimension.fillToConstraints: the size that fills the space between the linked edges. */
        fun a(): Dimension = Dimension.fillToConstraints
    }
}
