// Stands for androidx.fragment.app.DialogFragment.
package androidx.fragment.app

/** The renamed form of DialogFragment: the same type. */
typealias m_2 = DialogFragment
