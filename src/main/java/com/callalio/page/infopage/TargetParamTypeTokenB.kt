package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

/**
 * TargetParam 类型Token
 */
class TargetParamTypeTokenB : TypeToken<TargetParam>(){

}
