// Stands for androidx.activity.ComponentActivity.
package activity

typealias ComponentActivityOwner = androidx.activity.ComponentActivity
