package adutil

/** A failed ad load: error code, message, and the module (sequence) it belongs to. */
class AdException(val code: Int, val errorMsg: String, val moduleId: String) : Exception(errorMsg)
