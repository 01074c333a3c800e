/*
 * Declares the client-side HTTP contract for account, wallet, payment-merchant, notice and
 * user-settings calls. Retrofit turns it into a working proxy when the interface is passed to
 * Retrofit.create. Apart from the two multipart image uploads, arguments travel as URL query
 * parameters. Each method yields an rx Observable of BaseMoudle wrapping the decoded payload, so
 * nothing goes over the wire until a caller subscribes. Some paths are bound by several methods
 * with different parameter sets or result types, and recharge and withdraw are overloaded onto
 * different endpoints, which Java picks from the argument types. The interface holds no state, and
 * the order of calls is left to callers.
 */
package com.garriro.tradingmarket.service;

import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.AccountData;
import com.garriro.tradingmarket.mvc.model.AccountWalletHouseData;
import com.garriro.tradingmarket.mvc.model.AddVirtualCoinAddrData;
import com.garriro.tradingmarket.mvc.model.AliyunOssBean;
import com.garriro.tradingmarket.mvc.model.BalanceVoData;
import com.garriro.tradingmarket.mvc.model.BankCardData;
import com.garriro.tradingmarket.mvc.model.BillData;
import com.garriro.tradingmarket.mvc.model.BonusBillBean;
import com.garriro.tradingmarket.mvc.model.BonusReworsBean;
import com.garriro.tradingmarket.mvc.model.CloudshopApplyBean;
import com.garriro.tradingmarket.mvc.model.CnyData;
import com.garriro.tradingmarket.mvc.model.CnyDetailsData;
import com.garriro.tradingmarket.mvc.model.CoinFinanceData;
import com.garriro.tradingmarket.mvc.model.CommissionData;
import com.garriro.tradingmarket.mvc.model.CompleteRecordData;
import com.garriro.tradingmarket.mvc.model.CustomerData;
import com.garriro.tradingmarket.mvc.model.GetEvidencsBean;
import com.garriro.tradingmarket.mvc.model.LoginToken;
import com.garriro.tradingmarket.mvc.model.MyCsAccountBean;
import com.garriro.tradingmarket.mvc.model.MyCsCashDetailBean;
import com.garriro.tradingmarket.mvc.model.NationData;
import com.garriro.tradingmarket.mvc.model.NewtonRateData;
import com.garriro.tradingmarket.mvc.model.NoticeData;
import com.garriro.tradingmarket.mvc.model.OrderDetailBean;
import com.garriro.tradingmarket.mvc.model.ReChargeWithdrawBean;
import com.garriro.tradingmarket.mvc.model.RealNameData;
import com.garriro.tradingmarket.mvc.model.RechargeData;
import com.garriro.tradingmarket.mvc.model.RechargeRecordListBean;
import com.garriro.tradingmarket.mvc.model.RefreshRateData;
import com.garriro.tradingmarket.mvc.model.RegisterProtocolVo;
import com.garriro.tradingmarket.mvc.model.UserBillBean;
import com.garriro.tradingmarket.mvc.model.UserInfoData;
import com.garriro.tradingmarket.mvc.model.VirtualCoinAddrListData;
import com.garriro.tradingmarket.mvc.model.VirtualCoinBalance;
import com.garriro.tradingmarket.mvc.model.VirtualCoinRecordData;
import com.garriro.tradingmarket.mvc.model.WithDrawData;
import com.garriro.tradingmarket.mvc.model.shareCodeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path here lacks a leading slash, so Retrofit appends it to the base URL's own path, and
 * Retrofit.Builder rejects a base URL that does not end in a slash. A null value for a
 * reference-typed query argument such as String or Integer makes Retrofit drop that parameter.
 * Arguments of type int, long and double are always written, so 0 is sent rather than omitted.
 * With the RxJava 1 call adapter these Observables are cold: each subscription fires a fresh
 * request, and a non-2xx status arrives as an HttpException in onError rather than as a
 * BaseMoudle.
 */
public interface AccountService {

    /**
     * 注册
     * @param phone
     * @param invite
     * @param password
     * @param verificationCode
     * @return
     */
    @POST("user/register")
    Observable<BaseMoudle<String>> regist(@Query("phone")String phone,
                                          @Query("password")String password,
                                          @Query("verificationCode")String verificationCode,
                                          @Query("invite")String invite);

