package app.strings

/** The strings that these files name; each is the app's resource of the same name. */
object StringKeys {
    @JvmField val reinvestSameTerm: Int = au.com.valrevan.R.string.reinvestSameTerm
    @JvmField val reinvestToSameAccount: Int = au.com.valrevan.R.string.reinvestToSameAccount
    @JvmField val transferToAccount: Int = au.com.valrevan.R.string.transferToAccount
    @JvmField val moveAtCall: Int = au.com.valrevan.R.string.moveAtCall
}
