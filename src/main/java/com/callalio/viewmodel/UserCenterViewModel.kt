/*
 * Connects screens to the user repository. Each request method forwards its arguments, together
 * with one public MutableLiveData result holder, to the injected UserRepository. The screen then
 * reads the reply by observing that holder. No request method returns anything, so the holder is
 * the only channel for a result. The repository is set by a Dagger component during construction,
 * and every repository call is made with ?., so if injection leaves it null, every request does
 * nothing. Each holder is fed by its own request method, except attentionResult, which both
 * requestAttention and requestDisattention feed.
 */
package com.callalio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di.component2.DaggerUserCenterComponent

import com.soldatix.client.repository.UserRepository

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

class UserCenterViewModel : ViewModel() {

    @set:Inject
    var repository: UserRepository? = null

    /**
     * This runs during construction, before any request method can be called. The LiveData
     * properties declared below are initialized after this block, which does no harm because
     * nothing here touches them.
     */
    init {
        // The app component sets the repository through the injected setter
        DaggerUserCenterComponent.create().inject(this)
    }

    /**
     * Like every holder here, this lives as long as the ViewModel, so it keeps its last reply
     * across configuration changes. LiveData delivers that stored value to each newly active
     * observer, so a screen that subscribes again sees the old reply before any new request.
     */
    val historyList = MutableLiveData<RetrofitBaseBean<HistoryListBean>>()

    val openSchoolResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val bindSchoolResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val mineSchool = MutableLiveData<RetrofitBaseBean<MineSchoolBean>>()

    val smsResult = MutableLiveData<RetrofitBaseBean<SmsResultBean>>()

    /**
     * The mobile, user-name, one-key, Weixin and QQ logins and the account switch each have their
     * own holder. They all share the MultipleAccountBean shape, so one handler can process any of
     * them while the holder still tells which path produced the reply.
     */
    val mobileLoginResult = MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>()

    val userNameLoginResult = MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>()

    val oneKeyLoginResult = MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>()

    val changeMultipleResult = MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>()

    /**
     * Unlike the other login holders, this one carries a LoginResultBean, and only requestLogin,
     * which sends a ticket, passes it to the repository.
     */
    val loginResult = MutableLiveData<RetrofitBaseBean<LoginResultBean>>()

    val userInfo = MutableLiveData<RetrofitBaseBean<UserInfoBean>>()

    val resetPasswordResult = MutableLiveData<RetrofitBaseBean<String>>()

    val resetMobileResult = MutableLiveData<RetrofitBaseBean<String>>()

    val changeKeyStatusResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val verifySmsCodeResult = MutableLiveData<RetrofitBaseBean<VerifySmsCodeBean>>()

    val userStatistics = MutableLiveData<RetrofitBaseBean<UserStatisticsBean>>()

    val seniorCharges = MutableLiveData<RetrofitBaseBean<List<SeniorChargeBean>>>()

    val monthCharges = MutableLiveData<RetrofitBaseBean<List<MonthChargeBean>>>()

    val userSetting = MutableLiveData<RetrofitBaseBean<UserSettingBean>>()

    val userSettingSaved = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val monthMember = MutableLiveData<RetrofitBaseBean<MonthMemberBean>>()

    val voucherList = MutableLiveData<RetrofitBaseBean<VoucherListBean>>()

    val sdkIdentity = MutableLiveData<RetrofitBaseBean<SdkIdentityBeans>>()

    /**
     * When repository is null, this and every other request returns without any call, and the
     * holder keeps its previous value, so observers get no callback.
     */
    fun requestSdkIdentity() {
        repository?.loadSdkIdentity(sdkIdentity)
    }

    val userWithService = MutableLiveData<RetrofitBaseBean<UserWithServiceBean>>()

    fun requestUserWithService() {
        repository?.loadUserWithService(userWithService)
    }

    val toggleResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    fun requestToggleResult() {
        repository?.loadFlag(toggleResult)
    }

    val userPage = MutableLiveData<RetrofitBaseBean<UserPageBean>>()

    val sendResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    /**
     * The whole map goes to updateStatusByParams, and the reply lands in sendResult rather than in
     * a holder named after this method, so sendResult is the one to observe.
     */
    fun loadWithParams(params: Map<String, String>) {
        repository?.updateStatusByParams(params, sendResult)
    }