    /**
     * 登录
     * @param phone
     * @param password
     * @return
     */
    @POST("user/login")
    Observable<BaseMoudle<LoginToken>> login(@Query("phone") String phone,
                                             @Query("password") String password);

    /**
     * 退出登录
     * @return
     */
    @GET("user/logout")
    Observable<BaseMoudle<String>> loginOut();

    /**
     * Sends areacode, phone and type to user/veri-code. Because type is a primitive int it is
     * always part of the query, so passing 0 sends type=0 instead of leaving the field out. The
     * String arguments follow the null rule: getVeriCode(null, p, 1) produces
     * user/veri-code?phone=p&type=1 with no areacode at all. The only result is a String inside
     * BaseMoudle, so whatever the request triggers on the server is not returned to the client
     * here.
     */
    @POST("user/veri-code")
    Observable<BaseMoudle<String>> getVeriCode(@Query("areacode") String areacode,
                                               @Query("phone") String phone,
                                               @Query("type") int type);

    /**
     * Reads the quotation settings with a POST that carries no parameters. Its result type
     * RefreshRateData is the same one setRefreshRateData returns from amount/setting-quotatin, so
     * after a write a caller can take the updated settings straight from that response instead of
     * issuing this read again. OkHttp's response cache only stores GET responses, so this read
     * reaches the server on every subscription.
     */
    @POST("amount/quotation")
    Observable<BaseMoudle<RefreshRateData>> queryRefreshRateData();

    /**
     * 货币详情
     * @return
     */
    @GET("finance/coin/coinInfos")
    Observable<BaseMoudle<List<CoinFinanceData>>> queryCoinFinance();

    /**
     * @param coinname market name
     * @return
     */
    @GET("finance/coin/getBalances")
    Observable<BaseMoudle<VirtualCoinBalance>> queryBalance(@Query("marketName") String coinname);

    /**
     * 获取钱包地址
     *
     * @param coinname
     * @return
     */
    @GET("finance/coin/getCoinBalance")
    Observable<BaseMoudle<BalanceVoData>> queryCoinBalance(@Query("coinname") String coinname);

    /**
     * 地址选项
     *
     * @param name 币种（必选）
     * @return 转入地址
     */
    @GET("finance/qianbao/coin")
    Observable<BaseMoudle<VirtualCoinAddrListData>> queryContactAddress(@Query("coinname") String name, @Query("page") Integer page, @Query("size") Integer size);

    /**
     * account data
     * success
     * {"success":true,"msg":"获取成功","data":{"orderTotal":"0.0000","in":"0.0000","out":"0.0000"}
     *
     * @return
     */
    @GET("finance/coin/myAssets")
    Observable<BaseMoudle<AccountData>> queryAccountData();

    /**
     * wallet house data
     *
     * @return
     */
    @GET("finance/coin/myPosition")
    Observable<BaseMoudle<List<AccountWalletHouseData>>> queryWalletHouseData();

    /**
     * virtual coin record
     * {"success":true,"msg":"操作成功","data":{"list":[{"create_time":1520495875000,"num":"2.0000","type":1,"coin":"AAA","addr":"aaa","toAddr":"aa","status":0,"hash":"aa"}],"total":1}}
     * @param page
     * @param size
     * @param start
     * @param end
     * @return
     */
    @GET("finance/coin/coinTrans")
    Observable<BaseMoudle<VirtualCoinRecordData>> queryVirtualCoinRecord(@Query("page")String page,
                                                                         @Query("size") String size,
                                                                         @Query("start") Integer start,
                                                                         @Query("end") Integer end);
    /**
     * recharge
     */
    @POST("finance/coin/recharge")
    Observable<BaseMoudle<RechargeData>> recharge(@Query("type")String type,
                                                  @Query("num") String num,
                                                  @Query("symbol") String symbol,
                                                  @Query("label") String label,
                                                  @Query("pre_newton") String pre_newton);

    /**
     * @param symbol
     * @param amount 支付宝回调金额
     * @param payType 0是支付宝 1是微信 3是网银
     * @param merchantId 收款卡id
     * @param remark
     * @return
     */
    @POST("merchant/recharge")
    Observable<BaseMoudle<String>> recharge(@Query("symbol")String symbol,
                                            @Query("amount") double amount,
                                            @Query("payType") int payType,
                                            @Query("merchantId") int merchantId,
                                            @Query("remake")String remark);

