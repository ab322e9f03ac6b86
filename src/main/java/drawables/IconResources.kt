package drawables

import au.com.valrevan.R

/** The icons that the term deposit instruction sheet rows show by default. */
object IconResources {
    /** The person icon beside who requested a term deposit instruction. */
    @JvmField
    val requesterIcon: Int = R.drawable.ic_profile_small
}
