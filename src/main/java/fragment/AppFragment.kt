package fragment

import androidx.fragment.app.m_2

/**
 * Shared fragment type that adds no members of its own.
 */
class AppFragment : m_2()
