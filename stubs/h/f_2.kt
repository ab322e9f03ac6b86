// Stands for androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult.
package h

/** The renamed form of StartActivityForResult: the same type. */
typealias f_2 = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
