/*
 * Maps the view ids used by the profile, address, crop and phone update screens to static Int
 * fields. Each is a val and not a const val, so Java sees a static final field set when the object
 * first loads, not a compile-time constant, and it can't serve as a switch case label. Reading any
 * one field loads the object and assigns all of them.
 */
package resources

import au.com.valrevan.R

/** The view ids that these files look up; each is the app's R.id of the same name. */
object IdRes {
    @JvmField val appBar: Int = R.id.appBar
    @JvmField val cancelButton: Int = R.id.cancelButton
    @JvmField val clearButton: Int = R.id.clearButton
    @JvmField val confirmButton: Int = R.id.confirmButton
    @JvmField val imageCropper: Int = R.id.imageCropper
    @JvmField val imgChevron: Int = R.id.imgChevron
    @JvmField val imgEmail: Int = R.id.imgEmail
    @JvmField val imgPencil: Int = R.id.imgPencil
    @JvmField val overlay: Int = R.id.overlay
    @JvmField val recyclerView: Int = R.id.recyclerView
    @JvmField val rowKeyValue: Int = R.id.rowKeyValue
    @JvmField val saveButton: Int = R.id.saveButton
    @JvmField val searchBox: Int = R.id.searchBox
    @JvmField val switchToggle: Int = R.id.switchToggle
    @JvmField val txtEmail: Int = R.id.txtEmail
    @JvmField val txtEmailPlaceholder: Int = R.id.txtEmailPlaceholder
    @JvmField val txtHeader: Int = R.id.txtHeader
    @JvmField val txtHint: Int = R.id.txtHint
    @JvmField val txtSubHeader: Int = R.id.txtSubHeader
    /**
     * txtTitle and txt_title are two separate R.id names, so a view found by one is not found by
     * the other; use the spelling that the searched layout declares.
     */
    @JvmField val txtTitle: Int = R.id.txtTitle
    @JvmField val txtWarning: Int = R.id.txtWarning
    @JvmField val viewBottomBar: Int = R.id.viewBottomBar
    @JvmField val txt_title: Int = R.id.txt_title
    @JvmField val edt_phone_number: Int = R.id.edt_phone_number
    @JvmField val btn_done: Int = R.id.btn_done
    @JvmField val layout_region: Int = R.id.layout_region
    @JvmField val txt_region: Int = R.id.txt_region
    @JvmField val txt_region_extension: Int = R.id.txt_region_extension
    @JvmField val txt_region_chevron: Int = R.id.txt_region_chevron
    @JvmField val txt_dialog_message: Int = R.id.txt_dialog_message
}
