/*
 * Collects KeypathGradient entries in a typed list; each override only calls the ArrayList
 * version, so the list behaves like a plain ArrayList.
 */
package au.com.valrevan.lottie.model

class KeypathGradientList : ArrayList<KeypathGradient>() {
    override val size: Int
        get() = super.size

    /**
     * Matching uses the data class equals, which compares keypath and both lists element by
     * element.
     */
    override fun contains(element: KeypathGradient): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: KeypathGradient): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: KeypathGradient): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): KeypathGradient {
        return super.removeAt(index)
    }

    override fun remove(element: KeypathGradient): Boolean {
        return super.remove(element)
    }
}
