// Stands for androidx.core.view.NestedScrollingChild.
package Y1

/** The renamed form of NestedScrollingChild: the same type. */
typealias C_2 = androidx.core.view.NestedScrollingChild