    /**
     * 充值确认收款
     * @param orderId
     * @return
     */
    @POST("merchant/confirmation-receivables")
    Observable<BaseMoudle<String>> rechargeComfirmReceived(@Query("orderId")int orderId);

    /**
     * 提现确认收款
     * @param orderId
     * @return
     */
    @POST("merchant/withdrawals-confirmation-receivables")
    Observable<BaseMoudle<String>> withdrawComfirmReceived(@Query("orderId") int orderId);

    /**
     * 充值记录
     * @param type 0表示充值，1表示提现  *
     * @param page 页码
     * @param start
     * @param end
     * @return
     */
    @GET("merchant/user-bill")
    Observable<BaseMoudle<List<RechargeRecordListBean>>> cnyRechargeRecord(@Query("type")int type,
                                                                           @Query("page") String page,
                                                                           @Query("start") Integer start,
                                                                           @Query("end") Integer end);

    /**
     * 取消充值
     * @param rechargeId
     * @return
     */
    @POST("merchant/cancel-order")
    Observable<BaseMoudle<String>> cancleOrder(@Query("orderId")int rechargeId);

    /**
     * 删除订单
     * @param orderId
     * @return
     */
    @POST("merchant/delete-order")
    Observable<BaseMoudle<String>> deleteOrder(@Query("orderId")int orderId);

    /**
     * 查看账单详情
     * @param orderId
     * @return
     */
    @GET("merchant/order-detail")
    Observable<BaseMoudle<OrderDetailBean>> getOrderDetail(@Query("orderId")int orderId);

    /**
     * 充值凭证确认 noticeId	通知Id
     * @param noticeId
     * @return
     */
    @POST("amount/update-notice-status")
    Observable<BaseMoudle<String>> changeNoticeStatus(@Query("noticeId") long noticeId);

    /**
     * 通知列表
     * @param page 页码
     * @param rows 页数
     * @return
     */
    @POST("amount/notice")
    Observable<BaseMoudle<List<NoticeData>>> getNoticeList(@Query("page") int page,
                                                           @Query("rows") int rows);

    /**
     * 删除空凭证noticeIds
     * @param noticeIds
     * @return 格式：[1,2,3,4]
     */
    @POST("amount/empty-notice")
    Observable<BaseMoudle<String>> emptyNotice(@Query("noticeIds") long[] noticeIds);

    /**
     * 设置-单省个通知
     * @param noticeId
     * @return
     */
    @POST("amount/delete-notice")
    Observable<BaseMoudle<String>> deleteNotice(@Query("noticeId") long noticeId);
    /**
     * @param id
     * @param switchThird
     * @return
     */
    @POST("amount/setting-quotatin")
    Observable<BaseMoudle<RefreshRateData>> setRefreshRateData(@Query("id")int id,
                                                               @Query("switchThird")int switchThird);
    /**
     * withdraw
     */
    @POST("finance/coin/withdraw")
    Observable<BaseMoudle<WithDrawData>> withdraw(@Query("type")String type,
                                                  @Query("num") String num,
                                                  @Query("validCode") String validCode,
                                                  @Query("paypassword") String paypassword,
                                                  @Query("symbol")String symbol,
                                                  @Query("coinSymbol")String coinSymbol,
                                                  @Query("label")String label,
                                                  @Query("pre_amount")String pre_newton);

    /**
     * withdraw
     */
    @POST("merchant/withdrawals")
    Observable<BaseMoudle<String>> withdraw(@Query("symbol")String symbol,
                                                  @Query("withdrawalsID") int withdrawalsId,
                                                  @Query("validCode") String validCode,
                                                  @Query("amount") double amount,
                                                  @Query("paypassword")String paypassword,
                                                  @Query("merchantId")int merchantId,
                                                  @Query("remake")String remark);

    /**
     * 提现验证
     * @param validCode
     * @return
     */
    @POST("merchant/check")
    Observable<BaseMoudle<String>> checkPwAndCode(@Query("validCode")String validCode,
                                                    @Query("paypassword")String paypassword);

    /**
     * 转入
     * @param coinname
     * @return
     */
    @POST("finance/coin/transIn")
    Observable<BaseMoudle<String>> transIn(@Query("coinname") String coinname);

