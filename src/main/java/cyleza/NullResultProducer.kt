package cyleza

/**
 * An object that, whatever it is given, produces null as its only possible result.
 */
object NullResultProducer : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
