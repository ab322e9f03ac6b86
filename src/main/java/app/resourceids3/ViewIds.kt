/*
 * Holds the app's R.id values as static fields, each read from R.id when the object is first
 * loaded. The names group like this package's layouts: card, check box, detail, form, image,
 * progress and row. Field names follow the R.id names except for the two tracker entries at the
 * end. The object shares its simple name with app.res.values.ViewIds, so the import decides which
 * set a caller gets.
 */
package app.resourceids3

import au.com.valrevan.R

/** The view ids that these files look up; each is the app's R.id of the same name. */
object ViewIds {
    @JvmField val body_text: Int = R.id.body_text
    @JvmField val card: Int = R.id.card
    @JvmField val card_frame: Int = R.id.card_frame
    @JvmField val card_text1: Int = R.id.card_text1
    @JvmField val card_text2: Int = R.id.card_text2
    @JvmField val card_text3: Int = R.id.card_text3
    @JvmField val check_box: Int = R.id.check_box
    @JvmField val check_box_subtitle: Int = R.id.check_box_subtitle
    @JvmField val check_box_title: Int = R.id.check_box_title
    @JvmField val detail_button: Int = R.id.detail_button
    @JvmField val detail_footer: Int = R.id.detail_footer
    @JvmField val detail_group_first: Int = R.id.detail_group_first
    @JvmField val detail_group_second: Int = R.id.detail_group_second
    @JvmField val detail_icon1: Int = R.id.detail_icon1
    @JvmField val detail_icon2: Int = R.id.detail_icon2
    @JvmField val detail_icon3: Int = R.id.detail_icon3
    @JvmField val detail_icon4: Int = R.id.detail_icon4
    @JvmField val detail_icon5: Int = R.id.detail_icon5
    @JvmField val detail_text1: Int = R.id.detail_text1
    @JvmField val detail_text2: Int = R.id.detail_text2
    @JvmField val detail_text3: Int = R.id.detail_text3
    @JvmField val detail_text4: Int = R.id.detail_text4
    @JvmField val detail_text5: Int = R.id.detail_text5
    @JvmField val detail_text6: Int = R.id.detail_text6
    @JvmField val form_button: Int = R.id.form_button
    @JvmField val form_checkbox_first: Int = R.id.form_checkbox_first
    @JvmField val form_checkbox_second: Int = R.id.form_checkbox_second
    @JvmField val form_footer: Int = R.id.form_footer
    @JvmField val form_icon: Int = R.id.form_icon
    @JvmField val form_spacer: Int = R.id.form_spacer
    @JvmField val form_title: Int = R.id.form_title
    @JvmField val image_frame: Int = R.id.image_frame
    @JvmField val image_icon: Int = R.id.image_icon
    @JvmField val image_row: Int = R.id.image_row
    @JvmField val label_text: Int = R.id.label_text
    @JvmField val primary_button: Int = R.id.primary_button
    @JvmField val progress_bar: Int = R.id.progress_bar
    @JvmField val progress_frame: Int = R.id.progress_frame
    /**
     * This id shares its name with LayoutIds.progress_tracker, but that field holds a layout
     * resource and this one holds a view id, so the two are not interchangeable.
     */
    @JvmField val progress_tracker: Int = R.id.progress_tracker
    @JvmField val row_frame: Int = R.id.row_frame
    @JvmField val row_image: Int = R.id.row_image
    @JvmField val row_list: Int = R.id.row_list
    @JvmField val row_spacer: Int = R.id.row_spacer
    @JvmField val secondary_button: Int = R.id.secondary_button
    /**
     * The field name differs from its resource: tracker_subtitle reads R.id.subtitle and
     * tracker_title reads R.id.progress_text. The resource to edit is therefore the one on the
     * right, not one named after the field.
     */
    @JvmField val tracker_subtitle: Int = R.id.subtitle
    @JvmField val tracker_title: Int = R.id.progress_text
}