    /**
     * 转出
     * @param coinname
     * @param addr
     * @param num
     * @param fee
     * @param validCode
     * @param paypassword
     * @return
     */
    @POST("finance/coin/transOutValidation")
    Observable<BaseMoudle<String>> transOut(@Query("coinname") String coinname,
                                            @Query("addr") String addr,
                                            @Query("num") String num,
                                            @Query("fee") String fee,
                                            @Query("validCode") String validCode,
                                            @Query("paypassword") String paypassword);

    /**
     *     * account wallet
     * @return
     */
    @GET("finance/coin/getCnyBalance")
    Observable<BaseMoudle<VirtualCoinBalance>> queryMoneyBalance();

    /**
     * usdt account wallet
     *
     * @param coinname
     * @return
     */
    @GET("finance/coin/getCoinBalance")
    Observable<BaseMoudle<VirtualCoinBalance>> getUsdtBalance(@Query("coinname") String coinname);

    /**
     * get virtual coin balance
     * */
    @GET("finance/coin/getCoinBalance")
    Observable<BaseMoudle<VirtualCoinBalance>> getVirtualCoinBalance(@Query("coinname") String coinname);

    /**
     * newton rate
     *
     * @return
     */
    @GET("finance/coin/newtonRates")
    Observable<BaseMoudle<List<NewtonRateData>>> queryNewtonRateDatas();

    /**
     * country code list
     *
     * @return
     */
    @GET("finance/qianbao/nationals")
    Observable<BaseMoudle<List<NationData>>> queryCountryCode();

    /**
     * add contact address
     *
     * @param coinname
     *            coin name
     * @param name
     *            address name
     * @param addr
     *            address number
     * @return
     */
    @POST("finance/qianbao/coin")
    Observable<BaseMoudle<AddVirtualCoinAddrData>> addContactAddress(@Query("coinname") String coinname, @Query("name") String name,
                                                                     @Query("addr") String addr);

    /**
     * delete contact address
     *
     * @param id
     *            id
     * @return
     */
    @DELETE("finance/qianbao/coin")
    Observable<BaseMoudle<AddVirtualCoinAddrData>> deleteContactAddress(@Query("id") String id);

    /**
     * modify contact address
     *
     * @param id
     *            id
     * @param name
     *            name
     * @return
     */
    @PUT("finance/qianbao/coin")
    Observable<BaseMoudle<AddVirtualCoinAddrData>> modifyContactAddress(@Query("id") String id, @Query("name") String name);

    /**
     * add card
     *
     * @param name
     *            name
     * @param bankcard
     *            bankcard number
     * @return
     */
    @POST("finance/qianbao/alipay")
    Observable<BaseMoudle<BankCardData>> addAlipayCard(@Query("name") String name, @Query("bankcard") String bankcard);

    /**
     * delete alipay card
     *
     * @param id
     *            id
     * @return
     */
    @DELETE("finance/qianbao/alipay")
    Observable<BaseMoudle<BankCardData>> deleteAlipayCard(@Query("id") String id);

    /**
     * modify alipay card
     *
     * @param id
     *            id
     * @param bankcard
     *            bankcard number
     * @return
     */
    @PUT("finance/qianbao/alipay")
    Observable<BaseMoudle<BankCardData>> modifyAlipayCard(@Query("id") String id, @Query("bankcard") String bankcard);

    /**
     * add bank card
     *
     * @param bankcard
     * @param name
     * @param bank
     * @param bankaddr
     * @param bankcity
     * @param bankprov
     * @param paypassword
     * @return
     */
    @POST("finance/qianbao/cny")
    Observable<BaseMoudle<BankCardData>> addBankCard(@Query("name") String name, @Query("bank") String bank, @Query("bankprov") String bankprov, @Query("bankcity") String bankcity, @Query("bankaddr") String bankaddr,
                                                     @Query("bankcard") String bankcard, @Query("paypassword") String paypassword);

    /**
     * delete bank card
     *
     * @param id
     *            id
     * @return
     */
    @DELETE("finance/qianbao/cny")
    Observable<BaseMoudle<BankCardData>> deleteBankCard(@Query("id") String id);

    /**
     * modify bank card
     *
     * @param id
     *            id
     * @param name
     *            name
     * @return
     */
    @PUT("finance/qianbao/cny")
    Observable<BaseMoudle<BankCardData>> modifyBankCard(@Query("id") String id, @Query("name") String name);

