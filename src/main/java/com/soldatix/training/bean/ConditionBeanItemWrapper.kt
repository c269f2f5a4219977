package com.soldatix.training.bean

/** One filter group: the selected id, whether it is shown, its title and its options. */
data class ConditionBeanItemWrapper(
    var id: Long = 0,
    var visible: Boolean = true,
    val name: String = "",
    val list: MutableList<ConditionBean> = mutableListOf()
)
