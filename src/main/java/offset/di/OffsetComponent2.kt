/*
 * Declares injection targets for the offset application activity and open-account fragment.
 */
package offset.di

import au.com.valrevan.banking.offset.view.activity.OffsetApplicationActivity
import app.offset.view.OpenAccountOffsetFragment

interface OffsetComponent2 {
  fun injectActivity(activity: OffsetApplicationActivity)

  fun injectFragment(fragment: OpenAccountOffsetFragment)
}
