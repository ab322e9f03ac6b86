package au.com.valrevan.banking.trip.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import au.com.valrevan.R

/** Typed references to the views of R.layout.fragment_trip_cant_set_up: the message that names the countries. */
class FragmentTripCantSetUpBinding private constructor(
    val root: View,
    val title: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentTripCantSetUpBinding {
            val root = inflater.inflate(R.layout.fragment_trip_cant_set_up, null, false)
            return FragmentTripCantSetUpBinding(root, root.findViewById(R.id.title))
        }
    }
}
