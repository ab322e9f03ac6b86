/*
 * Exposes the MqStickyButton styleable so a view can pass the array to obtainStyledAttributes and
 * then read each attribute from the returned TypedArray by the index in the matching field. The
 * array and its indexes form one set: an index is a position within this array only, so against
 * any other styleable it reads the wrong attribute or none. The fields drop the MqStickyButton_
 * prefix that the R names carry.
 */
package res

/**
 * The attributes of the MqStickyButton view (res/values/attrs_g6.xml): the styleable array and the
 * index of each attribute in it.
 */
object FeatureStyleable {
    @JvmField val MqStickyButton: IntArray = au.com.valrevan.R.styleable.MqStickyButton
    /**
     * navigationBarsPaddingRequired is the only attribute here that belongs to none of the three
     * button groups.
     */
    @JvmField val navigationBarsPaddingRequired: Int = au.com.valrevan.R.styleable.MqStickyButton_navigationBarsPaddingRequired
    /**
     * Only the primary group carries a hierarchy attribute; the secondary and text buttons have
     * none.
     */
    @JvmField val primaryButtonHierarchy: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryButtonHierarchy
    @JvmField val primaryEnabled: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryEnabled
    @JvmField val primaryLabel: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryLabel
    @JvmField val primaryLabelDescription: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryLabelDescription
    @JvmField val primaryLeadingIconId: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryLeadingIconId
    @JvmField val primaryShowSpinner: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryShowSpinner
    @JvmField val primaryTestTag: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryTestTag
    @JvmField val primaryTrailingIconId: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryTrailingIconId
    @JvmField val primaryVisible: Int = au.com.valrevan.R.styleable.MqStickyButton_primaryVisible
    /**
     * The secondary group mirrors the primary one: enabled, label, description, leading and
     * trailing icon ids, spinner, test tag and visibility.
     */
    @JvmField val secondaryEnabled: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryEnabled
    @JvmField val secondaryLabel: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryLabel
    @JvmField val secondaryLabelDescription: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryLabelDescription
    @JvmField val secondaryLeadingIconId: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryLeadingIconId
    @JvmField val secondaryShowSpinner: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryShowSpinner
    @JvmField val secondaryTestTag: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryTestTag
    @JvmField val secondaryTrailingIconId: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryTrailingIconId
    @JvmField val secondaryVisible: Int = au.com.valrevan.R.styleable.MqStickyButton_secondaryVisible
    /**
     * Showing an icon and choosing it are separate attributes: each show flag pairs with the
     * matching leading or trailing IconId index above.
     */
    @JvmField val showPrimaryButtonLeadingIcon: Int = au.com.valrevan.R.styleable.MqStickyButton_showPrimaryButtonLeadingIcon
    @JvmField val showPrimaryButtonTrailingIcon: Int = au.com.valrevan.R.styleable.MqStickyButton_showPrimaryButtonTrailingIcon
    @JvmField val showSecondaryButtonLeadingIcon: Int = au.com.valrevan.R.styleable.MqStickyButton_showSecondaryButtonLeadingIcon
    @JvmField val showSecondaryButtonTrailingIcon: Int = au.com.valrevan.R.styleable.MqStickyButton_showSecondaryButtonTrailingIcon
    /**
     * The text button group has no icon or hierarchy attributes, only enabled, label, description,
     * spinner, test tag and visibility.
     */
    @JvmField val textButtonEnabled: Int = au.com.valrevan.R.styleable.MqStickyButton_textButtonEnabled
    @JvmField val textButtonLabel: Int = au.com.valrevan.R.styleable.MqStickyButton_textButtonLabel
    @JvmField val textButtonLabelDescription: Int = au.com.valrevan.R.styleable.MqStickyButton_textButtonLabelDescription
    @JvmField val textButtonShowSpinner: Int = au.com.valrevan.R.styleable.MqStickyButton_textButtonShowSpinner
    @JvmField val textButtonTestTag: Int = au.com.valrevan.R.styleable.MqStickyButton_textButtonTestTag
    @JvmField val textButtonVisible: Int = au.com.valrevan.R.styleable.MqStickyButton_textButtonVisible
}
