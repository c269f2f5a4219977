/*
 * Wraps a single Long time value in a read-only property.
 */
package app.model

class Timestamp(val time: Long)
