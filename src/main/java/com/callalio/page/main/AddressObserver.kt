/*
 * Receives address-list responses, caches the returned hash and, when the response reports a
 * change, turns each Address into a SyncRecord and writes it to the address table on the IO
 * dispatcher. As an object it keeps no state of its own between calls.
 */
package com.callalio.page.main

import androidx.lifecycle.Observer
import app.model2.SyncRecord
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Address
import com.callalio.bean.AddressBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.CacheUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 监听获取地址信息的Observer
 */
object AddressObserver : Observer<RetrofitBaseBean<AddressBean>> {
    override fun onChanged(it: RetrofitBaseBean<AddressBean>) {
        // The hash is cached before the hasChanged check, so it is updated even when no rows are
        // written; a null data payload skips both steps.
        it.data?.let {
            // 记录校验码
            CacheUtils.putString("address_hash_mark", it.hash)
            // 检查校验码是否有更新
            if (it.hasChanged) {
                println("areas = ${it.areas.size}")
                // 更新地址信息到数据库
                it.areas.forEach { address: Address ->
                    val addr = SyncRecord()
                    // Field mapping: id to key, name to label; parentId, shortName and level
                    // keep their names.
                    addr.key = address.id
                    addr.parentId = address.parentId
                    addr.label = address.name
                    addr.shortName = address.shortName
                    addr.level = address.level
                    // Each record gets its own IO coroutine, so the inserts do not run on the main
                    // thread and their order is not fixed. insertOrReplace lets a repeated key
                    // overwrite the earlier row.
                    GlobalScope.launch(Dispatchers.IO) {
                        ZxxkApplication.instance.daoSession.addressEntityDao.insertOrReplace(addr)
                    }
                }
            }
        }
    }
}
