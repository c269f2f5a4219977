package com.callalio.page.main.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State shared by the assets screen and its fragments: the selected assets kind (0 stored value,
 * 1 normal points, 2 senior points, 3 cash), the exchange rule, and a flag set after an exchange
 * so the screen reloads its amounts.
 */
class AssetsViewModel : ViewModel() {

    var count: Int = 0

    private var exchangeRule: String = ""

    val successLiveData = MutableLiveData<Boolean>()

    fun selectTab(index: Int) {
        count = index
    }

    fun showRule(rule: String) {
        exchangeRule = rule
    }

    fun getExchangeRule(): String = exchangeRule
}