    /**
     * bankcardList
     *
     * @return
     */
    @GET("finance/qianbao/alipay")
    Observable<BaseMoudle<List<BankCardData>>> queryAlipayCardList();

    /**
     * bankcardList
     *
     * @return
     */
    @GET("finance/qianbao/cny")
    Observable<BaseMoudle<List<BankCardData>>> queryBankCardList();

    /**
     * phone verify
     *
     * @param nation
     *            area code
     * @param idcardType
     *            idcardtype
     * @param turename
     *            turename
     * @param idcard
     *            idcard number
     * @param phone
     *            phone
     * @return
     */
    @POST("user/realname-auth/phone")
    Observable<BaseMoudle<RealNameData>> realNamePhoneVerify(@Query("national") String nation, @Query("idcardType") String idcardType,
                                                             @Query("truename") String turename, @Query("idcard") String idcard, @Query("phone") String phone);

    /**
     * real name verify
     *
     * @param nation
     *            area code
     * @param idcardType
     *            idcard type
     * @param turename
     *            turename
     * @param idcard
     *            idcard number
     * @return
     */
    @POST("user/realname-auth")
    Observable<BaseMoudle<RealNameData>> realNameVerify(@Query("national") String nation, @Query("idcardType") String idcardType,
                                                        @Query("truename") String turename, @Query("idcard") String idcard);

    /**
     * get realname info
     *
     * @return
     */
    @GET("user/auth-info")
    Observable<BaseMoudle<RealNameData>> getRealNameInfo();

    /**
     * bindEmail
     *
     * @param email
     *            email
     * @param verificationCode
     *            code
     * @return
     */
    @POST("user/setting-email")
    Observable<BaseMoudle<String>> bindEmail(@Query("email") String email, @Query("verificationCode") String verificationCode);

    /**
     * postFeedBack
     *
     * @param content
     *            content
     * @param imgPath
     *            url
     * @return
     */
    @POST("amount/feedback-save")
    Observable<BaseMoudle<String>> postFeedBack(@Query("content") String content, @Query("imgPath") String imgPath);

    /**
     * reset pay pw
     *
     * @param verificationCode
     *            verificationCode
     * @param oldPayPassword
     *            old pay pw
     * @param newPayPassword
     *            new pay pw
     * @return
     */
    @POST("user/reset-pay-pwd")
    Observable<BaseMoudle<String>> resetPayPw(@Query("verificationCode") String verificationCode, @Query("oldPayPassword") String oldPayPassword,
                                              @Query("newPayPassword") String newPayPassword);

    /**
     * reset pw
     *
     * @param oldpwd
     *            oldpwd
     * @param newpwd
     *            newpwd
     * @return
     */
    @POST("user/reset-pwd")
    Observable<BaseMoudle<String>> resetPw(@Query("oldpwd") String oldpwd, @Query("newpwd") String newpwd);

    /**
     * set pay pw
     *
     * @param verificationCode
     *            verificationCode
     * @param payPassword
     *            pay pw
     * @return
     */
    @POST("user/setting-pay-pwd")
    Observable<BaseMoudle<String>> setPayPw(@Query("verificationCode") String verificationCode, @Query("payPassword") String payPassword);

    /**
     * forgetPsw
     *
     * @param phone
     *            phone
     * @param verificationCode
     *            verificationCode
     * @return
     */
    @POST("user/forget-pwd")
    Observable<BaseMoudle<String>> forgetPsw(@Query("phone") String phone, @Query("verificationCode") String verificationCode, @Query("password") String password);

    /**
     * 奖励账单
     * @param userId
     * @return
     */
    @GET("bonus/queryBonusByUserInfo")
    Observable<BaseMoudle<List<BonusBillBean>>> getBonusRecordList(@Query("userId") long userId);
    /**
     * 奖励记录
     * @param startTime 开始时间格式：yyyy-mm-dd
     * @param endTime 结束时间格式：yyyy-mm-dd
     * @param bonusType 奖励类型：0 全部，1 空投，2持币奖
     * @param page 页数
     * @param size 每页返回数据条数
     * @return
     */
    @GET("finance/coin/getBonus")
    Observable<BaseMoudle<List<BonusReworsBean>>> getBonusReWordList(@Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                     @Query("bonusType") String bonusType, @Query("page") String page,
                                                                     @Query("size") String size);