    val addAttentionResult = MutableLiveData<RetrofitBaseBean<AttentionBean>>()

    /**
     * This receives replies from both requestAttention and requestDisattention, so the holder
     * alone cannot tell an observer which of the two calls a reply answers.
     */
    val attentionResult = MutableLiveData<RetrofitBaseBean<AttentionBean>>()

    val attentionList = MutableLiveData<RetrofitBaseBean<AttentionListBean>>()

    val attentionListFiltered = MutableLiveData<RetrofitBaseBean<AttentionListBean>>()

    val orgIndex = MutableLiveData<RetrofitBaseBean<OrgIndexBean>>()

    val schoolPage = MutableLiveData<RetrofitBaseBean<SchoolPageBean>>()

    val addVoteResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val scoreValue = MutableLiveData<RetrofitBaseBean<Number>>()

    val bonusList = MutableLiveData<RetrofitBaseBean<BonusListBean>>()

    val balance = MutableLiveData<RetrofitBaseBean<Number>>()

    val signSettings = MutableLiveData<RetrofitBaseBean<List<SignSettingBean>>>()

    val signInfo = MutableLiveData<RetrofitBaseBean<SingInfoBean>>()

    val signResult = MutableLiveData<RetrofitBaseBean<SingResultBean>>()

    val beanLog = MutableLiveData<RetrofitBaseBean<BeanLogBean>>()

    val taskList = MutableLiveData<RetrofitBaseBean<TaskListBean>>()

    val taskAward = MutableLiveData<RetrofitBaseBean<TaskGetAward>>()

    val beanExchanges = MutableLiveData<RetrofitBaseBean<List<BeanExchange>>>()

    val exchangeResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val prizeCount = MutableLiveData<RetrofitBaseBean<Number>>()

    val beanPrizes = MutableLiveData<RetrofitBaseBean<List<BeanPrizeBean>>>()

    val prizeResult = MutableLiveData<RetrofitBaseBean<BeanPrizeResult>>()

    val lotteryLog = MutableLiveData<RetrofitBaseBean<BeanLotteryLog>>()

    val weixinLoginResult = MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>()

    val qqLoginResult = MutableLiveData<RetrofitBaseBean<MultipleAccountBean>>()

    val clientBindResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    fun requestClientBind(clientId: String) {
        repository?.bindGetui(clientId, clientBindResult)
    }

    val seniorMember = MutableLiveData<RetrofitBaseBean<SeniorMemberBean>>()

    val monthMemberNew = MutableLiveData<RetrofitBaseBean<MonthMemberBeanNew>>()

    fun requestMonthMemberNew(activityIds: String) {
        repository?.loadMonthMemberNew(activityIds, monthMemberNew)
    }

    fun requestSeniorMember(activityIds: String) {
        repository?.loadSeniorMember(activityIds, seniorMember)
    }

    fun requestLogin(ticket: String) {
        repository?.loginByTicket(ticket, loginResult)
    }

    /**
     * This reads assetsRecord, which is declared further down. That works because the method can
     * only run after construction has initialized every property. type, page and size are
     * forwarded as given, with no range checks here.
     */
    fun requestAssetsRecord(type: Int, page: Int, size: Int) {
        repository?.loadAssetsRecord(type, page, size, assetsRecord)
    }

    fun requestExchange(id: Int) {
        repository?.confirmBeanExchange(id, exchangeResult)
    }

    /**
     * requestAddAddress replies here with an Int, while requestAddressSave replies in
     * addressSaveResult with a Boolean, so adding and updating an address are observed on
     * different holders.
     */
    val addressCount = MutableLiveData<RetrofitBaseBean<Int>>()

    val addressList = MutableLiveData<RetrofitBaseBean<List<UserAddress>>>()

    val deleteResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val cancelResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val addressSaveResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val assetsDetail = MutableLiveData<RetrofitBaseBean<AssetsDetail>>()

    val assetsRecord = MutableLiveData<RetrofitBaseBean<AssetsRecord>>()

