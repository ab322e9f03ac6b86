/*
 * Describes a configurable alert card row: header, content, styled text parts, icons, margins,
 * extra info lines and a Severity type, all nullable except the type, are copied into a
 * serializable ItemData kept by the base item. Binding hands that data, the text parts and the
 * adapter listener to MacAlertCardViewHolder, which the item creates on demand.
 */
package au.com.valrevan.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics5.BcCustomAttribute
import app.ui.link.Severity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.holder.MacAlertCardViewHolder
import java.io.Serializable

/**
 * textParts is both copied into ItemData and kept as a private field, and the field is the one
 * passed separately at bind time.
 */
class MacAlertCardItem(header: String? = null, content: CharSequence? = null, private val textParts: ArrayList<TextPart>? = null, icon: Int? = null, iconTint: Int? = null, contentIcon: Int? = null, iconGravity: Int? = null, marginTopRes: Int? = null, marginStartRes: Int? = null, marginEndRes: Int? = null, marginBottomRes: Int? = null, additionalInfoText: TextPart? = null, additionalInfoText2: TextPart? = null, additionalInfoIcon: Int? = null, additionalInfoIcon2: Int? = null, alertIconOnTheLeft: Int? = null, macAlertCardType: Severity = Severity.DEFAULT, bcCustomAttributesForAdditionalInfoIcon2: BcCustomAttribute? = null) : BaseItem<MacAlertCardItem.ItemData, MacAlertCardViewHolder>(ItemData(header, content, textParts, icon, iconTint, contentIcon, iconGravity, marginTopRes, marginStartRes, marginEndRes, marginBottomRes, additionalInfoText, additionalInfoText2, additionalInfoIcon, additionalInfoIcon2, alertIconOnTheLeft, macAlertCardType, bcCustomAttributesForAdditionalInfoIcon2)) {
    /**
     * The id is the header's hash code widened to Long, so a null header yields 0 and cards with
     * equal headers get equal ids.
     */
    override fun getId(): Long = item.header?.hashCode()?.toLong() ?: 0

    override fun onBindViewHolder(holder: MacAlertCardViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, textParts, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MacAlertCardViewHolder {
        return MacAlertCardViewHolder(layoutInflater, parent)
    }

    data class ItemData(val header: String?, val content: CharSequence?, val textParts: ArrayList<TextPart>?, val icon: Int?, val iconTint: Int?, val contentIcon: Int?, val iconGravity: Int?, val marginTopRes: Int?, val marginStartRes: Int?, val marginEndRes: Int?, val marginBottomRes: Int?, val additionalInfoText: TextPart?, val additionalInfoText2: TextPart?, val additionalInfoIcon: Int?, val additionalInfoIcon2: Int?, val alertIconOnTheLeft: Int?, val macAlertCardType: Severity, val bcCustomAttributesForAdditionalInfoIcon2: BcCustomAttribute?): Serializable
    /**
     * A text fragment paired with an Int style.
     */
    data class TextPart(val text: String, val style: Int): Serializable
}
