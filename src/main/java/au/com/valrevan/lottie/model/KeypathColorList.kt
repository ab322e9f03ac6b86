/*
 * Collects KeypathColor entries in a typed list; each override only calls the ArrayList version,
 * so the list behaves like a plain ArrayList.
 */
package au.com.valrevan.lottie.model

class KeypathColorList : ArrayList<KeypathColor>() {
    override val size: Int
        get() = super.size

    /**
     * Matching uses the data class equals, so keypath, light and dark must all be equal.
     */
    override fun contains(element: KeypathColor): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: KeypathColor): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: KeypathColor): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): KeypathColor {
        return super.removeAt(index)
    }

    override fun remove(element: KeypathColor): Boolean {
        return super.remove(element)
    }
}
