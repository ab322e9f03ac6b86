package app.design

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val attachment_icon_tint: Int = au.com.valrevan.R.color.attachment_icon_tint
    @JvmField val sheetIcon: Int = au.com.valrevan.R.color.offer_sheet_icon
    /** The payment feedback's rank labels: the chosen one and the others. */
    @JvmField val textSelected: Int = au.com.valrevan.R.color.text_primary
    @JvmField val textUnselected: Int = au.com.valrevan.R.color.text_secondary
}
