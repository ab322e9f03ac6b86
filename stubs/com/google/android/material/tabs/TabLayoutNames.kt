// Stands for com.google.android.material.tabs.TabLayout's members under renamed names.
package com.google.android.material.tabs

import com.google.android.material.tabs.TabLayout.TabView

/** TabLayout.clearOnTabSelectedListeners. */
fun TabLayout.s() = clearOnTabSelectedListeners()

/** TabLayout.getTabAt: the tab at [index], or null. */
fun TabLayout.C(index: Int): TabLayout.Tab? = getTabAt(index)

/** TabLayout.addOnTabSelectedListener. */
fun TabLayout.h(listener: TabLayout.OnTabSelectedListener) = addOnTabSelectedListener(listener)

/** TabLayout.Tab.select. */
fun TabLayout.Tab.l() = select()

/** TabLayout.Tab.getPosition. */
fun TabLayout.Tab.g(): Int = position

/** TabLayout.Tab.view: the tab's view. */
val TabLayout.Tab.i: TabView
    get() = view

/** TabLayout.addTab: adds [tab] at the end. */
fun TabLayout.i(tab: TabLayout.Tab) = addTab(tab)

/** TabLayout.Tab.setText. */
fun TabLayout.Tab.r(text: CharSequence?): TabLayout.Tab = setText(text)

/** TabLayout.selectTab. */
fun TabLayout.L(tab: TabLayout.Tab?) = selectTab(tab)
