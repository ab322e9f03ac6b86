/*
 * Two sort keys: by creation time or by modification time.
 */
package au.com.valrevan.mock.model

enum class SortType {
  CREATED_TIME,
  MODIFIED_TIME
}
