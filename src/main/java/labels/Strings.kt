package labels

/** String ids that the report account picker reads under this package. */
object Strings {
    @JvmField val accountPickerTitle: Int = au.com.valrevan.R.string.account_picker_title
}
