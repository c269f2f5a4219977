/*
 * Declares the client's HTTP calls to the backend for login, account and school data, follows,
 * addresses, tasks, bean and bonus balances, payments, lottery draws and asset records, as a
 * Retrofit service interface. Each method only builds a `retrofit2.Call`, and nothing reaches the
 * network until the caller runs `execute()` or `enqueue()` on it. Request bodies and responses go
 * through the converter that the owning `Retrofit` instance installs. Every path starts with "/",
 * so Retrofit resolves it against the host of the base URL and drops any path segment the base URL
 * carries. Versions v1 to v4 sit side by side, and some resources have two versions here: the
 * school page under v2 and v3, the organization index under v2 and v4, and attention lookups under
 * v1 and v2.
 */
package com.soldatix.client.api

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
import com.callalio.bean.OrgPageBean
import com.callalio.bean.ResetMobileBody
import com.callalio.bean.ResetPasswordBody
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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ZxxkApi {

    /**
     * 发送短信验证码
     */
    @GET("/api/v1/code/sendsmscode")
    fun sendSmsCode(@Query("business") business: String,
                    @Query("businessId") businessId: Int,
                    @Query("mobile") mobile: String): Call<SmsResultBean>

    /**
     * 验证短信验证码
     */
    @POST("/api/v1/code/veriftsmscode")
    fun verifySmsCode(@Body body: VerifySmsCodeBody): Call<VerifySmsCodeBean>

    /**
     * 通过用户名，密码登录
     */
    @POST("/api/v2/login/byusername")
    fun loginByUserName(@Body loginByUserNamBody: LoginByUserNameBody): Call<MultipleAccountBean?>

    /**
     * 使用短信验证码登录
     *
     * @param body
     */
    @POST("/api/v2/login/bymobile")
    fun loginByMobile(@Body body: LoginByMobileBody): Call<MultipleAccountBean?>

    /**
     * 切换多账号
     */
    @POST("/api/v2/login/change-multiple")
    fun changeMultipleAccount(@Body changeMultipleBody: ChangeMultipleBody): Call<MultipleAccountBean?>

    /**
     * 获取个人信息
     *
     * @param containAsset
     */
    @GET("/api/v1/user/userinfo")
    fun getUserInfo(@Query("containAsset") containAsset: Boolean): Call<UserInfoBean?>

    /**
     * 用ticket换取登录结果
     *
     * @param ticket
     */
    @GET("/api/v1/login/changeticket")
    fun loginByChangeTicket(@Query("ticket") ticket: String): Call<LoginResultBean?>

    /**
     * 获取我的学校
     */
    @GET("/api/v2/user/my-school")
    fun getMySchool(@Query("userId") userId: Int): Call<MineSchoolBean?>

    /**
     * 加入学校，提交认证
     */
    @POST("/api/v2/user/join-school")
    fun joinSchool(@Body body: OpenSchoolBean): Call<Boolean?>

    /**
     * 绑定学校
     *
     * @param bindSchoolBean
     */
    @POST("/api/v2/user/bindSchool")
    fun bindSchool(@Body bindSchoolBean: BindSchoolBean): Call<Boolean?>

    /**
     * 修改手机号
     *
     * @param bean
     */
    @POST("/api/v1/user/mobile")
    fun resetMobile(@Body bean: ResetMobileBody): Call<String?>

    /**
     * 重设密码
     *
     * @param bean
     */
    @POST("/api/v1/user/password")
    fun resetPassword(@Body bean: ResetPasswordBody): Call<String?>

    /**
     * 感谢过用户获取我感谢过的老师
     *
     * @param params 分页参数
     */
    @GET("/api/v1/user/attention/attentionta")
    fun getAttentionTaList(@QueryMap params: Map<String, String>): Call<AttentionListBean?>

    /**
     * 感谢TA获取我的粉丝
     *
     * @param params 分页参数
     */
    @GET("/api/v1/user/attention/taattention")
    fun getTaAttentions(@QueryMap params: Map<String, String>): Call<AttentionListBean?>

    /**
     * 新增感谢过
     *
     * @param attentionBean
     */
    @POST("/api/v1/user/attention/add")
    fun addAttention(@Body attentionBean: AddAttentionBean): Call<AttentionBean?>

    /**
     * 取消感谢过
     *
     * @param params
     */
    @DELETE("/api/v1/user/attention/cancel")
    fun cancelAttention(@QueryMap params: Map<String, String>): Call<AttentionBean?>

    /**
     * 初始化消息推送
     *
     * @param clientId
     */
    @GET("/api/v1/message/bind")
    fun bindMessageClient(@Query("clientId") clientId: String): Call<Boolean?>

    /**
     * 根据orgId获取机构首页信息
     *
     * @param orgId
     * @param userId
     */
    @GET("/api/v4/organization/index")
    fun getOrgIndex(@Query("orgId") orgId: Int, @Query("userId") userId: Int): Call<OrgIndexBean>

    /**
     * 根据orgId获取机构首页信息
     *
     * @param orgId
     */
    @GET("/api/v2/organization/index")
    fun getOrgPage(@Query("orgId") orgId: Int, @Query("userId") userId: Int): Call<OrgPageBean>

    /**
     * 根据schoolId获取学校首页信息
     *
     * @param schoolId
     */
    @GET("/api/v2/school/index/{schoolId}")
    fun getSchoolPage(@Path("schoolId") schoolId: Int): Call<SchoolPageBean>

    /**
     * 根据schoolId获取学校首页信息（v3）
     *
     * @param schoolId
     */
    @GET("/api/v3/school/index/{schoolId}")
    fun getSchoolPageV3(@Path("schoolId") schoolId: Int): Call<SchoolPageBean>

    /**
     * 根据userId获取用户信息
     *
     * @param userId
     */
    @GET("/api/v3/user/index/{userId}")
    fun getUserPage(@Path("userId") userId: Int): Call<UserPageBean>

    /**
     * 获取用户设置
     */
    @GET("/api/v2/user/setting")
    fun getUserSetting(): Call<UserSettingBean>

    /**
     * 更新用户设置
     *
     * @param userSettingBean
     */
    @POST("/api/v2/user/setting")
    fun updateUserSetting(@Body userSettingBean: UserSettingBean): Call<Boolean?>

    /**
     * QQ登录
     *
     * @param loginByQQ
     */
    @POST("/api/v2/login/byqq")
    fun loginByQq(@Body loginByQQ: ThirdLoginQqBody): Call<MultipleAccountBean?>

    /**
     * 微信登录
     *
     * @param loginByWeixin
     */
    @POST("/api/v2/login/bywechat")
    fun loginByWeixin(@Body loginByWeixin: ThirdLoginWeixinBody): Call<MultipleAccountBean?>

    /**
     * 所有地址列表
     */
    @GET("/api/v1/user/address/all-address")
    fun getAllAddresses(): Call<List<UserAddress>>

    /**
     * 新增地址
     *
     * @param body
     */
    @POST("/api/v1/user/address/add-address")
    fun addAddress(@Body body: AddressBody): Call<Int?>

    /**
     * 修改地址
     *
     * @param body
     */
    @POST("/api/v1/user/address/update-address")
    fun updateAddress(@Body body: AddressBody): Call<Boolean?>

    /**
     * 删除地址
     *
     * @param addressId
     */
    @DELETE("/api/v1/user/address/del-address")
    fun deleteAddress(@Query("id") addressId: Long): Call<Boolean?>

    /**
     * 设置默认地址
     *
     * @param addressId
     */
    @GET("/api/v1/user/address/set-default")
    fun setDefaultAddress(@Query("id") addressId: Long): Call<Boolean?>

    /**
     * 获取任务清单
     */
    @GET("/api/v1/user/task/list")
    fun getTaskList(): Call<TaskListBean?>

    /**
     * 领取任务奖励
     */
    @GET("/api/v1/user/task/getaward")
    fun getTaskAward(@Query("taskId") taskId: Int): Call<TaskGetAward?>

    /**
     * 获取悦学券列表
     *
     * @param params 分页参数
     */
    @GET("/api/v2/voucher/list")
    fun getVoucherList(@QueryMap params: Map<String, String>): Call<VoucherListBean?>

    /**
     * 获取牛豆兑换列表
     */
    @GET("/api/v1/user/bean/exchangelist")
    fun getBeanExchangeList(): Call<List<BeanExchange>>

    /**
     * 获取个人牛豆数量
     */
    @GET("/api/v1/user/bean/beannum")
    fun getBeanNumber(): Call<Number?>

    /**
     * 牛豆兑换
     *
     * @param exchangeId
     */
    @GET("/api/v1/user/bean/exchange")
    fun exchangeBean(@Query("exchangeId") exchangeId: Int): Call<Boolean?>

    /**
     * 获取签到设置
     */
    @GET("/api/v1/user/signin/getsignsetting")
    fun getSignSettings(): Call<List<SignSettingBean>>

    /**
     * 获取签到信息
     */
    @GET("/api/v1/user/signin/getsigninfo")
    fun getSignInfo(): Call<SingInfoBean?>

    /**
     * 签到
     */
    @GET("/api/v1/user/signin/sign")
    fun signIn(): Call<SingResultBean?>

    /**
     * 我关注的
     *
     * @param params 分页参数
     */
    @GET("/api/v2/user/attention/followings")
    fun getFollowings(@QueryMap params: Map<String, String>): Call<AttentionListBean?>

    /**
     * 关注我的
     *
     * @param params 分页参数
     */
    @GET("/api/v2/user/attention/followers")
    fun getFollowers(@QueryMap params: Map<String, String>): Call<AttentionListBean?>

    /**
     * 是否已关注对方
     *
     * @param params 查询参数
     */
    @GET("/api/v2/user/attention/exist")
    fun checkFollowExist(@QueryMap params: Map<String, String>): Call<Boolean?>

    /**
     * 关注用户
     */
    @POST("/api/v2/user/attention/follow")
    fun followUser(@Body body: AddAttentionBean): Call<AttentionBean?>

    /**
     * 用户取消关注
     *
     * @param params 查询参数
     */
    @DELETE("/api/v2/user/attention/follow")
    fun unfollowUser(@QueryMap params: Map<String, String>): Call<AttentionBean?>

    /**
     * 是否已关注对方
     */
    @GET("/api/v1/user/attention/exist")
    fun checkAttentionExist(@QueryMap params: Map<String, String>): Call<Boolean?>

    /**
     * 悦币流水
     *
     * @param params 分页参数
     */
    @GET("/api/v1/user/bean/loglist")
    fun getBeanLog(@QueryMap params: Map<String, String>): Call<BeanLogBean?>

    /**
     * 获取用户月会员状态
     */
    @GET("/api/v1/user/monthlystatus")
    fun getMonthlyStatus(): Call<MonthMemberBean?>

    /**
     * 退出登录
     */
    @GET("/api/v1/login/logout")
    fun logout(): Call<Boolean?>

    /**
     * 获取月会员充值列表
     */
    @GET("/api/v1/pay/monthlies")
    fun getMonthlyCharges(): Call<List<MonthChargeBean>>

    /**
     * 获取充值列表
     */
    @GET("/api/v1/pay/payments")
    fun getSeniorPayments(@Query("productType") productType: Int): Call<List<SeniorChargeBean>>

    /**
     * 获取月会员充值列表v2
     */
    @GET("/api/v2/pay/monthly-index")
    fun getMonthlyMemberIndex(@Query("activityIds") monthDiscountActivity: String): Call<MonthMemberBeanNew?>

    /**
     * 获取VIP会员充值信息
     */
    @GET("/api/v2/pay/vip-index")
    fun getVipIndex(@Query("activityIds") monthDiscountActivity: String): Call<SeniorMemberBean?>

    /**
     * 悦币抽奖
     */
    @GET("/api/v1/lottery/learn/bean")
    fun getBeanLotteryResult(): Call<BeanPrizeResult?>

    /**
     * 学习中心抽奖奖品列表
     */
    @GET("/api/v1/lottery/learn/all-prizes")
    fun getAllLotteryPrizes(): Call<List<BeanPrizeBean>>

    /**
     * 我的悦币抽奖记录
     */
    @GET("/api/v1/lottery/learn/my-prizes")
    fun getMyLotteryPrizes(@QueryMap params: Map<String, String>): Call<BeanLotteryLog?>

    /**
     * 获取学习中心抽奖次数
     */
    @GET("/api/v1/lottery/learn/lastcount")
    fun getLotteryLastCount(): Call<Number?>

    /**
     * 获取我的奖金列表
     */
    @GET("/api/v1/user/bonus/list")
    fun getBonusList(@QueryMap params: Map<String, String>): Call<BonusListBean?>

    /**
     * 获取奖金总额
     */
    @GET("/api/v1/user/bonus/total")
    fun getBonusTotal(): Call<Number?>

    /**
     * 获取行为统计
     */
    @GET("/api/v1/user/behavior/statistics")
    fun getBehaviorStatistics(@Query("stageId") stageId: Int): Call<UserStatisticsBean?>

    /**
     * 获取用户中心-服务ID集合
     */
    @GET("/api/v1/user/userwithservice")
    fun getUserWithService(): Call<UserWithServiceBean?>

    /**
     * 获取资金明细列表
     */
    @GET("/api/v1/capital/list")
    fun getAssetsRecords(@Query("fzType") fzType: Int, @Query("tradeType") tradeType: Int, @Query("index") index: Int): Call<AssetsRecord?>

    /**
     * 获取账户信息
     */
    @GET("/api/v1/capital/account-info")
    fun getAccountInfo(): Call<AssetsDetail?>

    /**
     * 资产兑现
     */
    @POST("/api/v1/capital/exchange")
    fun exchangeAssetsForCash(@Body body: AssetsCashExchange): Call<Boolean?>

    /**
     * 获取历史记录列表
     */
    @GET("/api/v1/history/list")
    fun getHistoryList(@Query("index") index: Int, @Query("size") size: Int): Call<HistoryListBean?>

    /**
     * 获取SDK身份信息
     */
    @GET("/api/v1/user/sdk-identity")
    fun getSdkIdentity(): Call<SdkIdentityBeans?>

    /**
     * 一键登录
     */
    @POST("/api/v2/login/once-click-login")
    fun loginByOneKey(@Body body: LoginByOneKey): Call<MultipleAccountBean?>

    /**
     * 修改key状态
     */
    @POST("/api/v2/login/change-key-status")
    fun changeKeyStatus(@Body body: ChangeKeyStatusBean): Call<Boolean?>

    /**
     * 学校投票
     */
    @POST("/api/v1/school/vote")
    fun voteSchool(@Body body: AddVoteBean): Call<Boolean?>
}
