package com.callalio.bean

/** One page of the v4 organization list. */
data class OrgListV4Bean(val result: List<OrgListResultBean> = emptyList())
