package bds

/** The colours of the term deposit options step; each is the app's colour of that use. */
object ColorRes {
    @JvmField val color_explore_options_negative_text: Int = au.com.valrevan.R.color.color_explore_options_negative_text
    @JvmField val color_input_hint: Int = au.com.valrevan.R.color.color_td_input_hint
    @JvmField val color_explore_options_interest_text_positive: Int = au.com.valrevan.R.color.color_explore_options_interest_text_positive
    @JvmField val color_explore_options_interest_text_negative: Int = au.com.valrevan.R.color.color_explore_options_interest_text_negative
    @JvmField val color_text_primary: Int = au.com.valrevan.R.color.color_td_text_primary
}
