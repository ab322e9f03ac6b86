package au.com.valrevan.repository.user.model

/**
 *  Simple list wrapper for the TokenEntry list.
 */
class TokenEntries() : ArrayList<TokenEntry>() {

    /**
     * Copies shrunkList's entries in order; later changes to shrunkList aren't reflected.
     */
    constructor(shrunkList: List<TokenEntry>) : this() {
        clear()
        addAll(shrunkList)
    }
}
