package app.filedetails

import k0.B0_2

/**
 * The scroll index and offset that ScrollDirectionCollector remembers between samples, each kept
 * in its own state holder.
 */
internal fun B0_2<Int>.readScrollIndex(): Int = value

internal fun B0_2<Int>.writeScrollIndex(index: Int) {
    value = index
}

internal fun B0_2<Int>.readScrollOffset(): Int = value

internal fun B0_2<Int>.writeScrollOffset(offset: Int) {
    value = offset
}