    val cashExchangeResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    fun requestAssetsDetail() {
        repository?.loadAssetsDetail(assetsDetail)
    }

    fun requestSchoolPage(id: Int) {
        repository?.loadSchoolPage(id, schoolPage)
    }

    /**
     * Every map parameter in this class is Map<String, String>, so the caller must turn numeric
     * filters into text, as requestDisattention does with authorId. The map reaches the repository
     * unchanged.
     */
    fun requestBeanLog(params: Map<String, String>) {
        repository?.loadBeanLog(params, beanLog)
    }

    fun requestLotteryLog(params: Map<String, String>) {
        repository?.loadBeanLottery(params, lotteryLog)
    }

    fun requestTaskAward(id: Int) {
        repository?.loadTaskAward(id, taskAward)
    }

    fun requestAttentionListFiltered(params: Map<String, String>) {
        repository?.loadAttentionByParams(params, attentionListFiltered)
    }

    fun requestSignResult() {
        repository?.loadSignResult(signResult)
    }

    fun requestTaskList() {
        repository?.loadTaskList(taskList)
    }

    fun requestCashExchange(assetsCashExchange: AssetsCashExchange) {
        repository?.exchangeCash(assetsCashExchange, cashExchangeResult)
    }

    fun requestAddressList() {
        repository?.loadUserAddresses(addressList)
    }

    fun requestOpenSchool(openSchoolBean: OpenSchoolBean) {
        repository?.openSchool(openSchoolBean, openSchoolResult)
    }

    /**
     * This takes a Long id, like requestDelete, while the other id-based requests take an Int.
     * changeStatusById gets the id unchanged and replies in cancelResult, a separate holder from
     * deleteResult.
     */
    fun requestCancel(id: Long) {
        repository?.changeStatusById(id, cancelResult)
    }

    fun requestBindSchool(bindSchoolBody: BindSchoolBean) {
        repository?.bindSchool(bindSchoolBody, bindSchoolResult)
    }

    fun requestAddressSave(addressBody: AddressBody) {
        repository?.updateAddress(addressBody, addressSaveResult)
    }

    fun requestUserPage(id: Int) {
        repository?.loadUserPage(id, userPage)
    }

    fun requestAddAddress(addressBody: AddressBody) {
        repository?.addAddress(addressBody, addressCount)
    }

    fun requestMineSchool(id: Int) {
        repository?.loadMineSchool(id, mineSchool)
    }

    /**
     * business and mobile are both String, so swapping them still compiles. The repository
     * receives business, type and mobile in exactly this order.
     */
    fun requestSms(business: String, type: Int, mobile: String) {
        repository?.sendSmsCode(business, type, mobile, smsResult)
    }

    fun requestOneKeyLogin(loginByOneKey: LoginByOneKey) {
        repository?.loginByOneKey(loginByOneKey, oneKeyLoginResult)
    }

    fun requestMobileLogin(loginByMobileBody: LoginByMobileBody) {
        repository?.loginByMobile(loginByMobileBody, mobileLoginResult)
    }

    fun requestUserNameLogin(loginByUserNameBody: LoginByUserNameBody) {
        repository?.loginByUserName(loginByUserNameBody, userNameLoginResult)
    }

    fun requestChangeMultiple(changeMultipleBody: ChangeMultipleBody) {
        repository?.changeMultipleAccount(changeMultipleBody, changeMultipleResult)
    }

    /**
     * This method does nothing with force except forward it to loadUserInfo along with the
     * userInfo holder.
     */
    fun requestUserInfo(force: Boolean) {
        repository?.loadUserInfo(force, userInfo)
    }

    fun requestResetPassword(resetPasswordBody: ResetPasswordBody) {
        repository?.resetPassword(resetPasswordBody, resetPasswordResult)
    }

    fun requestResetMobile(resetMobileBody: ResetMobileBody) {
        repository?.resetMobile(resetMobileBody, resetMobileResult)
    }

    fun requestChangeKeyStatus(changeKeyStatusBean: ChangeKeyStatusBean) {
        repository?.changeKeyStatus(changeKeyStatusBean, changeKeyStatusResult)
    }

