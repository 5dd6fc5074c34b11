/*
 * Models a sid's request state posted to LiveData: loading, loaded config in data, or error with a
 * code.
 */
package abtest

sealed class AbTestResult(val code: Int? = null, val message: String? = null, val data: Any? = null) {
    class LoadingResult(data: Any? = null) : AbTestResult(data = data)
    class CachedResult(data: Any?) : AbTestResult(data = data)
    class ErrorResult(code: Int, message: String? = null, data: Any? = null) : AbTestResult(code, message, data)
}
