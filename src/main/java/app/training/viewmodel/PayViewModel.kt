/*
 * A view model for balance, price and order requests. Each request is delegated to an injected
 * PaymentRepository, which posts into the matching MutableLiveData that the screen observes.
 */
package app.training.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.DaggerProviderComponent
import app.payment.PaymentRepository
import com.soldatix.pay.android.Order
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean
import javax.inject.Inject

class PayViewModel : ViewModel() {

    @set:Inject
    var repository: PaymentRepository? = null

    /**
     * Injection runs after the null initializer of repository above, and a null repository turns
     * every call into a no-op.
     */
    init {
        DaggerProviderComponent.create().inject(this)
    }

    val balanceData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Double>>> =
        MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Double>>>()

    val orderData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Order>>> =
        MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Order>>>()

    val priceData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Double>>> =
        MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Double>>>()


    fun fetchBalance() {
        repository?.fetchUserRmb(balanceData)
    }

    /**
     * The price for the given id is requested through insertUserRmb and arrives in priceData.
     */
    fun fetchPrice(id: Long) {
        repository?.insertUserRmb(
            id,
            priceData
        )
    }

    fun createOrder(id: Long, channel: String) {
        repository?.payByChannel(
            id, channel,
            orderData
        )
    }


}
