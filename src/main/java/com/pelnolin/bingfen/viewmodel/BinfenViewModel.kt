/*
 * Exposes the app's server operations to screens through one ViewModel. Every public method, and
 * the notice property, passes its argument straight to the matching method of
 * RetrofitClient.serviceApi and returns the LiveData that call gives back. Nothing is cached,
 * mapped or error-handled in between. Results arrive as LiveData of a BaseResult wrapper around a
 * response bean, except getCategoryProducts, which yields its bean bare. The only state is a
 * SupervisorJob behind uiScope, which onCleared cancels. No forwarding method touches that job, so
 * the forwarders can be called in any order, any number of times, before or after clearing.
 */
package com.pelnolin.bingfen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.pelnolin.bingfen.api.RetrofitClient
import com.pelnolin.bingfen.base.BaseIdPost
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.UpgradeBean
import com.pelnolin.bingfen.home.bean.ClipBoardDialogBean
import com.pelnolin.bingfen.home.bean.ClipBoardPost
import com.pelnolin.bingfen.home.bean.DialogV140Bean
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.DiscountCategoriesBean
import com.pelnolin.bingfen.home.bean.DiscountCategoriesPost
import com.pelnolin.bingfen.home.bean.DiscountFiltrateBean
import com.pelnolin.bingfen.home.bean.DiscountProductBean
import com.pelnolin.bingfen.home.bean.DiscountRegionsBean
import com.pelnolin.bingfen.home.bean.DiscountRegionsPost
import com.pelnolin.bingfen.home.bean.DiscountShopDetailBean
import com.pelnolin.bingfen.home.bean.DiscountShopDetailPost
import com.pelnolin.bingfen.home.bean.DiscountShopsV170Bean
import com.pelnolin.bingfen.home.bean.DiscountShopsV170Post
import com.pelnolin.bingfen.home.bean.DiscountStoreBean
import com.pelnolin.bingfen.home.bean.DiscountStorePost
import com.pelnolin.bingfen.home.bean.DiscountWeal
import com.pelnolin.bingfen.home.bean.FiveYuanDialog
import com.pelnolin.bingfen.home.bean.HomeActivityV150
import com.pelnolin.bingfen.home.bean.HomeB
import com.pelnolin.bingfen.home.bean.HomeCategoryPost
import com.pelnolin.bingfen.home.bean.HomeCategoryProduct
import com.pelnolin.bingfen.home.bean.HomeProductCategray
import com.pelnolin.bingfen.home.bean.HomeV130
import com.pelnolin.bingfen.home.bean.HomeV150
import com.pelnolin.bingfen.home.bean.LocationBean
import com.pelnolin.bingfen.home.bean.LocationPost
import com.pelnolin.bingfen.home.bean.LocationProductBean
import com.pelnolin.bingfen.home.bean.LocationProductPost
import com.pelnolin.bingfen.home.bean.LocationSelectBean
import com.pelnolin.bingfen.home.bean.LocationSelectPost
import com.pelnolin.bingfen.home.bean.LocationSelectSearchBean
import com.pelnolin.bingfen.home.bean.MessageMy
import com.pelnolin.bingfen.home.bean.PageIndexPost
import com.pelnolin.bingfen.home.bean.PddSharePost
import com.pelnolin.bingfen.home.bean.PinkageShopBean
import com.pelnolin.bingfen.home.bean.PinkageShopPost
import com.pelnolin.bingfen.home.bean.PosterListBean
import com.pelnolin.bingfen.home.bean.PushPost
import com.pelnolin.bingfen.home.bean.ScrollNotificationVo
import com.pelnolin.bingfen.home.bean.ShareUrlBean
import com.pelnolin.bingfen.home.bean.ShareUrlPost
import com.pelnolin.bingfen.home.bean.SigninV165Bean
import com.pelnolin.bingfen.home.bean.StationBean
import com.pelnolin.bingfen.home.bean.StationPost
import com.pelnolin.bingfen.home.bean.StationRecord
import com.pelnolin.bingfen.home.bean.UUidPost
import com.pelnolin.bingfen.home.bean.UploadDevicePost
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.bean.VipCategoryBottomBean
import com.pelnolin.bingfen.home.duobao.bean.DbProductDetail
import com.pelnolin.bingfen.home.duobao.bean.DbReceivePost
import com.pelnolin.bingfen.home.duobao.bean.DbRecord
import com.pelnolin.bingfen.home.duobao.bean.DuobaoEndPost
import com.pelnolin.bingfen.home.duobao.bean.DuobaoList
import com.pelnolin.bingfen.home.duobao.bean.DuobaoPost
import com.pelnolin.bingfen.home.duobao.bean.GetUserOpportunityVo
import com.pelnolin.bingfen.home.duobao.bean.ShearAddPost
import com.pelnolin.bingfen.home.product.HotProduct
import com.pelnolin.bingfen.home.product.SimilarGoodsDetail
import com.pelnolin.bingfen.home.product.bean.HotProductPost
import com.pelnolin.bingfen.home.product.bean.NewHotProductPost
import com.pelnolin.bingfen.home.product.bean.OneCategorys
import com.pelnolin.bingfen.home.product.bean.Product
import com.pelnolin.bingfen.home.product.bean.ProductByCidPost
import com.pelnolin.bingfen.home.product.bean.ProductCategorys
import com.pelnolin.bingfen.home.product.bean.ProductDetail
import com.pelnolin.bingfen.home.product.bean.ProductDetailPost
import com.pelnolin.bingfen.home.product.bean.ProductListPost
import com.pelnolin.bingfen.home.product.bean.ProductPost
import com.pelnolin.bingfen.home.product.bean.SimilarGoodsDetailPost
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner2
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner3
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner4
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner5
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.home.seckill.bean.SeckillList
import com.pelnolin.bingfen.home.seckill.bean.SeckillListPost
import com.pelnolin.bingfen.home.seckill.bean.SeckillType
import com.pelnolin.bingfen.login.bean.BindPhoneByUnionIdPost
import com.pelnolin.bingfen.login.bean.BindPhoneV145Post
import com.pelnolin.bingfen.login.bean.BindWXPost
import com.pelnolin.bingfen.login.bean.BindWechatPost
import com.pelnolin.bingfen.login.bean.CardUserVo
import com.pelnolin.bingfen.login.bean.CheckWXorPhoneBean
import com.pelnolin.bingfen.login.bean.CodeLogin
import com.pelnolin.bingfen.login.bean.PostDevice
import com.pelnolin.bingfen.login.bean.PostLogin
import com.pelnolin.bingfen.login.bean.SendCode
import com.pelnolin.bingfen.login.bean.WechatLoginPost
import com.pelnolin.bingfen.mine.bean.AccountInfo
import com.pelnolin.bingfen.mine.bean.Address
import com.pelnolin.bingfen.mine.bean.AddressItem
import com.pelnolin.bingfen.mine.bean.AddressPost
import com.pelnolin.bingfen.mine.bean.BindPost
import com.pelnolin.bingfen.mine.bean.CardFriends
import com.pelnolin.bingfen.mine.bean.CardFriendsPost
import com.pelnolin.bingfen.mine.bean.CardProduct
import com.pelnolin.bingfen.mine.bean.CashBackActivityBean
import com.pelnolin.bingfen.mine.bean.CashBackPost
import com.pelnolin.bingfen.mine.bean.CashBackRecordBean
import com.pelnolin.bingfen.mine.bean.Income
import com.pelnolin.bingfen.mine.bean.IncomeRecordBean
import com.pelnolin.bingfen.mine.bean.IncomeRecordPost
import com.pelnolin.bingfen.mine.bean.InvListPost
import com.pelnolin.bingfen.mine.bean.Invitation
import com.pelnolin.bingfen.mine.bean.QuickDrawBean
import com.pelnolin.bingfen.mine.bean.QuickDrawCardBean
import com.pelnolin.bingfen.mine.bean.QuickDrawGiftPost
import com.pelnolin.bingfen.mine.bean.SimilarPersonalCenterPost
import com.pelnolin.bingfen.mine.bean.ToolsBean
import com.pelnolin.bingfen.mine.bean.UserLogoutPost
import com.pelnolin.bingfen.mine.bean.Wallet
import com.pelnolin.bingfen.mine.bean.WithDrawListPost
import com.pelnolin.bingfen.mine.bean.WithdrawPost
import com.pelnolin.bingfen.mine.bean.WithdrawRecord
import com.pelnolin.bingfen.mine.bean.WithdrawRecordPost
import com.pelnolin.bingfen.mine.bean.WithdrawV165Post
import com.pelnolin.bingfen.mine.coupon.bean.CouponCount
import com.pelnolin.bingfen.mine.coupon.bean.CouponList
import com.pelnolin.bingfen.mine.coupon.bean.CouponPost
import com.pelnolin.bingfen.order.OrderList
import com.pelnolin.bingfen.order.OrderListPost
import com.pelnolin.bingfen.periphery.bean.DiscountList
import com.pelnolin.bingfen.periphery.bean.DiscountPost
import com.pelnolin.bingfen.search.beans.HotSearch
import com.pelnolin.bingfen.search.beans.ProductTitleVo
import com.pelnolin.bingfen.search.beans.SearchProductByPlatformPost
import com.pelnolin.bingfen.search.beans.SearchProductPost
import com.pelnolin.bingfen.search.beans.SerchResult
import com.pelnolin.bingfen.search.beans.TitlePost
import com.pelnolin.bingfen.signin.bean.BFBRecordBean
import com.pelnolin.bingfen.signin.bean.BFBRecordPost
import com.pelnolin.bingfen.signin.bean.BFBSheetBean
import com.pelnolin.bingfen.signin.bean.BrowseShareBean
import com.pelnolin.bingfen.home.bean.ExBrowseCount
import com.pelnolin.bingfen.card.bean.CardPost
import com.pelnolin.bingfen.card.bean.ActivationCard
import com.pelnolin.bingfen.signin.bean.CashBean
import com.pelnolin.bingfen.signin.bean.CashRecordBean
import com.pelnolin.bingfen.signin.bean.CostDetailBean
import com.pelnolin.bingfen.signin.bean.DayDayMoneyBean
import com.pelnolin.bingfen.signin.bean.DoneTaskPost
import com.pelnolin.bingfen.signin.bean.ExchangeDetailBean
import com.pelnolin.bingfen.signin.bean.GetGoldPost
import com.pelnolin.bingfen.signin.bean.PointCashPicBean
import com.pelnolin.bingfen.signin.bean.RedpacketBean
import com.pelnolin.bingfen.signin.bean.SigninEverydayBean
import com.pelnolin.bingfen.signin.bean.SigninSuccessBean
import com.pelnolin.bingfen.signin.bean.TaskPost
import com.pelnolin.bingfen.signin.bean.UploadDeviceBean
import com.pelnolin.bingfen.signin.bean.UserBFBBean
import com.pelnolin.bingfen.signin.bean.VideoAwardPost
import com.pelnolin.bingfen.signin.bean.VideoChannelPost
import com.pelnolin.bingfen.signin.bean.WatchVideoBean
import com.pelnolin.bingfen.signin.bean.WatchVideoIdPost
import com.pelnolin.bingfen.signin.bean.WatchVideoPost
import com.pelnolin.bingfen.taobao.bean.ChangeUrlBean
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.Kouling
import com.pelnolin.bingfen.taobao.bean.PDDBean
import com.pelnolin.bingfen.taobao.bean.PDDPost
import com.pelnolin.bingfen.taobao.bean.TaoBaoUserBean
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.vip.bean.VipBean
import com.pelnolin.bingfen.vip.bean.VipBean2
import com.pelnolin.bingfen.vip.bean.VipPost

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import retrofit2.http.Body

