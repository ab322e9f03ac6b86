/*
 * Re-exports the app's generated view ids under their own names, so code in these packages takes
 * them from one place instead of importing R. Each field is copied from R.id once, when the object
 * is first initialised, and never changes after that. Because of @JvmField each one is a plain
 * static field that Java reads as ViewIds.name with no getter. The fields are not const, so Java
 * cannot use them as switch case labels.
 */
package resources

import au.com.valrevan.R

/** The view ids that these files look up; each is the app's R.id of the same name. */
object ViewIds {
    /**
     * Each right-hand side must name an id that the app's layouts declare, so removing or renaming
     * that id in a layout makes this file fail to compile, and that is where such a change first
     * shows.
     */
    @JvmField val layout_footer: Int = R.id.layout_footer
    @JvmField val card_footer: Int = R.id.card_footer
    /**
     * layout_content and content_layout are separate ids with separate values, as are
     * layout_footer, footer_frame and card_footer; picking the wrong one still compiles but finds
     * another view or none.
     */
    @JvmField val layout_content: Int = R.id.layout_content
    @JvmField val layout_error_state: Int = R.id.layout_error_state
    @JvmField val layout_scroll_body_container: Int = R.id.layout_scroll_body_container
    /**
     * From here to the end the fields are in alphabetical order of name, so a new id goes in its
     * sorted place.
     */
    @JvmField val actions_layout: Int = R.id.actions_layout
    @JvmField val alphabeticFilter: Int = R.id.alphabeticFilter
    @JvmField val animation_view: Int = R.id.animation_view
    @JvmField val app_bar: Int = R.id.app_bar
    @JvmField val body_layout: Int = R.id.body_layout
    @JvmField val btn_done: Int = R.id.btn_done
    @JvmField val card_view: Int = R.id.card_view
    @JvmField val cardsTitleText: Int = R.id.cardsTitleText
    @JvmField val cardsValueText: Int = R.id.cardsValueText
    @JvmField val compose_view: Int = R.id.compose_view
    @JvmField val contactText: Int = R.id.contactText
    @JvmField val container_frame: Int = R.id.container_frame
    @JvmField val content_frame: Int = R.id.content_frame
    @JvmField val content_layout: Int = R.id.content_layout
    @JvmField val content_section: Int = R.id.content_section
    @JvmField val countryIndexText: Int = R.id.countryIndexText
    @JvmField val datesText: Int = R.id.datesText
    @JvmField val destinationText: Int = R.id.destinationText
    @JvmField val details_layout: Int = R.id.details_layout
    @JvmField val dialogMessage: Int = R.id.dialogMessage
    @JvmField val dialogTitle: Int = R.id.dialogTitle
    @JvmField val disclaimerText: Int = R.id.disclaimerText
    @JvmField val divider: Int = R.id.divider
    @JvmField val expandImage: Int = R.id.expandImage
    @JvmField val expandLayout: Int = R.id.expandLayout
    @JvmField val footer_frame: Int = R.id.footer_frame
    @JvmField val group: Int = R.id.group
    @JvmField val header_layout: Int = R.id.header_layout
    @JvmField val image_frame: Int = R.id.image_frame
    @JvmField val image_view: Int = R.id.image_view
    @JvmField val infoButton: Int = R.id.infoButton
    @JvmField val inputField: Int = R.id.inputField
    @JvmField val inputLayout: Int = R.id.inputLayout
    /**
     * lengthPassphraseFilter and lengthPasswordFilter differ by one word and are two different
     * ids.
     */
    @JvmField val lengthPassphraseFilter: Int = R.id.lengthPassphraseFilter
    @JvmField val lengthPasswordFilter: Int = R.id.lengthPasswordFilter
    @JvmField val list_layout: Int = R.id.list_layout
    @JvmField val macInput: Int = R.id.macInput
    @JvmField val messageView: Int = R.id.messageView
    /**
     * messageView2 is its own id, not an index into messageView.
     */
    @JvmField val messageView2: Int = R.id.messageView2
    @JvmField val nonAlphabeticFilter: Int = R.id.nonAlphabeticFilter
    @JvmField val okButton: Int = R.id.okButton
    @JvmField val panel: Int = R.id.panel
    @JvmField val passwordInput: Int = R.id.passwordInput
    @JvmField val progress_bar: Int = R.id.progress_bar
    @JvmField val recoverButton: Int = R.id.recoverButton
    @JvmField val recycler_sticky_button: Int = R.id.recycler_sticky_button
    @JvmField val recycler_view: Int = R.id.recycler_view
    @JvmField val repeatFilter: Int = R.id.repeatFilter
    @JvmField val repeatInRowFilter: Int = R.id.repeatInRowFilter
    @JvmField val scroll_view: Int = R.id.scroll_view
    @JvmField val second_card: Int = R.id.second_card
    @JvmField val sharedInfoIcon: Int = R.id.sharedInfoIcon
    @JvmField val sharedInfoSubtitle: Int = R.id.sharedInfoSubtitle
    @JvmField val sharedInfoTitle: Int = R.id.sharedInfoTitle
    @JvmField val showPasswordLayout: Int = R.id.showPasswordLayout
    @JvmField val showPasswordText: Int = R.id.showPasswordText
    @JvmField val spinner: Int = R.id.spinner
    @JvmField val sticky_button: Int = R.id.sticky_button
    @JvmField val subtitle_text: Int = R.id.subtitle_text
    @JvmField val title_text: Int = R.id.title_text
    @JvmField val toolbar: Int = R.id.toolbar
    /**
     * txt and txtLabel are likewise two separate ids.
     */
    @JvmField val txt: Int = R.id.txt
    @JvmField val txtLabel: Int = R.id.txtLabel
    @JvmField val weirdCharacterFilter: Int = R.id.weirdCharacterFilter
}
