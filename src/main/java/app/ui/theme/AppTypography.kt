/*
 * Defines the app's named Compose text styles as fixed TextStyle values, each built when the class
 * is constructed; the AppTheme composable provides a fresh instance through LocalAppTypography.
 * Nearly every style uses one of a few size and line-height pairs in sp (12/16, 14/20, 16/24,
 * 18/26, 20/28, 24/32), plus a few larger or one-off sizes, so many names hold equal values. Some
 * styles also have a function of the same name that returns the property's object. Beyond size,
 * styles differ only in weight, underline or letter spacing.
 */
package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** The app's text styles, read through AppTheme.typography. */
class AppTypography {
    /**
     * 14sp on a 20sp line, about 1.43 times the size, at medium weight; button, chipLabel, label,
     * detail and the other 14/20 medium styles hold the same three values.
     */
    val actionLabel: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    /**
     * No fontWeight is set, so it stays unspecified and the weight comes from whatever the style
     * is merged with, normal unless that sets one.
     */
    val alertBody: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    /**
     * Returns the property's own object; Kotlin names the property's getter getAlertBody on the
     * JVM, so the function and property do not clash and Java can call either.
     */
    fun alertBody(): TextStyle = alertBody
    /**
     * 24sp on a 32sp line in bold, a 4:3 ratio; headline, headlineMedium, headingL, headingLarge,
     * h2 and screenTitle hold the same values.
     */
    val amount: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    fun amount(): TextStyle = amount
    /**
     * 20sp on 28sp, a 1.4 ratio, at semi-bold weight: the most repeated style here, shared by
     * barTitle, title, heading, sectionHeader, the subtitle styles and others.
     */
    val appBarTitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    /**
     * badge and badgeLabel are equal: 12sp on a 16sp line with no weight, the smallest pairing in
     * the class, about 1.33 times the size.
     */
    val badge: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val badgeLabel: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val barAction: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    fun barAction(): TextStyle = barAction
    val barTitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun barTitle(): TextStyle = barTitle
    /**
     * bodyText, bodyStyle, paragraph, regular and textM repeat this style exactly. bodyRegular
     * names FontWeight.Normal outright, so merging bodyRegular over a bold style resets it to
     * normal, while merging body leaves the bold in place.
     */
    val body: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    /** The small capitals line above a title. */
    val overline: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp)
    /** A one-line bar title. */
    val onelineTitle1New: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    /** The body style in bold. */
    val bodyBold: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    fun body(): TextStyle = body
    /**
     * 18sp on 26sp, shared only with textL; onelineTitle1New uses 18sp on a 24sp line instead.
     */
    val bodyLarge: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 26.sp)
    /**
     * The underline comes from textDecoration; link and linkText hold the same values, and none of
     * the three sets a colour, so colour comes from where the style is applied.
     */
    val bodyLink: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, textDecoration = TextDecoration.Underline)
    fun bodyLink(): TextStyle = bodyLink
    val bodyMedium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val bodyText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val bodyS: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    /** The body style at regular weight. */
    val bodyRegular: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val bodySecondary: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val bodySmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    fun bodySmall(): TextStyle = bodySmall
    /**
     * Holds exactly the values of bodySmall, 12sp on 16sp with no weight set, so the two render
     * alike unless merged with other styles.
     */
    val bodySmallStrong: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    fun bodySmallStrong(): TextStyle = bodySmallStrong
    val bodyStrong: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    fun bodyStrong(): TextStyle = bodyStrong
    val bodyStyle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val button: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    fun caption(): TextStyle = caption
    val captionSmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val captionStyle: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val cardSubtitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val cardTitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val channelLabel: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val channelName: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val chipLabel: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val detail: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val disclaimerText: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val dismissLabel: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val errorStyle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val fabLabel: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val footerTextStyle: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    fun footerTextStyle(): TextStyle = footerTextStyle
    val h2: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    /**
     * h3 holds the plain 16/24 body values, well under h2's 24/32 bold.
     */
    val h3: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val headerLabel: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun headerLabel(): TextStyle = headerLabel
    val headerTitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val headerValue: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val heading: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun heading(): TextStyle = heading
    val headingBold: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val headingL: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    fun headingL(): TextStyle = headingL
    val headingLarge: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    /**
     * 28sp on 36sp semi-bold, the only 28sp style; its line is 8sp taller than the text, as with
     * 16/24, 18/26, 20/28, 24/32 and 40/48, while 14/20 adds 6sp and 12/16 adds 4sp.
     */
    val largeDisplay2SemiBold: TextStyle = TextStyle(fontSize = 28.sp, lineHeight = 36.sp, fontWeight = FontWeight.SemiBold)
    val headingM: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val headingMedium: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val headingRegular: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val headingS: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    /**
     * Holds the 12/16 values with no weight, as headlineSmall and titleSmall do, not the 20sp
     * semi-bold of the other heading styles.
     */
    val headingSmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val headline: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    fun headline(): TextStyle = headline
    val headlineMedium: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    val headlineSmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val helpText: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val input: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val itemDescription: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    fun itemDescription(): TextStyle = itemDescription
    val itemTitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun itemTitle(): TextStyle = itemTitle
    val label: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    fun label(): TextStyle = label
    val labelMedium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val labelSmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    /**
     * 20/28 at medium weight, the only 20sp style that is not semi-bold.
     */
    val large: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Medium)
    val link: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, textDecoration = TextDecoration.Underline)
    val linkText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, textDecoration = TextDecoration.Underline)
    val medium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium)
    val message: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val paragraph: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val primary: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val primaryText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val progressText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    fun progressText(): TextStyle = progressText
    val regular: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val ruleItemText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val screenTitle: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    val searchText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val secondary: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val secondaryText: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val sectionBody: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val sectionHeader: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun sectionHeader(): TextStyle = sectionHeader
    val sectionTitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val seeMoreButton: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    /**
     * 12/16 at medium weight, as pillLabel is; overline adds only its 1sp letter spacing to these
     * values.
     */
    val small: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
    val smallHeader: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val subTitle1: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val subheading: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val subheadline: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val subtitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val subtitleStyle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val tagLabel: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    fun tagLabel(): TextStyle = tagLabel
    val tertiaryText: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val textFieldStyle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val textL: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 26.sp)
    fun textL(): TextStyle = textL
    val textM: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    fun textM(): TextStyle = textM
    val textS: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val textStyle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun title(): TextStyle = title
    val titleLarge: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun titleLarge(): TextStyle = titleLarge
    val titleMedium: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val titleSmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    /**
     * Returns the 12/16 titleSmall object, not a scaled form of title.
     */
    fun titleSmall(): TextStyle = titleSmall
    val titleStyle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val tooltipText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    /** A pill's one-line label. */
    val pillLabel: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
    /** The travel tile's greeting and banner text. */
    val greeting: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    /**
     * The only 14sp style with no weight set, so unless it is merged with a weight it renders
     * lighter than the 14/20 medium styles.
     */
    val banner: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    /** A jumbo amount being entered. */
    val amountJumbo: TextStyle = TextStyle(fontSize = 40.sp, lineHeight = 48.sp, fontWeight = FontWeight.SemiBold)
    /** The large amount field's entered text (its line height is set by the field). */
    val pbSubtitle1: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium)
    /** A tab's label. */
    val labelStyle: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    /**
     * Declared last but returns bodySecondary from further up. Properties initialise in
     * declaration order, and a function runs only after construction, so where it sits does not
     * matter.
     */
    fun bodySecondary(): TextStyle = bodySecondary
}
