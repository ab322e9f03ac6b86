// Stands for androidx.compose.material.icons.Icons (its Filled set under the renamed name a_3).
package androidx.compose.material.icons

/** Icons.Filled under its renamed name, which the renamed icon getters (c0.*) take. */
val Icons.a_3: Icons.Filled
    get() = Icons.Filled
