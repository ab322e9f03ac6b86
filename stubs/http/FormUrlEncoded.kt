// Stands for retrofit2.http.FormUrlEncoded.
package http

/** Retrofit's FormUrlEncoded annotation under its renamed package: the same annotation. */
typealias FormUrlEncoded = retrofit2.http.FormUrlEncoded
