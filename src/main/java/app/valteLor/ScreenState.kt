/*
 * Closed set of serializable screen states, mostly singleton objects.
 */
package app.valteLor

import java.io.Serializable

sealed class ScreenState : Serializable {
  object Idle : ScreenState()
  object Loading : ScreenState()
  object Empty : ScreenState()
  object Refreshing : ScreenState()
  object Saving : ScreenState()
  object Deleting : ScreenState()
  object Sharing : ScreenState()
  /**
   * A plain class, so two instances with the same file name are not equal.
   */
  class OpenFile(val fileName: String) : ScreenState()
  object Closed : ScreenState()
}
