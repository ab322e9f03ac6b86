package app.codes4

/** The tax file number errors of the term deposit tax details step; each is the app's string of that text. */
object AppCode {
    @JvmField val tfnTooShort: Int = au.com.valrevan.R.string.tfnErrorLength
    @JvmField val tfnInvalid: Int = au.com.valrevan.R.string.tfnErrorInvalid
    @JvmField val tfnNotNumeric: Int = au.com.valrevan.R.string.tfnErrorNotNumeric
}
