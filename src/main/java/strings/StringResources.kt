package strings

import au.com.valrevan.R

/** The security settings card strings that these files name; each is one of the app's string resources. */
object StringResources {
    @JvmField val macIdLabel: Int = R.string.macIdLabel
    /** The three sections of the security "plus" card, each a title and a description. */
    @JvmField val plusFirstTitle: Int = R.string.security_plus_first_title
    @JvmField val plusFirstDescription: Int = R.string.security_plus_first_description
    @JvmField val plusSecondTitle: Int = R.string.security_plus_second_title
    @JvmField val plusSecondDescription: Int = R.string.security_plus_second_description
    @JvmField val plusThirdTitle: Int = R.string.security_plus_third_title
    @JvmField val plusThirdDescription: Int = R.string.security_plus_third_description
}