/**
 * Keeps no response data of its own. A screen that needs a result must observe the returned
 * LiveData. Calling a method again goes back to serviceApi rather than reusing an earlier result
 * held here.
 */
class BinfenViewModel : ViewModel() {
    /**
     * Parent of every coroutine started in uiScope. Because it is a SupervisorJob, a child that
     * fails does not cancel its siblings or this job, so one failed launch leaves the scope usable
     * for later launches.
     */
    private val viewModelJob = SupervisorJob()
    /**
     * Public so screens can start work bound to this ViewModel's lifetime. Coroutines launched
     * here run on the main thread unless they switch dispatcher, and all of them are cancelled
     * together when viewModelJob is cancelled.
     */
    val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * The framework calls this once, when the owning screen goes away for good rather than on a
     * configuration change.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine still running in uiScope. After this, any new launch into
        // uiScope is cancelled at once because its parent job is already cancelled, so no work
        // should be started through uiScope once the ViewModel is cleared.
        viewModelJob.cancel()
    }

    /**
     * Uses an expression body but behaves exactly like the block-bodied forwarders below. It
     * yields UserInfo, the same payload type as codeLogin, wechatLoginV2 and several bind calls,
     * so one observer type can handle all of these login paths.
     */
    fun onekeyLoginGetNum(postLogin: PostLogin): LiveData<BaseResult<UserInfo>> =
            RetrofitClient.serviceApi.onekeyLoginGetNum(postLogin)


    fun addDevice(postDevice: PostDevice): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.addDevice(postDevice)
    }


    /**
     * Returns BaseResult<Any>, so success or failure shows only in the wrapper. This class does
     * not chain it to codeLogin; the screen must make that second call itself.
     */
    fun sendCode(sendCode: SendCode): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.sendCode(sendCode)
    }

    /**
     * The CodeLogin argument is handed to serviceApi as is; no field of it is checked or filled in
     * here.
     */
    fun codeLogin(codeLogin: CodeLogin): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.codeLogin(codeLogin)
    }

    fun getHome(): LiveData<BaseResult<HomeB>> {
        return RetrofitClient.serviceApi.getHome()
    }

    /**
     * getHome, getHomeV130 and the later getHomeV150 are separate endpoints with different payload
     * types. None calls another, so a screen gets only the data of the one it observes.
     */
    fun getHomeV130(): LiveData<BaseResult<HomeV130>> {
        return RetrofitClient.serviceApi.getHomeV130()
    }

    fun getDiscountWeal(): LiveData<BaseResult<DiscountWeal>> {
        return RetrofitClient.serviceApi.getDiscountWeal()
    }

    /**
     * This is the only method here whose LiveData carries the bean directly instead of a
     * BaseResult wrapper. Observers therefore read HomeCategoryProduct without unwrapping, and
     * there is no wrapper through which a failure could be reported.
     */
    fun getCategoryProducts(homeCategoryPost: HomeCategoryPost): LiveData<HomeCategoryProduct> {
        return RetrofitClient.serviceApi.getCategoryProducts(homeCategoryPost)
    }

    /**
     * getVipCategory and getVipCategory2 take the same VipPost but yield different beans. One post
     * object can be passed to both, and a screen needing both payloads must observe two LiveData.
     */
    fun getVipCategory(vipPost: VipPost): LiveData<BaseResult<VipBean>> {
        return RetrofitClient.serviceApi.getVipCategory(vipPost)
    }

    fun getVipCategory2(vipPost: VipPost): LiveData<BaseResult<VipBean2>> {
        return RetrofitClient.serviceApi.getVipCategory2(vipPost)
    }

    /**
     * Shares the HotProduct result type with getHotProductsNew, which takes a NewHotProductPost
     * instead, so one observer can render the output of either request.
     */
    fun getHotProducts(hotProductPost: HotProductPost): LiveData<BaseResult<HotProduct>> {
        return RetrofitClient.serviceApi.getHotProducts(hotProductPost)
    }


    fun getHotProductsNew(newHotProductPost: NewHotProductPost): LiveData<BaseResult<HotProduct>> {
        return RetrofitClient.serviceApi.getHotProductsNew(newHotProductPost)
    }

    fun getWallet(): LiveData<BaseResult<Wallet>> {
        return RetrofitClient.serviceApi.getWallet()
    }

    /**
     * The name is spelled as it stands and matches the serviceApi method it calls.
     */
    fun getAccoutInfo(): LiveData<BaseResult<AccountInfo>> {
        return RetrofitClient.serviceApi.getAccoutInfo()
    }

    /**
     * Takes the same BindPost type as updateBindPayAccount. Choosing between first binding and
     * updating is left to the caller; nothing here checks whether an account is already bound.
     */
    fun bindPayAccount(bindPost: BindPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.bindPayAccount(bindPost)
    }

    fun updateBindPayAccount(bindPost: BindPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.updateBindPayAccount(bindPost)
    }

    /**
     * Separate from withdraw_v165, which takes a WithdrawV165Post. The two are not linked here,
     * and calling one never triggers the other.
     */
    fun withdraw(withdrawPost: WithdrawPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.withdraw(withdrawPost)
    }

    fun withdrawRecord(@Body withdrawRecordPost: WithdrawRecordPost): LiveData<BaseResult<WithdrawRecord>> {
        return RetrofitClient.serviceApi.withdrawRecord(withdrawRecordPost)
    }

    /**
     * Like the other list methods, this passes paging or filter values only through its post
     * object. The ViewModel keeps no page counter, so the caller must advance it between calls.
     */
    fun getOrderList(@Body orderListPost: OrderListPost): LiveData<BaseResult<OrderList>> {
        return RetrofitClient.serviceApi.getOrderList(orderListPost)
    }

    fun getCouponCount(): LiveData<BaseResult<CouponCount>> {
        return RetrofitClient.serviceApi.getCouponCount()
    }

    /**
     * Pairs with getCouponCount. The two requests are independent, so the count and the list can
     * disagree if they are fetched at different times.
     */
    fun getCouponList(@Body couponPost: CouponPost): LiveData<BaseResult<CouponList>> {
        return RetrofitClient.serviceApi.getCouponList(couponPost)
    }

    fun getDiscounts(@Body discountPost: DiscountPost): LiveData<BaseResult<DiscountList>> {
        return RetrofitClient.serviceApi.getDiscounts(discountPost)
    }

    /**
     * getNewPeopleBanner through getNewPeopleBanner5 all take a NewpeopleBannerPost, but each
     * yields its own bean type. The same post object may be passed to any of them.
     */
    fun getNewPeopleBanner(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner>> {
        return RetrofitClient.serviceApi.getNewPeopleBanner(newpeopleBannerPost)
    }

    fun getNewPeopleBanner2(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner2>> {
        return RetrofitClient.serviceApi.getNewPeopleBanner2(newpeopleBannerPost)
    }

    fun getNewPeopleBanner3(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner3>> {
        return RetrofitClient.serviceApi.getNewPeopleBanner3(newpeopleBannerPost)
    }

    fun getNewPeopleBanner4(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner4>> {
        return RetrofitClient.serviceApi.getNewPeopleBanner4(newpeopleBannerPost)
    }

    fun getNewPeopleBanner5(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner5>> {
        return RetrofitClient.serviceApi.getNewPeopleBanner5(newpeopleBannerPost)
    }

    /**
     * Takes no argument, so every call sends the same request; any variation comes from the server
     * side only.
     */
    fun getSeckillType(): LiveData<BaseResult<SeckillType>> {
        return RetrofitClient.serviceApi.getSeckillType()
    }

    fun getSeckillList(@Body seckillListPost: SeckillListPost): LiveData<BaseResult<SeckillList>> {
        return RetrofitClient.serviceApi.getSeckillList(seckillListPost)
    }

    /**
     * Overloaded with the bindWechat below, which takes a WechatLoginPost. Kotlin picks the
     * overload at compile time from the argument's static type.
     */
    fun bindWechat(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.bindWechat(bindWechatPost)
    }

    /**
     * Returns CardUserVo, while the overload taking WechatLoginPost and wechatLoginV2 return
     * UserInfo. Callers must observe the payload type that matches the overload they call.
     */
    fun wechatLogin(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<CardUserVo>> {
        return RetrofitClient.serviceApi.wechatLogin(bindWechatPost)
    }

    /**
     * Sends the same BindWechatPost as wechatLogin above but yields UserInfo instead of
     * CardUserVo.
     */
    fun wechatLoginV2(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.wechatLoginV2(bindWechatPost)
    }

    fun getDuobaoCount(): LiveData<BaseResult<GetUserOpportunityVo>> {
        return RetrofitClient.serviceApi.getDuobaoCount()
    }

    /**
     * BaseListPost is shared by several list calls here, including getDbRecord, getMessageList,
     * incomeRecord and carmiLogPageList. Each call reads only the post it is given.
     */
    fun getDuobaoList(@Body baseListPost: BaseListPost): LiveData<BaseResult<DuobaoList>> {
        return RetrofitClient.serviceApi.getDuobaoList(baseListPost)
    }

    /**
     * getDbProductDetail and getDbRecradDetail both take a BaseIdPost and yield DbProductDetail,
     * so the same detail screen can observe either.
     */
    fun getDbProductDetail(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<DbProductDetail>> {
        return RetrofitClient.serviceApi.getDbProductDetail(baseIdPost)
    }

    /**
     * Forwards to serviceApi.getDbRecardsDetail, whose name differs in spelling from this method's
     * name; the two names refer to the same call.
     */
    fun getDbRecradDetail(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<DbProductDetail>> {
        return RetrofitClient.serviceApi.getDbRecardsDetail(baseIdPost)
    }

    /**
     * The payload is Any, so a caller can react only to the BaseResult wrapper.
     */
    fun duoBao(@Body duobaoPost: DuobaoPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.duoBao(duobaoPost)
    }

    fun shearSuccessAdd(@Body shearAddPost: ShearAddPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.shearSuccessAdd(shearAddPost)
    }

    /**
     * Shares the DbRecord result and BaseListPost request types with getDbSuccessRecord; only the
     * serviceApi method called differs.
     */
    fun getDbRecord(@Body baseListPost: BaseListPost): LiveData<BaseResult<DbRecord>> {
        return RetrofitClient.serviceApi.getDbRecord(baseListPost)
    }

    fun getDbSuccessRecord(@Body baseListPost: BaseListPost): LiveData<BaseResult<DbRecord>> {
        return RetrofitClient.serviceApi.getDbSuccessRecord(baseListPost)
    }

    fun receiveDbPro(@Body dbReceivePost: DbReceivePost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.receiveDbPro(dbReceivePost)
    }

    /**
     * Takes no argument. Which user is meant is not passed here, so it must come from whatever
     * RetrofitClient attaches to its requests.
     */
    fun getUserInfo(): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.getUserInfo()
    }

    /**
     * Overload of wechatLogin selected when the argument is a WechatLoginPost; it yields UserInfo
     * rather than CardUserVo.
     */
    fun wechatLogin(@Body wechatLoginPost: WechatLoginPost): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.wechatLogin(wechatLoginPost)
    }

    /**
     * Overload of bindWechat selected by a WechatLoginPost argument; like the BindWechatPost
     * version, its payload is Any.
     */
    fun bindWechat(@Body wechatLoginPost: WechatLoginPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.bindWechat(wechatLoginPost)
    }

    fun invitationList(@Body invListPost: InvListPost): LiveData<BaseResult<Invitation>> {
        return RetrofitClient.serviceApi.invitationList(invListPost)
    }

    /**
     * This method is named cardFriend, but it forwards to serviceApi.cardFriends. The payload is a
     * list of CardFriends inside the BaseResult.
     */
    fun cardFriend(@Body cardFriendsPost: CardFriendsPost): LiveData<BaseResult<List<CardFriends>>> {
        return RetrofitClient.serviceApi.cardFriends(cardFriendsPost)
    }

    /**
     * A property with only a getter and no backing field. Every read of notice calls
     * serviceApi.getNotice() again, so reading it twice yields two separate LiveData calls rather
     * than one stored value.
     */
    val notice: LiveData<BaseResult<List<String>>> get() {
        return RetrofitClient.serviceApi.getNotice()
    }

    fun fiveDialog(): LiveData<BaseResult<FiveYuanDialog>> {
        return RetrofitClient.serviceApi.fiveDialog()
    }

    fun shareCard(): LiveData<BaseResult<CardProduct>> {
        return RetrofitClient.serviceApi.shareCard()
    }

    /**
     * dbScrollNotification yields ScrollNotificationVo items, while getExNotification and notice
     * yield plain strings. Observers of these notice feeds therefore need different item handling.
     */
    fun dbScrollNotification(): LiveData<BaseResult<List<ScrollNotificationVo>>> {
        return RetrofitClient.serviceApi.dbScrollNotification()
    }

    fun getExNotification(): LiveData<BaseResult<List<String>>> {
        return RetrofitClient.serviceApi.getExNotification()
    }

    fun getMessageList(@Body baseListPost: BaseListPost): LiveData<BaseResult<MessageMy>> {
        return RetrofitClient.serviceApi.getMessageList(baseListPost)
    }

    fun addTaobaoUserInfo(@Body taobaoUserInfoPost: TaobaoUserInfoPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.addTaobaoUserInfo(taobaoUserInfoPost)
    }

    /**
     * The ChangeUrlPost argument is passed through as is; this method does not inspect or alter
     * the link it carries.
     */
    fun changeUrl(@Body changeUrlPost: ChangeUrlPost): LiveData<BaseResult<ChangeUrlBean>> {
        return RetrofitClient.serviceApi.changeUrl(changeUrlPost)
    }

    /**
     * Takes the same BaseIdPost type used by the address, share-link and detail calls. The id's
     * meaning depends only on which method receives it.
     */
    fun getKouling(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<Kouling>> {
        return RetrofitClient.serviceApi.getKouling(baseIdPost)
    }

    /**
     * The payload is a Boolean inside BaseResult. Observers must unwrap it and should not treat
     * the wrapper's presence as the answer.
     */
    fun duobaoResult(@Body duobaoEndPost: DuobaoEndPost): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.duobaoResult(duobaoEndPost)
    }

    /**
     * addAddress and updateAddress share AddressPost. The choice between create and edit is the
     * caller's, by which method it calls.
     */
    fun addAddress(@Body addressPost: AddressPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.addAddress(addressPost)
    }

    fun getAddressList(): LiveData<BaseResult<Address>> {
        return RetrofitClient.serviceApi.getAddressList()
    }

    /**
     * Deletes by the id in the BaseIdPost. Nothing here refreshes getAddressList afterwards, so a
     * screen showing the list must request it again.
     */
    fun delAddress(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.delAddress(baseIdPost)
    }

    fun updateAddress(@Body addressPost: AddressPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.updateAddress(addressPost)
    }

    /**
     * The argument is named idPost, but its type is the same BaseIdPost as in delAddress.
     */
    fun addressDetail(@Body idPost: BaseIdPost): LiveData<BaseResult<AddressItem>> {
        return RetrofitClient.serviceApi.addressDetail(idPost)
    }


    /**
     * searchProduct and searchProductByPlatform both yield SerchResult, so one result view can
     * serve either search request.
     */
    fun searchProduct(@Body searchProductPost: SearchProductPost): LiveData<BaseResult<SerchResult>> {
        return RetrofitClient.serviceApi.searchProduct(searchProductPost)
    }

    fun searchProductByPlatform(@Body searchProductByPlatformPost: SearchProductByPlatformPost): LiveData<BaseResult<SerchResult>> {
        return RetrofitClient.serviceApi.searchProductByPlatform(searchProductByPlatformPost)
    }

    fun hotSearch(): LiveData<BaseResult<HotSearch>> {
        return RetrofitClient.serviceApi.hotSearch()
    }

    /**
     * Reuses the HotProductPost request type from getHotProducts but yields HomeProductCategray,
     * so the same post object can drive both calls.
     */
    fun getProductCategory(@Body hotProductPost: HotProductPost): LiveData<BaseResult<HomeProductCategray>> {
        return RetrofitClient.serviceApi.getProductCategory(hotProductPost)
    }

    /**
     * The payload is a Long inside BaseResult; no conversion of it happens here.
     */
    fun getInvTime(): LiveData<BaseResult<Long>> {
        return RetrofitClient.serviceApi.getInvTime()
    }

    fun searchTitle(@Body titlePost: TitlePost): LiveData<BaseResult<ProductTitleVo>> {
        return RetrofitClient.serviceApi.searchTitle(titlePost)
    }

    /**
     * The PushPost is forwarded unchanged; the payload is Any.
     */
    fun umPush(@Body pushPost: PushPost): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.umPush(pushPost)
    }

    fun incomeRecord(@Body baseListPost: BaseListPost): LiveData<BaseResult<Income>> {
        return RetrofitClient.serviceApi.incomeRecord(baseListPost)
    }

    /**
     * getProducts, productList and productByCid take three different post types but all yield
     * Product, so one list adapter type can show any of them.
     */
    fun getProducts(@Body productPost: ProductPost): LiveData<BaseResult<Product>> {
        return RetrofitClient.serviceApi.getProducts(productPost)
    }

    /**
     * Shares ProductDetailPost and the ProductDetail result with get0PriceProductDetail; only the
     * serviceApi method differs.
     */
    fun getProductDetail(@Body productDetailPost: ProductDetailPost): LiveData<BaseResult<ProductDetail>> {
        return RetrofitClient.serviceApi.getProductDetail(productDetailPost)
    }

    fun productCategory(): LiveData<BaseResult<ProductCategorys>> {
        return RetrofitClient.serviceApi.productCategory()
    }

    fun productList(@Body productListPost: ProductListPost): LiveData<BaseResult<Product>> {
        return RetrofitClient.serviceApi.productList(productListPost)
    }

    fun oneCategory(): LiveData<BaseResult<OneCategorys>> {
        return RetrofitClient.serviceApi.oneCategory()
    }

    fun productByCid(@Body productByCidPost: ProductByCidPost): LiveData<BaseResult<Product>> {
        return RetrofitClient.serviceApi.productByCid(productByCidPost)
    }

    /**
     * getJdShareUrl and getPddShareUrl both yield a bare String inside BaseResult, but they take
     * different request types.
     */
    fun getJdShareUrl(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.getJdShareUrl(baseIdPost)
    }

    fun getPddShareUrl(@Body pddSharePost: PddSharePost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.getPddShareUrl(pddSharePost)
    }

    /**
     * Sends no body. Any local session data must be cleared by the caller; nothing here touches
     * it.
     */
    fun exitLogin(): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.exitLogin()
    }

    /**
     * The ClipBoardPost is built by the caller; this method reads nothing from the clipboard
     * itself.
     */
    fun getShopByClipBoard(@Body clipBoardPost: ClipBoardPost): LiveData<BaseResult<ClipBoardDialogBean>> {
        return RetrofitClient.serviceApi.getShopByClipBoard(clipBoardPost)
    }

    fun getSimilarProductByProductId(@Body similarGoodsDetailPost: SimilarGoodsDetailPost): LiveData<BaseResult<SimilarGoodsDetail>> {
        return RetrofitClient.serviceApi.getSimilarProductByProductId(similarGoodsDetailPost)
    }

    /**
     * Yields the same SimilarGoodsDetail type as getSimilarProductByProductId, so both feeds can
     * share rendering code.
     */
    fun getGuessYouLikeProduct(@Body similarPersonalCenterPost: SimilarPersonalCenterPost): LiveData<BaseResult<SimilarGoodsDetail>> {
        return RetrofitClient.serviceApi.getGuessYouLikeProduct(similarPersonalCenterPost)
    }

    /**
     * Its CheckWXorPhoneBean payload is also the body type of configBindWxOrPhone. A bean received
     * here can therefore be sent back in that later call.
     */
    fun bindPhoneByWX(@Body bindWXPost: BindWXPost): LiveData<BaseResult<CheckWXorPhoneBean>> {
        return RetrofitClient.serviceApi.bindPhoneByWX(bindWXPost)
    }

    fun pinkageShopList(@Body pinkageShopPost: PinkageShopPost): LiveData<BaseResult<PinkageShopBean>> {
        return RetrofitClient.serviceApi.pinkageShopList(pinkageShopPost)
    }

    fun vipCategoryBottom(): LiveData<BaseResult<VipCategoryBottomBean>> {
        return RetrofitClient.serviceApi.vipCategoryBottom()
    }

    fun getTaoBaoUser(): LiveData<BaseResult<TaoBaoUserBean>> {
        return RetrofitClient.serviceApi.getTaoBaoUser()
    }

    /**
     * Takes the CheckWXorPhoneBean type that bindPhoneByWX returns and yields UserInfo.
     */
    fun configBindWxOrPhone(@Body checkWXorPhoneBean: CheckWXorPhoneBean): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.configBindWxOrPhone(checkWXorPhoneBean)
    }

    /**
     * The unread count arrives as a String, not a number, so observers must parse it themselves.
     */
    fun getNoReadCount(): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.getNoReadCount()
    }

    /**
     * Nothing here links it to getNoReadCount; a screen showing the count must request it again
     * after this call.
     */
    fun setMessageDoneRead(): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.setMessageDoneRead()
    }

    fun bindPhoneByUnionId(@Body bindPhoneByUnionIdPost: BindPhoneByUnionIdPost): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.bindPhoneByUnionId(bindPhoneByUnionIdPost)
    }

    /**
     * getOneHourRecordsList, getCurrentCoinsConfigAndTime and addOneHourRecords are separate calls
     * with no ordering enforced here.
     */
    fun getOneHourRecordsList(): LiveData<BaseResult<RedpacketBean>> {
        return RetrofitClient.serviceApi.getOneHourRecordsList()
    }

    fun getCurrentCoinsConfigAndTime(): LiveData<BaseResult<BFBSheetBean>> {
        return RetrofitClient.serviceApi.getCurrentCoinsConfigAndTime()
    }

    /**
     * The GetGoldPost is forwarded unchanged; the payload is a String.
     */
    fun addOneHourRecords(@Body getGoldPost: GetGoldPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.addOneHourRecords(getGoldPost)
    }

    fun getDayDayMoney(): LiveData<BaseResult<DayDayMoneyBean>> {
        return RetrofitClient.serviceApi.getDayDayMoney()
    }

    fun getBrowseSharing(): LiveData<BaseResult<BrowseShareBean>> {
        return RetrofitClient.serviceApi.getBrowseSharing()
    }

    fun getExBrowse(): LiveData<BaseResult<ExBrowseCount>> {
        return RetrofitClient.serviceApi.getExBrowse()
    }

    /**
     * Takes no argument and yields Any. getExBrowse is a separate request, so the count it reports
     * is not updated here.
     */
    fun addExBrowseCount(): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.addExBrowseCount()
    }

    fun actCard(cardPost: CardPost): LiveData<BaseResult<ActivationCard>> {
        return RetrofitClient.serviceApi.actCard(cardPost)
    }

    /**
     * getOneHourRecordsPage, getActivityUserLogPageList and getCoinExchangeMoneyRecordsPageList
     * all take a BFBRecordPost but each yields its own page bean.
     */
    fun getOneHourRecordsPage(@Body bfbRecordPost: BFBRecordPost): LiveData<BaseResult<BFBRecordBean>> {
        return RetrofitClient.serviceApi.getOneHourRecordsPage(bfbRecordPost)
    }

    fun webSelectByUserId(): LiveData<BaseResult<UserBFBBean>> {
        return RetrofitClient.serviceApi.webSelectByUserId()
    }

    fun getActivityUserLogPageList(@Body bfbRecordPost: BFBRecordPost): LiveData<BaseResult<CostDetailBean>> {
        return RetrofitClient.serviceApi.getActivityUserLogPageList(bfbRecordPost)
    }

    fun getCoinExchangeMoneyRecordsPageList(@Body bfbRecordPost: BFBRecordPost): LiveData<BaseResult<ExchangeDetailBean>> {
        return RetrofitClient.serviceApi.getCoinExchangeMoneyRecordsPageList(bfbRecordPost)
    }

    /**
     * Takes no argument; the payload is a String.
     */
    fun toExchange(): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.toExchange()
    }

    /**
     * Separate from newToSignIn and dailySignIn further down. Each goes to its own serviceApi
     * method and yields its own type.
     */
    fun toSignIn(): LiveData<BaseResult<SigninSuccessBean>> {
        return RetrofitClient.serviceApi.toSignIn()
    }

    fun receiveByUser(@Body doneTaskPost: DoneTaskPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.receiveByUser(doneTaskPost)
    }

    fun getToolsList(): LiveData<BaseResult<ToolsBean>> {
        return RetrofitClient.serviceApi.getToolsList()
    }

    /**
     * selectUserActivity and setByActivityType share TaskPost. The first yields a Boolean and the
     * second a String.
     */
    fun selectUserActivity(@Body taskPost: TaskPost): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.selectUserActivity(taskPost)
    }

    fun setByActivityType(@Body taskPost: TaskPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.setByActivityType(taskPost)
    }

    fun getNewHomeCarousel(@Body dialogV140Post: DialogV140Post): LiveData<BaseResult<DialogV140Bean>> {
        return RetrofitClient.serviceApi.getNewHomeCarousel(dialogV140Post)
    }

    fun turntableLottery(): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.turntableLottery()
    }

    /**
     * java.util.ArrayList is the same class that Kotlin's ArrayList alias names, so the payload
     * behaves as a mutable list of strings.
     */
    fun queryWithdrawMoneyList(@Body withDrawListPost: WithDrawListPost): LiveData<BaseResult<ArrayList<String>>> {
        return RetrofitClient.serviceApi.queryWithdrawMoneyList(withDrawListPost)
    }

    fun getPddUrl(@Body pddPost: PDDPost): LiveData<BaseResult<PDDBean>> {
        return RetrofitClient.serviceApi.getPddUrl(pddPost)
    }

    /**
     * Another of the login and bind calls that yield UserInfo.
     */
    fun checkNoLoginWxBindPhone(@Body bindPhoneV145Post: BindPhoneV145Post): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.checkNoLoginWxBindPhone(bindPhoneV145Post)
    }

    /**
     * Uses the BindWechatPost type also taken by bindWechat, wechatLogin and wechatLoginV2.
     */
    fun checkBindWxOrPhone(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<UserInfo>> {
        return RetrofitClient.serviceApi.checkBindWxOrPhone(bindWechatPost)
    }

    /**
     * queryByName and getStationByKeyword take the same LocationPost. The first yields a
     * LocationBean, the second a list of StationRecord.
     */
    fun queryByName(@Body locationPost: LocationPost): LiveData<BaseResult<LocationBean>> {
        return RetrofitClient.serviceApi.queryByName(locationPost)
    }

    /**
     * The LocationProductPost is built by the caller; nothing here resolves a city.
     */
    fun getProductByCityID(@Body locationProductPost: LocationProductPost): LiveData<BaseResult<LocationProductBean>> {
        return RetrofitClient.serviceApi.getProductByCityID(locationProductPost)
    }

    fun getStation(@Body stationPost: StationPost): LiveData<BaseResult<StationBean>> {
        return RetrofitClient.serviceApi.getStation(stationPost)
    }

    fun getStoreList(@Body discountStorePost: DiscountStorePost): LiveData<BaseResult<DiscountStoreBean>> {
        return RetrofitClient.serviceApi.getStoreList(discountStorePost)
    }

    fun getStationByKeyword(@Body locationPost: LocationPost): LiveData<BaseResult<List<StationRecord>>> {
        return RetrofitClient.serviceApi.getStationByKeyword(locationPost)
    }

    /**
     * Paging is carried by the PageIndexPost; the next index is the caller's to supply.
     */
    fun getPickedProduct2(@Body pageIndexPost: PageIndexPost): LiveData<BaseResult<DiscountProductBean>> {
        return RetrofitClient.serviceApi.getPickedProduct2(pageIndexPost)
    }

    fun getHomeV150(): LiveData<BaseResult<HomeV150>> {
        return RetrofitClient.serviceApi.getHomeV150()
    }

    /**
     * Independent of getHomeV150. A screen using both must observe two LiveData and combine them
     * itself.
     */
    fun getHomeActivityV150(): LiveData<BaseResult<HomeActivityV150>> {
        return RetrofitClient.serviceApi.getHomeActivityV150()
    }

    fun get0PriceProductDetail(@Body productDetailPost: ProductDetailPost): LiveData<BaseResult<ProductDetail>> {
        return RetrofitClient.serviceApi.get0PriceProductDetail(productDetailPost)
    }

    fun queryOrderByUser(): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.queryOrderByUser()
    }

    /**
     * Takes no argument and yields a Boolean. uploadDevice is a separate call, with no order
     * enforced between the two.
     */
    fun unbindDevice(): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.unbindDevice()
    }

    fun uploadDevice(@Body uploadDevicePost: UploadDevicePost): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.uploadDevice(uploadDevicePost)
    }
    /**
     * The UUidPost is passed through as is; the payload is a Boolean.
     */
    fun exchangeUuid(@Body uUidPost: UUidPost): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.exchangeUuid(uUidPost)
    }

    /**
     * exchangeCarmi and carmiLogPageList are independent. The record list is not refreshed after
     * an exchange unless the caller asks again.
     */
    fun exchangeCarmi(@Body cashBackPost: CashBackPost): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.exchangeCarmi(cashBackPost)
    }
    fun carmiLogPageList(@Body baseListPost: BaseListPost): LiveData<BaseResult<CashBackRecordBean>> {
        return RetrofitClient.serviceApi.carmiLogPageList(baseListPost)
    }

    fun getBinFenCardActivity(): LiveData<BaseResult<CashBackActivityBean>> {
        return RetrofitClient.serviceApi.getBinFenCardActivity()
    }

    /**
     * appActive, appBackground and uploadActive all take no body and yield a Boolean. Calling them
     * at the right lifecycle moments is up to the caller.
     */
    fun appActive(): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.appActive()
    }

    fun appBackground(): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.appBackground()
    }

    fun uploadActive(): LiveData<BaseResult<Boolean>> {
        return RetrofitClient.serviceApi.uploadActive()
    }

    /**
     * The payload is a list of PosterListBean inside BaseResult.
     */
    fun getPosterList(): LiveData<BaseResult<List<PosterListBean>>> {
        return RetrofitClient.serviceApi.getPosterList()
    }

    fun getShareUrl(@Body shareUrlPost: ShareUrlPost): LiveData<BaseResult<ShareUrlBean>> {
        return RetrofitClient.serviceApi.getShareUrl(shareUrlPost)
    }

    fun getOneHourCashRecordsList(): LiveData<BaseResult<CashBean>> {
        return RetrofitClient.serviceApi.getOneHourCashRecordsList()
    }

    /**
     * Shares the WatchVideoBean result type with flashAds, but it alone sends a WatchVideoPost.
     */
    fun watchVideo(@Body watchVideoPost: WatchVideoPost): LiveData<BaseResult<WatchVideoBean>> {
        return RetrofitClient.serviceApi.watchVideo(watchVideoPost)
    }

    fun winningShow(): LiveData<BaseResult<List<String>>> {
        return RetrofitClient.serviceApi.winningShow()
    }

    /**
     * Takes the shared BaseListPost, so paging is handled the same way as in the other list calls.
     */
    fun getOneHourCashRecordsPage(@Body baseListPost: BaseListPost): LiveData<BaseResult<CashRecordBean>> {
        return RetrofitClient.serviceApi.getOneHourCashRecordsPage(baseListPost)
    }

    fun getFastDrawMoneyChance(): LiveData<BaseResult<QuickDrawBean>> {
        return RetrofitClient.serviceApi.getFastDrawMoneyChance()
    }

    fun withdraw_v165(withdrawPost: WithdrawV165Post): LiveData<BaseResult<Any>> {
        return RetrofitClient.serviceApi.withdraw_v165(withdrawPost)
    }

    fun cashPage(): LiveData<BaseResult<QuickDrawCardBean>> {
        return RetrofitClient.serviceApi.cashPage()
    }

    fun quickDrawGift(@Body quickDrawGiftPost: QuickDrawGiftPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.quickDrawGift(quickDrawGiftPost)
    }

    /**
     * Yields the same WithdrawRecord type as withdrawRecord but takes a BaseListPost instead of a
     * WithdrawRecordPost.
     */
    fun withdrawRecord_v165(@Body baseListPost: BaseListPost): LiveData<BaseResult<WithdrawRecord>> {
        return RetrofitClient.serviceApi.withdrawRecord_v165(baseListPost)
    }

    fun newToSignIn(): LiveData<BaseResult<SigninV165Bean>> {
        return RetrofitClient.serviceApi.newToSignIn()
    }

    /**
     * goDouble and dailySignIn take the same VideoChannelPost and both yield a String.
     */
    fun goDouble(@Body videoChannelPost: VideoChannelPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.goDouble(videoChannelPost)
    }

    fun getSignInInfo(): LiveData<BaseResult<SigninEverydayBean>> {
        return RetrofitClient.serviceApi.getSignInInfo()
    }

    /**
     * Takes a WatchVideoIdPost; the payload is a String.
     */
    fun goFill(@Body watchVideoIdPost: WatchVideoIdPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.goFill(watchVideoIdPost)
    }

    fun dailySignIn(@Body videoChannelPost: VideoChannelPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.dailySignIn(videoChannelPost)
    }

    fun flashAds(): LiveData<BaseResult<WatchVideoBean>> {
        return RetrofitClient.serviceApi.flashAds()
    }

    /**
     * The payload is an Int inside BaseResult; no mapping of it happens here.
     */
    fun checkCashOpportunity(): LiveData<BaseResult<Int>> {
        return RetrofitClient.serviceApi.checkCashOpportunity()
    }

    /**
     * getDayCashMainConfig and getDayCashResultConfig yield the same PointCashPicBean type from
     * different serviceApi methods.
     */
    fun getDayCashMainConfig(): LiveData<BaseResult<PointCashPicBean>> {
        return RetrofitClient.serviceApi.getDayCashMainConfig()
    }

    fun getDayCashResultConfig(): LiveData<BaseResult<PointCashPicBean>> {
        return RetrofitClient.serviceApi.getDayCashResultConfig()
    }

    /**
     * receiveVideoAward and receiveFullScreenVideoAward take the same VideoAwardPost and both
     * yield a String.
     */
    fun receiveVideoAward(@Body videoAwardPost: VideoAwardPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.receiveVideoAward(videoAwardPost)
    }

    /**
     * The UpgradeBean comes back inside BaseResult; deciding whether to act on it is left to the
     * observer.
     */
    fun getAppUpdate(): LiveData<BaseResult<UpgradeBean>> {
        return RetrofitClient.serviceApi.getAppUpdate()
    }

    fun getDayCashDeviceTaskConfig(): LiveData<BaseResult<UploadDeviceBean>> {
        return RetrofitClient.serviceApi.getDayCashDeviceTaskConfig()
    }

    /**
     * Takes no argument and yields a String. This class does not chain it to userCancel; each is a
     * separate call the screen makes.
     */
    fun userCancelSendVCode(): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.userCancelSendVCode()
    }

    /**
     * The UserLogoutPost is forwarded unchanged; the payload is a String.
     */
    fun userCancel(@Body userLogoutPost: UserLogoutPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.userCancel(userLogoutPost)
    }

    /**
     * Takes an IncomeRecordPost and yields IncomeRecordBean; it is separate from incomeRecord,
     * which takes a BaseListPost.
     */
    fun getIncomeRecordV170(@Body incomeRecordPost: IncomeRecordPost): LiveData<BaseResult<IncomeRecordBean>> {
        return RetrofitClient.serviceApi.getIncomeRecordV170(incomeRecordPost)
    }

    /**
     * getCityV170 and getSearchCityV170 share LocationSelectPost but yield LocationSelectBean and
     * LocationSelectSearchBean respectively.
     */
    fun getCityV170(@Body locationSelectPost: LocationSelectPost): LiveData<BaseResult<LocationSelectBean>>{
      return RetrofitClient.serviceApi.getCityV170(locationSelectPost)
    }

    fun getCategories(@Body discountCategoriesPost:DiscountCategoriesPost): LiveData<BaseResult<DiscountCategoriesBean>>{
        return RetrofitClient.serviceApi.getCategories(discountCategoriesPost)
        }

    /**
     * The DiscountShopsV170Post carries any filters the caller sets. getCategories,
     * getDiscountRegionList and getPriceInterval are fetched separately and are not merged here.
     */
    fun getDiscountShopsList(@Body discountShopsV170Post:DiscountShopsV170Post):LiveData<BaseResult<DiscountShopsV170Bean>> {
        return RetrofitClient.serviceApi.getDiscountShopsList(discountShopsV170Post)
    }

    fun getDiscountRegionList(@Body discountRegionsPost: DiscountRegionsPost):LiveData<BaseResult<DiscountRegionsBean>>{
      return RetrofitClient.serviceApi.getDiscountRegionList(discountRegionsPost)
     }

    /**
     * Takes no argument, so every call sends the same request.
     */
    fun getPriceInterval():LiveData<BaseResult<DiscountFiltrateBean>>{
        return RetrofitClient.serviceApi.getPriceInterval()
    }

    fun getSearchCityV170(@Body locationSelectPost: LocationSelectPost):LiveData<BaseResult<LocationSelectSearchBean>> {
        return RetrofitClient.serviceApi.getSearchCityV170(locationSelectPost)
    }

    /**
     * Takes a DiscountShopDetailPost and returns the DiscountShopDetailBean inside BaseResult.
     */
    fun getDiscountShopDetail(@Body discountShopDetailPost: DiscountShopDetailPost):LiveData<BaseResult<DiscountShopDetailBean>>{
        return RetrofitClient.serviceApi.getDiscountShopDetail(discountShopDetailPost)

    }

    /**
     * Same request and result types as receiveVideoAward, but it goes to a different serviceApi
     * method.
     */
    fun receiveFullScreenVideoAward(@Body videoAwardPost: VideoAwardPost): LiveData<BaseResult<String>> {
        return RetrofitClient.serviceApi.receiveFullScreenVideoAward(videoAwardPost)
    }
}
