/*
 * Holds a LiveData success flag, a key starting empty and a count starting at zero.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MineViewModel : ViewModel() {
    val successLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var key = ""
    var count = 0
}
