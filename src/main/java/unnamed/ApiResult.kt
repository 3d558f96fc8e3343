/*
 * Either a success carrying a typed API response or a failure carrying an ApiException.
 */
package unnamed

internal sealed class ApiResult<out T : ApiModel<out T>> {
    class Success<T : ApiModel<T>>(
        val response: ApiResponse<T>
    ) : ApiResult<T>()

    class Failure(
        val error: ApiException
    ) : ApiResult<Nothing>()
}
