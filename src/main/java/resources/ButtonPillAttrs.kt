/*
 * Exposes the MqButtonPill styleable and its attribute indexes as static fields for reading a
 * TypedArray; each index is a position within this array only.
 */
package resources

import au.com.valrevan.R

/** The MqButtonPill view's styleable and the index of each attribute it reads. */
object ButtonPillAttrs {
    @JvmField val MqButtonPill: IntArray = R.styleable.MqButtonPill
    /**
     * Each attribute's R name carries an mq_ prefix that the fields drop, so MqButtonPill_label
     * reads the attribute declared as mq_label.
     */
    @JvmField val MqButtonPill_buttonWidth: Int = R.styleable.MqButtonPill_mq_buttonWidth
    @JvmField val MqButtonPill_buttonSize: Int = R.styleable.MqButtonPill_mq_buttonSize
    @JvmField val MqButtonPill_enabled: Int = R.styleable.MqButtonPill_mq_enabled
    @JvmField val MqButtonPill_buttonPillHierarchy: Int = R.styleable.MqButtonPill_mq_buttonPillHierarchy
    @JvmField val MqButtonPill_leadingIconId: Int = R.styleable.MqButtonPill_mq_leadingIconId
    @JvmField val MqButtonPill_trailingIconId: Int = R.styleable.MqButtonPill_mq_trailingIconId
    /**
     * Each show flag pairs with an icon id and a content description for the same side, leading or
     * trailing.
     */
    @JvmField val MqButtonPill_showLeadingIcon: Int = R.styleable.MqButtonPill_mq_showLeadingIcon
    @JvmField val MqButtonPill_showTrailingIcon: Int = R.styleable.MqButtonPill_mq_showTrailingIcon
    @JvmField val MqButtonPill_leadingIconContentDescription: Int = R.styleable.MqButtonPill_mq_leadingIconContentDescription
    @JvmField val MqButtonPill_trailingIconContentDescription: Int = R.styleable.MqButtonPill_mq_trailingIconContentDescription
    @JvmField val MqButtonPill_label: Int = R.styleable.MqButtonPill_mq_label
}
