/*
 * Forwards user, account, school, address, bean, task and login requests to the injected ZxxkApi
 * and hands each response to a MutableLiveData supplied by the caller. Every method follows the
 * same path: it calls one ZxxkApi method with its arguments passed through unchanged, then
 * enqueues the returned call with a RetrofitLiveCallback built around the given LiveData. Nothing
 * is returned and nothing is cached here, and the nullable service field is the only shared state.
 * Results arrive later and asynchronously through the callback, so callers observe the LiveData
 * instead of waiting on the method.
 */
package com.soldatix.client.repository

import androidx.lifecycle.MutableLiveData

import app.net.callback.RetrofitLiveCallback

import com.soldatix.client.api.ZxxkApi

import com.callalio.bean.AddAttentionBean
import com.callalio.bean.AddVoteBean
import com.callalio.bean.AddressBody
import com.callalio.bean.AssetsCashExchange
import com.callalio.bean.AssetsDetail
import com.callalio.bean.AssetsRecord
import com.callalio.bean.AttentionBean
import com.callalio.bean.AttentionListBean
import com.callalio.bean.BeanExchange
import com.callalio.bean.BeanLogBean
import com.callalio.bean.BeanLotteryLog
import com.callalio.bean.BeanPrizeBean
import com.callalio.bean.BeanPrizeResult
import com.callalio.bean.BindSchoolBean
import com.callalio.bean.BonusListBean
import com.callalio.bean.ChangeKeyStatusBean
import com.callalio.bean.ChangeMultipleBody
import com.callalio.bean.HistoryListBean
import com.callalio.bean.LoginByMobileBody
import com.callalio.bean.LoginByOneKey
import com.callalio.bean.LoginByUserNameBody
import com.callalio.bean.LoginResultBean
import com.callalio.bean.MineSchoolBean
import com.callalio.bean.MonthChargeBean
import com.callalio.bean.MonthMemberBean
import com.callalio.bean.MonthMemberBeanNew
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.OpenSchoolBean
import com.callalio.bean.OrgIndexBean
import com.callalio.bean.ResetMobileBody
import com.callalio.bean.ResetPasswordBody
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SchoolPageBean
import com.callalio.bean.SdkIdentityBeans
import com.callalio.bean.SeniorChargeBean
import com.callalio.bean.SeniorMemberBean
import com.callalio.bean.SignSettingBean
import com.callalio.bean.SingInfoBean
import com.callalio.bean.SingResultBean
import com.callalio.bean.SmsResultBean
import com.callalio.bean.TaskGetAward
import com.callalio.bean.TaskListBean
import com.callalio.bean.ThirdLoginQqBody
import com.callalio.bean.ThirdLoginWeixinBody
import com.callalio.bean.UserAddress
import com.callalio.bean.UserInfoBean
import com.callalio.bean.UserPageBean
import com.callalio.bean.UserSettingBean
import com.callalio.bean.UserStatisticsBean
import com.callalio.bean.UserWithServiceBean
import com.callalio.bean.VerifySmsCodeBean
import com.callalio.bean.VerifySmsCodeBody
import com.callalio.bean.VoucherListBean

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single injected instance is shared by every consumer, so they all use one service reference.
 * Because service is a public var, assigning it changes which API every later call on that shared
 * instance uses.
 */