    /**
     * register protocol
     *
     * @return
     */
    @GET("info/register-protocol")
    Observable<BaseMoudle<RegisterProtocolVo>> queryRegisterProtocolData();

    /**
     * user info data
     *
     * @return
     */
    @GET("user/user-info")
    Observable<BaseMoudle<UserInfoData>> queryUserInfoData();

    /**
     * customer service date
     *
     * @return {"success":true,"msg":"查询成功","data":{"timId":null,"email":null,"qq":null}}
     */
    @GET("amount/custom-service")
    Observable<BaseMoudle<CustomerData>> queryCustomerData();

    /**
     * 人民币记录
     *
     * @return
     */
    @GET("finance/coin/cnyTrans")
    Observable<BaseMoudle<CnyData>> cnyTrans(@Query("page") String page, @Query("size") String size, @Query("start") Integer start, @Query("end") Integer end);

    /**
     * 银行记录
     *
     * @param id
     * @param type
     * @return
     */
    @GET("finance/coin/cnyDetails")
    Observable<BaseMoudle<CnyDetailsData>> cnyDetails(@Query("id") String id, @Query("type") String type);

    /**
     * 委托记录
     *
     * @param page
     * @param size
     * @param start
     * @param end
     * @return
     */
    @GET("finance/coin/myTrades")
    Observable<BaseMoudle<List<CommissionData>>> queryCommissionData(@Query("page") String page, @Query("size") String size, @Query("start") Integer start, @Query("end") Integer end);

    /**
     * 历史记录
     *
     * @param page String ""
     * @param size String ""
     * @param start ?（可省略）
     * @param end ?（可省略）
     *
     *
     *
     * @return 不带返回字段
     */
    @GET("finance/coin/tradeHistory")
    Observable<BaseMoudle<List<CompleteRecordData>>> queryHistoryCompleteRecord(@Query("page") String page, @Query("size") String size, @Query("start") Integer start, @Query("end") Integer end);

    /**
     * 撤销委托
     *
     * @param id
     * @return
     */
    @PUT("finance/coin/myTrades")
    Observable<BaseMoudle<CommissionData>> deleteCommission(@Query("id") Integer id);


    /**
     * 成交历史
     *
     * @param page
     * @param size
     * @param start
     * @param end
     * @return "orderno":"11","price":0.15219999999999999232,"num":4.0000000000000000000000000000000000,
     * "matchedNum":0.0000000000000000000000000000000000,"state":3,"remake":11,"completeTime":1522047045000,
     * "type":"EOSETH","remark":1,"way":"buy,"UUID":"1518146704655"
     */
    @GET("finance/coin/tradeList")
    Observable<BaseMoudle<List<BillData>>> queryBillData(@Query("page") String page,
                                                         @Query("size") String size,
                                                         @Query("start") Integer start,
                                                         @Query("end") Integer end);

    /**
     * 获取阿里oos上传key
     *
     * @return
     */
    @GET("aliyun/oss")
    Observable<BaseMoudle<AliyunOssBean>> getOosMessage();

    /***
     * 上传单张图片
     *
     * @param params
     * @param file
     * @return
     */

