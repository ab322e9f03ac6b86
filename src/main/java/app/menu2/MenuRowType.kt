package app.menu2

import java.io.Serializable

/**
 * A kind of row in the app menu: where it sorts, its title, an optional message under the title,
 * and its icon. A menu row's state holds one as its type and is kept across process death, so the
 * kinds are Serializable (the menus' enums are).
 */
interface MenuRowType : Serializable {
    val index: Int
    val titleResId: Int
    val messageResId: Int?
    val iconResId: Int
}