@Singleton
class UserRepository @Inject constructor(var service: ZxxkApi?) {
    /**
     * The page number goes to getMySchool unchanged, so any range check is left to the server
     * side.
     */
    fun loadMineSchool(page: Int, liveData: MutableLiveData<RetrofitBaseBean<MineSchoolBean>>) {
        service?.getMySchool(page)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Sends the params map to getFollowers. loadAttentionByParams sends the same kind of map to
     * getFollowings and fills the same AttentionListBean type, so the two differ only in endpoint.
     */
    fun loadAttentionList(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<AttentionListBean>>) {
        service?.getFollowers(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Exchanges a ticket string for a LoginResultBean via loginByChangeTicket. An empty ticket is
     * still sent as it is, with no check here.
     */
    fun loginByTicket(ticket: String, liveData: MutableLiveData<RetrofitBaseBean<LoginResultBean>>) {
        service?.loginByChangeTicket(ticket)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * type is forwarded to getBehaviorStatistics without validation.
     */
    fun loadUserStatistics(type: Int, liveData: MutableLiveData<RetrofitBaseBean<UserStatisticsBean>>) {
        service?.getBehaviorStatistics(type)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadBonusList(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<BonusListBean>>) {
        service?.getBonusList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Calls getUserPage, while loadSchoolPage below calls getSchoolPageV3. The two take the same
     * page argument but fill different result types.
     */
    fun loadUserPage(page: Int, userPageLiveData: MutableLiveData<RetrofitBaseBean<UserPageBean>>) {
        service?.getUserPage(page)?.enqueue(RetrofitLiveCallback(userPageLiveData))
    }

    /**
     * Takes no arguments, and the whole list of monthly charges arrives as one RetrofitBaseBean
     * wrapping a List.
     */
    fun loadSeniorMonthCharges(seniorMontheLiveData: MutableLiveData<RetrofitBaseBean<List<MonthChargeBean>>>) {
        service?.getMonthlyCharges()?.enqueue(RetrofitLiveCallback(seniorMontheLiveData))
    }

    fun loadMonthMember(liveData: MutableLiveData<RetrofitBaseBean<MonthMemberBean>>) {
        service?.getMonthlyStatus()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadAssetsDetail(liveData: MutableLiveData<RetrofitBaseBean<AssetsDetail>>) {
        service?.getAccountInfo()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSdkIdentity(liveData: MutableLiveData<RetrofitBaseBean<SdkIdentityBeans>>) {
        service?.getSdkIdentity()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadUserSetting(liveData: MutableLiveData<RetrofitBaseBean<UserSettingBean>>) {
        service?.getUserSetting()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSignSettings(liveData: MutableLiveData<RetrofitBaseBean<List<SignSettingBean>>>) {
        service?.getSignSettings()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Calls getSignInfo, whereas loadSignResult calls signIn. Only the latter issues the sign-in
     * request itself.
     */
    fun loadSignInfo(liveData: MutableLiveData<RetrofitBaseBean<SingInfoBean>>) {
        service?.getSignInfo()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Despite the load prefix, this issues signIn, so each call sends a new sign-in request rather
     * than only fetching data.
     */
    fun loadSignResult(liveData: MutableLiveData<RetrofitBaseBean<SingResultBean>>) {
        service?.signIn()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadTaskList(liveData: MutableLiveData<RetrofitBaseBean<TaskListBean>>) {
        service?.getTaskList()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadUserWithService(liveData: MutableLiveData<RetrofitBaseBean<UserWithServiceBean>>) {
        service?.getUserWithService()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Calls logout, and the Boolean result of that request is what reaches liveData.
     */
    fun loadFlag(liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.logout()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Calls setDefaultAddress with the id. No list from loadUserAddresses is touched, so callers
     * that show addresses must reload them to see the change.
     */
    fun changeStatusById(id: Long, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.setDefaultAddress(id)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSchoolPage(page: Int, schoolPageLiveData: MutableLiveData<RetrofitBaseBean<SchoolPageBean>>) {
        service?.getSchoolPageV3(page)?.enqueue(RetrofitLiveCallback(schoolPageLiveData))
    }

    /**
     * This id is an Int, while the address methods take Long ids.
     */
    fun loadSeniorCharges(id: Int, seniorChargeLiveData: MutableLiveData<RetrofitBaseBean<List<SeniorChargeBean>>>) {
        service?.getSeniorPayments(id)?.enqueue(RetrofitLiveCallback(seniorChargeLiveData))
    }

    fun loadBeanPrize(liveData: MutableLiveData<RetrofitBaseBean<BeanPrizeResult>>) {
        service?.getBeanLotteryResult()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * loadBeanCount, loadLotteryCount and loadTaskCount all deliver a bare Number, from
     * getBeanNumber, getLotteryLastCount and getBonusTotal respectively. Callers must convert it,
     * for example with toInt().
     */
    fun loadBeanCount(liveData: MutableLiveData<RetrofitBaseBean<Number>>) {
        service?.getBeanNumber()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadAttentionByParams(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<AttentionListBean>>) {
        service?.getFollowings(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadVoucherList(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<VoucherListBean>>) {
        service?.getVoucherList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * page and pageSize are passed by position. For example, loadHistoryList(2, 20, data) issues
     * getHistoryList(2, 20), so swapping the arguments would request a different window without
     * any error.
     */
    fun loadHistoryList(page: Int, pageSize: Int, liveData: MutableLiveData<RetrofitBaseBean<HistoryListBean>>) {
        service?.getHistoryList(page, pageSize)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Sends the AddressBody to updateAddress and delivers a Boolean. addAddress takes the same
     * body type but delivers an Int.
     */
    fun updateAddress(addressBody: AddressBody, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.updateAddress(addressBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadLotteryCount(liveData: MutableLiveData<RetrofitBaseBean<Number>>) {
        service?.getLotteryLastCount()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * loadBeanLog and loadBeanLottery both take a params map, sent to getBeanLog and
     * getMyLotteryPrizes respectively.
     */
    fun loadBeanLog(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<BeanLogBean>>) {
        service?.getBeanLog(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadBeanLottery(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<BeanLotteryLog>>) {
        service?.getMyLotteryPrizes(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * taskId goes to getTaskAward as it is.
     */
    fun loadTaskAward(taskId: Int, taskGetAwardLiveData: MutableLiveData<RetrofitBaseBean<TaskGetAward>>) {
        service?.getTaskAward(taskId)?.enqueue(RetrofitLiveCallback(taskGetAwardLiveData))
    }

    fun loadTaskCount(liveData: MutableLiveData<RetrofitBaseBean<Number>>) {
        service?.getBonusTotal()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * The ChangeKeyStatusBean is sent as the body of changeKeyStatus.
     */
    fun changeKeyStatus(changeKeyStatusBean: ChangeKeyStatusBean, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.changeKeyStatus(changeKeyStatusBean)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Despite the update name, this sends params to checkFollowExist, and the Boolean delivered
     * comes from that request.
     */
    fun updateStatusByParams(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.checkFollowExist(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * activityIds is a single String forwarded unchanged to getVipIndex. loadMonthMemberNew passes
     * the same kind of String to getMonthlyMemberIndex.
     */
    fun loadSeniorMember(activityIds: String, liveData: MutableLiveData<RetrofitBaseBean<SeniorMemberBean>>) {
        service?.getVipIndex(activityIds)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadBeanPrizeList(liveData: MutableLiveData<RetrofitBaseBean<List<BeanPrizeBean>>>) {
        service?.getAllLotteryPrizes()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * The AssetsCashExchange body goes to exchangeAssetsForCash, and only a Boolean comes back.
     */
    fun exchangeCash(assetsCashExchange: AssetsCashExchange, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.exchangeAssetsForCash(assetsCashExchange)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadOrgIndex(page: Int, pageSize: Int, orgPageLiveData: MutableLiveData<RetrofitBaseBean<OrgIndexBean>>) {
        service?.getOrgIndex(page, pageSize)?.enqueue(RetrofitLiveCallback(orgPageLiveData))
    }

    /**
     * Three Ints are passed in the fixed order type, page, pageSize. For example, (1, 3, 10)
     * issues getAssetsRecords(1, 3, 10).
     */
    fun loadAssetsRecord(type: Int, page: Int, pageSize: Int, liveData: MutableLiveData<RetrofitBaseBean<AssetsRecord>>) {
        service?.getAssetsRecords(type, page, pageSize)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadBeanExchangeList(liveData: MutableLiveData<RetrofitBaseBean<List<BeanExchange>>>) {
        service?.getBeanExchangeList()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * openSchool and bindSchool build the callback with a second argument of false, while every
     * other method here uses the one-argument form. Changing that flag therefore affects only
     * these two school requests.
     */
    fun openSchool(openSchoolBean: OpenSchoolBean, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.joinSchool(openSchoolBean)?.enqueue(RetrofitLiveCallback(liveData, false))
    }

    fun loadMonthMemberNew(activityIds: String, liveData: MutableLiveData<RetrofitBaseBean<MonthMemberBeanNew>>) {
        service?.getMonthlyMemberIndex(activityIds)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Sends the BindSchoolBean to bindSchool, with the same false flag as openSchool.
     */
    fun bindSchool(bindSchoolBody: BindSchoolBean, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.bindSchool(bindSchoolBody)?.enqueue(RetrofitLiveCallback(liveData, false))
    }

    fun addAddress(addressBody: AddressBody, liveData: MutableLiveData<RetrofitBaseBean<Int>>) {
        service?.addAddress(addressBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Calls getAllAddresses and delivers the whole list in one RetrofitBaseBean.
     */
    fun loadUserAddresses(liveData: MutableLiveData<RetrofitBaseBean<List<UserAddress>>>) {
        service?.getAllAddresses()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Calls deleteAddress with the Long id.
     */
    fun removeById(id: Long, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.deleteAddress(id)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * business, type and mobile are passed to sendSmsCode in this order. verifySmsCode sends its
     * code in a separate body.
     */
    fun sendSmsCode(business: String, type: Int, mobile: String, liveData: MutableLiveData<RetrofitBaseBean<SmsResultBean>>) {
        service?.sendSmsCode(business, type, mobile)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * The one-key, mobile, user-name, Weixin and QQ logins, and changeMultipleAccount, all deliver
     * MultipleAccountBean, so one observer type can serve each of these paths. loginByTicket is
     * the only login here that delivers LoginResultBean.
     */
    fun loginByOneKey(loginByOneKey: LoginByOneKey, liveData: MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>) {
        service?.loginByOneKey(loginByOneKey)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loginByMobile(loginByMobileBody: LoginByMobileBody, liveData: MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>) {
        service?.loginByMobile(loginByMobileBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loginByUserName(loginByUserNameBody: LoginByUserNameBody, liveData: MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>) {
        service?.loginByUserName(loginByUserNameBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun changeMultipleAccount(changeMultipleBody: ChangeMultipleBody, liveData: MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>) {
        service?.changeMultipleAccount(changeMultipleBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * refresh is forwarded to getUserInfo unchanged.
     */
    fun loadUserInfo(refresh: Boolean, liveData: MutableLiveData<RetrofitBaseBean<UserInfoBean>>) {
        service?.getUserInfo(refresh)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * resetPassword and resetMobile both deliver a String, not a Boolean.
     */
    fun resetPassword(resetPasswordBody: ResetPasswordBody, liveData: MutableLiveData<RetrofitBaseBean<String>>) {
        service?.resetPassword(resetPasswordBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun resetMobile(resetMobileBody: ResetMobileBody, liveData: MutableLiveData<RetrofitBaseBean<String>>) {
        service?.resetMobile(resetMobileBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Sends the VerifySmsCodeBody to verifySmsCode and delivers a VerifySmsCodeBean.
     */
    fun verifySmsCode(verifySmsCodeBody: VerifySmsCodeBody, liveData: MutableLiveData<RetrofitBaseBean<VerifySmsCodeBean>>) {
        service?.verifySmsCode(verifySmsCodeBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Sends the whole UserSettingBean, the type loadUserSetting delivers, to updateUserSetting.
     */
    fun updateUserSetting(userSettingBean: UserSettingBean, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.updateUserSetting(userSettingBean)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Sends the AddAttentionBean to addAttention and delivers an AttentionBean.
     */
    fun addAttention(addAttentionBean: AddAttentionBean, liveData: MutableLiveData<RetrofitBaseBean<AttentionBean>>) {
        service?.addAttention(addAttentionBean)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Despite the load name, this sends params to unfollowUser. It delivers an AttentionBean like
     * addAttention does, so one observer type serves both.
     */
    fun loadAttentionByKey(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<AttentionBean>>) {
        service?.unfollowUser(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Sends the AddVoteBean to voteSchool.
     */
    fun addVote(addVoteBean: AddVoteBean, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.voteSchool(addVoteBean)?.enqueue(RetrofitLiveCallback(liveData))
    }


    /**
     * Takes a bare Int exchangeId and issues exchangeBean with it.
     */
    fun confirmBeanExchange(exchangeId: Int, beanExchangeLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.exchangeBean(exchangeId)?.enqueue(RetrofitLiveCallback(beanExchangeLiveData))
    }

    /**
     * Sends the Weixin body to loginByWeixin.
     */
    fun loginByWeixin(thirdLoginWeixinBean: ThirdLoginWeixinBody, beanThirdLoginWeixinLiveData: MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>) {
        service?.loginByWeixin(thirdLoginWeixinBean)?.enqueue(RetrofitLiveCallback(beanThirdLoginWeixinLiveData))
    }

    /**
     * Sends the QQ body to loginByQq.
     */
    fun loginByQq(thirdLoginQqBean: ThirdLoginQqBody, beanThirdLoginQqLiveData: MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>) {
        service?.loginByQq(thirdLoginQqBean)?.enqueue(RetrofitLiveCallback(beanThirdLoginQqLiveData))
    }

    /**
     * Sends clientId unchanged to bindMessageClient and delivers a Boolean.
     */
    fun bindGetui(clientId: String, bindGetuiLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.bindMessageClient(clientId)?.enqueue(RetrofitLiveCallback(bindGetuiLiveData))
    }
}
