package designsystem

import au.com.valrevan.R

/**
 * Colour resources of the design system's choice buttons: a selected choice's card and text, and
 * an unselected one's. Callers resolve them against their own context.
 */
object Colors {
    @JvmField val selectedCardBackground: Int = R.color.choice_selected_card_background
    @JvmField val unselectedCardBackground: Int = R.color.choice_unselected_card_background
    @JvmField val selectedText: Int = R.color.choice_selected_text
    @JvmField val unselectedText: Int = R.color.choice_unselected_text
    @JvmField val link: Int = R.color.linkText
}
