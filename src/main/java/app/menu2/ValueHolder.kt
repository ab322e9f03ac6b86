/*
 * Top-level mutable integer, starting at zero, reached from Java via ValueHolder.
 */
@file:JvmName("ValueHolder")

package app.menu2

var value = 0
