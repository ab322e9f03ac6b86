/*
 * Describes a dialog by resource ids and actions; being sealed, it can be implemented only within
 * this module and package.
 */
package termdeposit.ui

import Js.IconResources
import java.io.Serializable

sealed interface MessageContent : Serializable {
    val title: Int? get() = null
    /**
     * Only icon, header and primaryCta lack defaults, so every implementation must provide them.
     */
    val icon: Int
    val header: Int
    val message: Int? get() = null
    val linkIcon: Int get() = IconResources.default_link_icon
    val externalLink: Int? get() = null
    val primaryCta: DialogAction
    val secondaryCta: DialogAction? get() = null
}
