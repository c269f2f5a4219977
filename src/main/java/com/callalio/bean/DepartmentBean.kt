/*
 * From Java the selected flag can be set three ways; the JvmName renames keep the generated
 * accessors from clashing.
 */
package com.callalio.bean

/** 学段；selected 与 isSelected 是同一个选中标记 */
data class DepartmentBean(
    val id: Int = 0,
    val name: String = "",
    val departmentId: Int = 0,
    val departmentName: String = "",
    @set:JvmName("updateSelected")
    var selected: Boolean = false
) {
    /**
     * An alias with no backing field; reads and writes both go to selected.
     */
    var isSelected: Boolean
        @JvmName("isSelectedFlag") get() = selected
        @JvmName("setSelectedFlag") set(value) {
            selected = value
        }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