    @Multipart
    @POST("img/upload")
    Observable<BaseMoudle<String>> uploadImage(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 上传多张图片
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("img/upload-batch")
    Observable<BaseMoudle<String>> uploadImages(@PartMap Map<String, RequestBody> params);

    //上传打款凭证
    @POST("merchant/upload-voucher")
    Observable<BaseMoudle<String>> uploadImagEvidence(@Query("orderId") int orderId,@Query("credentialComment") String credentialComment,@Query("credentialUrls") String credentialUrls);

    //获取充值凭证
    @GET("merchant/look-voucher")
    Observable<BaseMoudle<GetEvidencsBean>> getImagEvidence(@Query("orderId") int orderId);

    //获取客服现金详情
    @GET("merchant/merchant-bill")
    Observable<BaseMoudle<List<MyCsCashDetailBean>>> getCashDetailList(@Query("accountType") int accountType, @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                       @Query("type") String type, @Query("page") int page, @Query("limit") int limit);

    /**
     * Pages through merchant orders at merchant/order-list. Status, oprStyle, page and limit are
     * primitive ints, so all four always appear in the query; a filter cannot be omitted by
     * passing null, and a caller wanting no filter must send whatever int value the server treats
     * that way. The result is a single ReChargeWithdrawBean rather than a List. getOrderList below
     * has the identical signature and result type but hits merchant/my-order-list, so swapping the
     * two changes which orders come back without any compile error.
     */
    @GET("merchant/order-list")
    Observable<BaseMoudle<ReChargeWithdrawBean>> getCloudOrderList(@Query("status") int status, @Query("oprStyle") int oprStyle,
                                                                   @Query("page") int page, @Query("limit") int limit);

    /**
     * Takes the same parameters and returns the same ReChargeWithdrawBean as getCloudOrderList,
     * differing only in the my-order-list path. Retrofit writes query parameters in declaration
     * order, so getOrderList(1, 0, 1, 20) is sent as
     * merchant/my-order-list?status=1&oprStyle=0&page=1&limit=20. None of the four can be dropped,
     * since none can be null.
     */
    @GET("merchant/my-order-list")
    Observable<BaseMoudle<ReChargeWithdrawBean>> getOrderList(@Query("status") int status, @Query("oprStyle") int oprStyle,
                                                              @Query("page") int page, @Query("limit") int limit);

    /**
     * Binds merchant/user-bill a second time, alongside cnyRechargeRecord, but with a different
     * parameter set and decoding target. Here type, startTime and endTime are Strings that vanish
     * from the query when null, while page and limit are ints that are always sent. The body is
     * decoded as List<UserBillBean> instead of List<RechargeRecordListBean>, so a field change in
     * one bean does not alter how the other method decodes. For example, getCashRecordlList(null,
     * null, null, 2, 10) sends merchant/user-bill?page=2&limit=10.
     */
    @GET("merchant/user-bill")
    Observable<BaseMoudle<List<UserBillBean>>> getCashRecordlList( @Query("type") String type, @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                                    @Query("page") int page, @Query("limit") int limit);


    /**
     * Confirms a merchant order by POSTing its orderId as a query parameter. The response carries
     * only a String payload inside BaseMoudle, so a caller that needs the order's new state has to
     * fetch it again, for instance through getOrderDetail or one of the order-list calls.
     */
    @POST("merchant/confirm-order")
    Observable<BaseMoudle<String>> acceptOrder(@Query("orderId") int orderId);

    /**
     * Counterpart of acceptOrder, sent to merchant/refuse-order with the same single int orderId
     * and String result. Because both methods take the same argument and return the same type, the
     * compiler cannot catch a call routed to the wrong one.
     */
    @POST("merchant/refuse-order")
    Observable<BaseMoudle<String>> refuseOrder(@Query("orderId") int orderId);

    /**
     * Fetches invitation data from user/invit with a GET and no parameters, and the result decodes
     * into shareCodeBean. Since no argument names a user, the server must identify the caller from
     * something other than these parameters.
     */
    @GET("user/invit")
    Observable<BaseMoudle<shareCodeBean>> getIvitationcode();

    /**
     * Returns the merchant account summary as MyCsAccountBean. CloudBusinessService.cashTrans
     * sends a GET to this same merchant/merchant-account path with page, size, start and end, and
     * decodes the answer as CnyData. The one endpoint is therefore read through two unrelated bean
     * types, depending on which interface is used.
     */
    @GET("merchant/merchant-account")
    Observable<BaseMoudle<MyCsAccountBean>> getMyCsAccountBean();

    /**
     * Gets the merchant application status from merchant/application-status into
     * CloudshopApplyBean. The application itself is submitted by the method named addAlipayCard in
     * CloudBusinessService, which posts to merchant/apply.
     */
    @GET("merchant/application-status")
    Observable<BaseMoudle<CloudshopApplyBean>> getCloudShopApplyStatus();

    //设置-修改收款方式
    @POST("merchant/update-paymentMethod")
    Observable<BaseMoudle<String>> changeCsReceivedway(@Query("type") int type,
                                                       @Query("accountOwner") String accountOwner,
                                                       @Query("bankName") String bankName,
                                                       @Query("bankNo") String bankNo,
                                                       @Query("account") String account);
    //改店名
    @POST("merchant/update-nick")
    Observable<BaseMoudle<String>> changeCloudName(@Query("merchantName") String name);

}
