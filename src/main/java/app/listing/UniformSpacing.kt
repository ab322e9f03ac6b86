package app.listing

/**
 * A group holder whose inner list puts the same spacing around every item; the holder adds that
 * spacing once, from its own init.
 */
interface UniformSpacing {
    fun addUniformSpacing()
}
