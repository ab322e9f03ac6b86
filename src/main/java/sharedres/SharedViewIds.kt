package sharedres

/** The shared view ids that these files name; each is the app's resource of the same name. */
object SharedViewIds {
    @JvmField val txt_title: Int = au.com.valrevan.R.id.txt_title
    @JvmField val txt_pill: Int = au.com.valrevan.R.id.txt_pill
    @JvmField val txt_value: Int = au.com.valrevan.R.id.txt_value
    @JvmField val txt_hint: Int = au.com.valrevan.R.id.txt_hint
    @JvmField val top_line: Int = au.com.valrevan.R.id.top_line
    @JvmField val bottom_line: Int = au.com.valrevan.R.id.bottom_line
    @JvmField val suspicious_button: Int = au.com.valrevan.R.id.suspicious_button
    @JvmField val row_key_value_view: Int = au.com.valrevan.R.id.row_key_value_view
    @JvmField val txt_value2: Int = au.com.valrevan.R.id.txt_value2
}
