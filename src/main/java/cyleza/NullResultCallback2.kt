package cyleza

// Ignores its argument and always yields null.
object NullResultCallback2 : (Any?) -> Nothing? {
    /**
     * The return type Nothing? admits only null, whatever argument is given.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