    fun requestVerifySmsCode(verifySmsCodeBody: VerifySmsCodeBody) {
        repository?.verifySmsCode(verifySmsCodeBody, verifySmsCodeResult)
    }

    fun requestUserStatistics(id: Int) {
        repository?.loadUserStatistics(id, userStatistics)
    }

    fun requestSeniorCharges(id: Int) {
        repository?.loadSeniorCharges(id, seniorCharges)
    }

    fun requestMonthCharges() {
        repository?.loadSeniorMonthCharges(monthCharges)
    }

    fun requestUserSetting() {
        repository?.loadUserSetting(userSetting)
    }

    fun requestSaveUserSetting(userSettingBean: UserSettingBean) {
        repository?.updateUserSetting(userSettingBean, userSettingSaved)
    }

    fun requestMonthMember() {
        repository?.loadMonthMember(monthMember)
    }

    fun requestVouchers(params: Map<String, String>) {
        repository?.loadVoucherList(params, voucherList)
    }

    fun requestAttentionList(params: Map<String, String>) {
        repository?.loadAttentionList(params, attentionList)
    }

    fun requestAddAttention(addAttentionBean: AddAttentionBean) {
        repository?.addAttention(addAttentionBean, addAttentionResult)
    }

    /**
     * The params map goes to loadAttentionByKey unchanged. requestDisattention builds its own map
     * and calls through here, so any change to this method also changes unfollowing.
     */
    fun requestAttention(params: Map<String, String>) {
        repository?.loadAttentionByKey(params, attentionResult)
    }

    /**
     * Unfollows the organization [authorId] (attentionType 3) a follow from page [source] made; the
     * request names only the type and the id. The reply arrives in attentionResult.
     */
    fun requestDisattention(authorId: Int, source: Int) {
        // authorId is converted with toString because the map is String to String. For example,
        // authorId 42 is sent as the map {attentionType=3, authorId=42}.
        requestAttention(mapOf("attentionType" to "3", "authorId" to authorId.toString()))
    }

    fun requestOrgIndex(page: Int, size: Int) {
        repository?.loadOrgIndex(page, size, orgIndex)
    }

    fun requestAddVote(addVoteBean: AddVoteBean) {
        repository?.addVote(addVoteBean, addVoteResult)
    }

    fun requestScoreValue() {
        repository?.loadTaskCount(scoreValue)
    }

    fun requestBonusList(params: Map<String, String>) {
        repository?.loadBonusList(params, bonusList)
    }

    fun requestBalance() {
        repository?.loadBeanCount(balance)
    }

    fun requestSignSettings() {
        repository?.loadSignSettings(signSettings)
    }

    fun requestSignInfo() {
        repository?.loadSignInfo(signInfo)
    }

    /**
     * page and size are forwarded unchanged. This ViewModel keeps no page counter, so the caller
     * tracks which page to ask for next, and historyList holds only the latest page's reply, as
     * orgIndex does for requestOrgIndex.
     */
    fun requestHistoryList(page: Int, size: Int) {
        repository?.loadHistoryList(page, size, historyList)
    }

    fun requestWeixinLogin(thirdLoginWeixinBean: ThirdLoginWeixinBody) {
        repository?.loginByWeixin(thirdLoginWeixinBean, weixinLoginResult)
    }

    fun requestQqLogin(thirdLoginQqBean: ThirdLoginQqBody) {
        repository?.loginByQq(thirdLoginQqBean, qqLoginResult)
    }

    fun requestBeanExchanges() {
        repository?.loadBeanExchangeList(beanExchanges)
    }

    fun requestPrizeCount() {
        repository?.loadLotteryCount(prizeCount)
    }

    fun requestBeanPrizes() {
        repository?.loadBeanPrizeList(beanPrizes)
    }

    fun requestPrizeResult() {
        repository?.loadBeanPrize(prizeResult)
    }

    /**
     * removeById receives the Long id and replies in deleteResult. Nothing in this ViewModel
     * tracks calls in flight, so repeated calls each reach the repository.
     */
    fun requestDelete(id: Long) {
        repository?.removeById(id, deleteResult)
    }

    companion object {
        /** Outcomes of a request the pages map a reply onto. */
        const val CODE_SUCCESS = 0
        const val CODE_ERROR = 1
    }
}
