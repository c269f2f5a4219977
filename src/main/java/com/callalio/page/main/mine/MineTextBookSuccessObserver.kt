/*
 * Reloads user settings through the user view model after a textbook switch, but only when the
 * response succeeds with data true; all other responses are ignored.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

/*
 *   desc   :我的-课本切换成功监听
 */
internal class MineTextBookSuccessObserver(private val activity: MineTextBookActivity) : Observer<RetrofitBaseBean<Boolean>> {

    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        if (bean.isSuccess && bean.data == true) {
            activity.userViewModel.requestUserSetting()
        }
    }
}
