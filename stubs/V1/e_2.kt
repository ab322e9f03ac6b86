// Stands for androidx.core.provider.FontRequest.
package V1

/** The renamed form of FontRequest: the same type. */
typealias e_2 = androidx.core.provider.FontRequest
