/*
 * Forwards balance lookup, balance insertion and channel order requests to BillApi. Each Retrofit
 * Call is enqueued asynchronously with a LiveDataCallback bound to the caller's LiveData. The
 * repository holds no state besides the injected api.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import app.network.LiveDataCallback
import app.payment.api.BillApi
import com.soldatix.pay.android.Order
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentRepository @Inject constructor(var billApi: BillApi?) {

    fun fetchUserRmb(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Double>>>) {
        // With a null billApi nothing is enqueued, and liveData is left untouched.
        billApi?.getUserRmb()?.enqueue(LiveDataCallback(liveData))
    }

    fun insertUserRmb(commodityId: Long, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Double>>>) {
        billApi?.insertUserRmb(commodityId)?.enqueue(LiveDataCallback(liveData))
    }

    fun payByChannel(commodityId: Long, channel: String, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Order>>>) {
        billApi?.insertFromAndroid(commodityId, channel)?.enqueue(LiveDataCallback(liveData))
    }
}
