package common

/** The string resources that the payable list names under this object; each is the app's resource of the same name. */
object ErrorResources {
    @JvmField val searchMinimumCharactersHint: Int = au.com.valrevan.R.string.searchMinimumCharactersHint
}
