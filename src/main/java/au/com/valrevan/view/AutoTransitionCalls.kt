package au.com.valrevan.view

import android.view.ViewGroup

/**
 * The plain-function form of [ViewGroup.beginAutoTransition] that some screens call: animates the
 * next layout change of [viewGroup]; -1 leaves the transition's own default duration.
 */
fun beginAutoTransition(viewGroup: ViewGroup, duration: Long = -1) = viewGroup.beginAutoTransition(duration)
