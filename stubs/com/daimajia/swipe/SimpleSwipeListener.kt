// Stands for com.daimajia.swipe.SimpleSwipeListener (AndroidSwipeLayout): a SwipeLayout listener
// that does nothing, for subclasses to override only what they need.
package com.daimajia.swipe

open class SimpleSwipeListener : SwipeLayout.m_2 {
    override fun a(layout: SwipeLayout) {}
    override fun b(layout: SwipeLayout, xvel: Float, yvel: Float) {}
    override fun c(layout: SwipeLayout) {}
    override fun d(layout: SwipeLayout) {}
    override fun e(layout: SwipeLayout) {}
    override fun f(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}
}
