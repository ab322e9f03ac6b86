// Stands for retrofit2.http.FieldMap.
package http

/** Retrofit's FieldMap annotation under its renamed package: the same annotation. */
typealias FieldMap = retrofit2.http.FieldMap
