/*
 * Sets the header's follow button from a fetched follow state. True gives the followed label with
 * the common99 border and colour, and false gives the follow label in ff6b00. A failed reply, null
 * data or a null headView leaves the button untouched.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

//用户关注状态头处理逻辑
class HeadAttentionStateObserver(private val activity: UserInfoPageActivity):Observer<RetrofitBaseBean<Boolean>>{
    override fun onChanged(it: RetrofitBaseBean<Boolean>) {
        if (it.isSuccess) {
            it.data?.let { state->
                activity.headView?.let { rv ->
                    //根据关注状态切换按钮样式
                    if(state){
                        // findViewById is not null-checked, so the header view must contain
                        // attention_btn.
                        rv.findViewById<TextView>(R.id.attention_btn).apply{
                            text = "已关注"
                            setBackgroundResource(R.drawable.shape_border_common99_round)
                            setTextColor(activity.resources.getColor(R.color.common99))
                        }
                    }else{
                        rv.findViewById<TextView>(R.id.attention_btn).apply{
                            text = "关注"
                            setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                            setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                        }
                    }
                }
            }
        }
    }
}
