package util

import app.util3.toMutableCopy as toMutableArrayCopy

/** A mutable copy of the list, so the caller can sort or change it without touching the original. */
fun <T> List<T>.toMutableCopy(): ArrayList<T> = toMutableArrayCopy()
