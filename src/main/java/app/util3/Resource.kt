/*
 * Holds loaded data or an error tagged with a Status2; each companion factory fills only the field
 * that matches its status and leaves the other null.
 */
package app.util3

/**
 * @param <T> Type of the resource's data
 */

data class Resource<T>(
    val status: Status2,
    val data: T?,
    val error: Throwable?,
) {

    companion object {

        fun <T> loading(): Resource<T> {
            return Resource(Status2.LOADING, null, null)
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status2.SUCCESS, data, null)
        }

        fun <T> error(error: Throwable?): Resource<T> {
            return Resource(Status2.ERROR, null, error)
        }
    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data, error=$error)"
    }
}
