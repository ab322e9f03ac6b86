/*
 * An empty DialogFragment subclass that adds no behaviour of its own.
 */
package fragment

import androidx.fragment.app.DialogFragment

class AppFragment : DialogFragment()
