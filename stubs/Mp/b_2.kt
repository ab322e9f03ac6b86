// Stands for arrow.core.Option.
package Mp

import arrow.core.Option

/**
 * Arrow's Option under a renamed name; values pass both ways unchanged.
 */
typealias b_2<A> = Option<A>
