/*
 * Holds numeric codes; LiveDataCallback compares response codes against TOKEN_INVALID_CODE.
 */
package app.constant

/**
 * 应用常量
 */
object AppConstants {
    const val BASE_CODE = 1200

    const val TOKEN_INVALID_CODE = 8024
}
