/*
 * Two layout choices for showing a list: hierarchical or flat.
 */
package cyleza

enum class ListLayout { HIERARCHICAL, FLAT_LIST }
