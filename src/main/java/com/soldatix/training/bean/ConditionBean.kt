/*
 * Mutable pair of a condition name and id, defaulting to empty and zero.
 */
package com.soldatix.training.bean

open class ConditionBean(var conditionName : String = "", var conditionId: Long = 0){
}
