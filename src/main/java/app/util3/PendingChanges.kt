package app.util3

/** Runs [describe] when at least one of the pending [changes] is set; null when none is. */
fun <T> ifAnyChanged(changes: List<Any?>, describe: () -> T): T? =
    if (changes.any { it != null }) describe() else null
