/*
 * Pairs the names of imported groups with the names of conflicting groups.
 */
package app.dorrino

data class ImportResult(
    val importedGroups: List<String>,
    val conflictingGroups: List<String>,
)
