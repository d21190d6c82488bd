/*
 * Declares the backend HTTP contract as a Retrofit service interface, mapping each function to a
 * POST on a relative path grouped under the card-user, card-product, card-activity and card-order
 * prefixes. Callers get an implementation from Retrofit.create and pass request objects through
 * @Body, where the converter configured on the Retrofit builder serialises them. Most functions
 * return LiveData<BaseResult<T>>, which Retrofit can only build when a call adapter factory
 * producing LiveData is registered. The two suspend functions instead return the raw reply as
 * String?. Several paths are bound to more than one function, differing only in request or result
 * type, so choosing the function decides how the same server reply is parsed.
 */
package com.pelnolin.bingfen.api

import androidx.lifecycle.LiveData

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

import retrofit2.http.Body
import retrofit2.http.POST

interface ServiceApi {
    /**
     * The type argument Any gives the reply payload no typed shape here, so only BaseResult's own
     * fields are usable.
     */
    @POST("card-user/cardUser/sendVerifyCodeForWeb")
    fun sendCode(@Body sendCode: SendCode): LiveData<BaseResult<Any>>

    /**
     * Exchanges the contents of a CodeLogin for a UserInfo.
     */
    @POST("card-user/cardUser/login")
    fun codeLogin(@Body codeLogin: CodeLogin): LiveData<BaseResult<UserInfo>>

    /**
     * Shares its path with onekeyLoginGetNum2 below; this variant decodes the reply into UserInfo
     * and hands it back through LiveData.
     */
    @POST("card-user/cardUser/oneKeyLogin")
    fun onekeyLoginGetNum(@Body postLogin: PostLogin): LiveData<BaseResult<UserInfo>>

    /**
     * As a suspend function it must be called from a coroutine. Retrofit performs the call and
     * resumes with the converted body, and a non-2xx response is thrown as an HttpException
     * instead of being returned. The result is the reply as a String, not decoded into UserInfo,
     * so any parsing is left to the caller.
     */
    @POST("card-user/cardUser/oneKeyLogin")
    suspend fun onekeyLoginGetNum2(@Body postLogin: PostLogin): String?

    @POST("card-user/cardUser/getUserInfo")
    fun getUserInfo(): LiveData<BaseResult<UserInfo>>

    /**
     * Same path as addDevice2; here the reply is wrapped in BaseResult<Any> and delivered through
     * LiveData.
     */
    @POST("card-user/cardUserDevice/initDevice")
    fun addDevice(@Body postDevice: PostDevice): LiveData<BaseResult<Any>>

    /**
     * Suspend twin of addDevice that yields the raw reply String; an HTTP error surfaces as an
     * exception rather than as a value.
     */
    @POST("card-user/cardUserDevice/initDevice")
    suspend fun addDevice2(@Body postDevice: PostDevice): String?

    @POST("card-user/cardUserChannel/bindWeChat")
    fun bindWechat(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<Any>>

    /**
     * Overloads bindWechat above but targets a different path. Kotlin chooses between the two at
     * compile time by the argument's static type: a BindWechatPost goes to bindWeChat and a
     * WechatLoginPost goes to bindAndroidWeChat.
     */
    @POST("card-user/cardUserChannel/bindAndroidWeChat")
    fun bindWechat(@Body wechatLoginPost: WechatLoginPost): LiveData<BaseResult<Any>>

    /**
     * Has no parameters, so nothing that identifies the session travels in the request body.
     */
    @POST("card-user/cardUser/logout")
    fun exitLogin(): LiveData<BaseResult<Any>>

    /**
     * Takes a UserLogoutPost and returns a String payload, unlike exitLogin, which takes nothing
     * and returns Any.
     */
    @POST("card-user/cardUser/userCancel")
    fun userCancel(@Body userLogoutPost: UserLogoutPost): LiveData<BaseResult<String>>

    /**
     * Has no body, so the request carries no argument of its own.
     */
    @POST("card-user/cardUser/userCancelSendVCode")
    fun userCancelSendVCode(): LiveData<BaseResult<String>>


    /**
     * Fetches a page of Product for the category identified in ProductByCidPost.
     */
    @POST("card-product/product/getPageProductByCid")
    fun productByCid(@Body productByCidPost: ProductByCidPost): LiveData<BaseResult<Product>>

    /**
     * The only function whose result is not wrapped in BaseResult. The converter must decode the
     * whole reply body straight into HomeCategoryProduct, so a wrapped reply would not map onto
     * it.
     */
    @POST("card-product/productCategory/getProductCategoryByparentIdList")
    fun getCategoryProducts(@Body homeCategoryPost: HomeCategoryPost): LiveData<HomeCategoryProduct>

    /**
     * Returns the same SimilarGoodsDetail type as getSimilarProductByProductId, so one result type
     * serves both lists.
     */
    @POST("card-product/product/getGuessYouLikeProduct")
    fun getGuessYouLikeProduct(@Body similarPersonalCenterPost: SimilarPersonalCenterPost): LiveData<BaseResult<SimilarGoodsDetail>>

    /**
     * The four home endpoints that follow use separate paths, and each decodes into its own bean
     * type. None of them takes a body.
     */
    @POST("card-activity/home/newGetInfo")
    fun getHomeV130(): LiveData<BaseResult<HomeV130>>

    @POST("card-activity/home/newActivityGetInfo")
    fun getHomeV150(): LiveData<BaseResult<HomeV150>>

    @POST("card-activity/home/newActivity")
    fun getHomeActivityV150(): LiveData<BaseResult<HomeActivityV150>>

    @POST("card-activity/home/getInfo")
    fun getHome(): LiveData<BaseResult<HomeB>>

    /**
     * Posts DialogV140Post to the homeCarousel path and decodes the reply into DialogV140Bean.
     */
    @POST("card-activity/homeCarousel/getNewHomeCarousel")
    fun getNewHomeCarousel(@Body dialogV140Post: DialogV140Post): LiveData<BaseResult<DialogV140Bean>>

    /**
     * This function and getNewPeopleBanner2 through 5 post the same NewpeopleBannerPost type to
     * the same path. Only the declared result type differs, so the function a caller picks decides
     * which bean the shared reply is parsed into.
     */
    @POST("card-activity/carousel/getCarouselPageList")
    fun getNewPeopleBanner(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner>>

    @POST("card-activity/carousel/getCarouselPageList")
    fun getNewPeopleBanner2(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner2>>

    @POST("card-activity/carousel/getCarouselPageList")
    fun getNewPeopleBanner3(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner3>>

    @POST("card-activity/carousel/getCarouselPageList")
    fun getNewPeopleBanner4(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner4>>

    @POST("card-activity/carousel/getCarouselPageList")
    fun getNewPeopleBanner5(@Body newpeopleBannerPost: NewpeopleBannerPost): LiveData<BaseResult<NewPeopleBanner5>>

    /**
     * selectUserActivity and setByActivityType both take a TaskPost, but the first decodes to
     * Boolean and the second to String.
     */
    @POST("card-activity/activityUser/selectUserActivity")
    fun selectUserActivity(@Body taskPost: TaskPost): LiveData<BaseResult<Boolean>>

    @POST("card-activity/activityUser/setByActivityType")
    fun setByActivityType(@Body taskPost: TaskPost): LiveData<BaseResult<String>>

    /**
     * Takes a DoneTaskPost, not the TaskPost used by the two functions above it.
     */
    @POST("card-activity/activityUser/receiveByUser")
    fun receiveByUser(@Body doneTaskPost: DoneTaskPost): LiveData<BaseResult<String>>

    /**
     * The three sign-in functions send no body. toSignIn and newToSignIn hit different paths and
     * decode into different beans.
     */
    @POST("card-activity/signInRecords/getSignInInfo")
    fun getSignInInfo(): LiveData<BaseResult<SigninEverydayBean>>

    @POST("card-activity/signInRecords/toSignIn")
    fun toSignIn(): LiveData<BaseResult<SigninSuccessBean>>

    @POST("card-activity/signInRecords/newToSignIn")
    fun newToSignIn(): LiveData<BaseResult<SigninV165Bean>>

    /**
     * goDouble sends a VideoChannelPost, while goFill below sends a WatchVideoIdPost, and both
     * decode to String.
     */
    @POST("card-activity/signInRecords/goDouble")
    fun goDouble(@Body videoChannelPost: VideoChannelPost): LiveData<BaseResult<String>>

    @POST("card-activity/signInRecords/goFill")
    fun goFill(@Body watchVideoIdPost: WatchVideoIdPost): LiveData<BaseResult<String>>

    //领取梅开二度现金奖励
    @POST("card-activity/ExcitationVideo/receiveVideoAward")
    fun receiveVideoAward(@Body videoAwardPost: VideoAwardPost): LiveData<BaseResult<String>>

    //领取梅开二度现金奖励
    @POST("card-activity/ExcitationVideo/receiveFullScreenAward")
    fun receiveFullScreenVideoAward(@Body videoAwardPost: VideoAwardPost): LiveData<BaseResult<String>>

    /**
     * oneCategory and productCategory are both parameterless reads under totalCategory, differing
     * in path and result bean.
     */
    @POST("card-product/totalCategory/getAllOneLevelCategory")
    fun oneCategory(): LiveData<BaseResult<OneCategorys>>

    @POST("card-product/totalCategory/getAllCategory")
    fun productCategory(): LiveData<BaseResult<ProductCategorys>>

    /**
     * Takes a SeckillListPost, while getSeckillType below takes nothing.
     */
    @POST("card-activity/flashPromotion/getFlashPromotionSessionProduct")
    fun getSeckillList(@Body seckillListPost: SeckillListPost): LiveData<BaseResult<SeckillList>>

    @POST("card-activity/flashPromotion/getFlashPromotionSession")
    fun getSeckillType(): LiveData<BaseResult<SeckillType>>


    //商品一级列表
    @POST("card-product/product/getPageProductByPlatform")
    fun getProducts(@Body productPost: ProductPost): LiveData<BaseResult<Product>>

    //商品二级列表
    @POST("card-product/product/getPageProductBySubCid")
    fun productList(@Body productListPost: ProductListPost): LiveData<BaseResult<Product>>

    /**
     * getProductDetail and get0PriceProductDetail share both the body type and the result type
     * ProductDetail, and differ only in path.
     */
    @POST("card-product/product/getProductDetail")
    fun getProductDetail(@Body productDetailPost: ProductDetailPost): LiveData<BaseResult<ProductDetail>>

    @POST("card-product/product/getNewProductDetail")
    fun get0PriceProductDetail(@Body productDetailPost: ProductDetailPost): LiveData<BaseResult<ProductDetail>>

    //渠道创建淘宝链接
    @POST("card-product/product/createTPwd")
    fun getKouling(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<Kouling>>

    /**
     * Unlike the sibling share-link calls below, which decode to a bare String, this one decodes
     * into PDDBean.
     */
    @POST("card-product/product/getPddUrl")
    fun getPddUrl(@Body pddPost: PDDPost): LiveData<BaseResult<PDDBean>>

    /**
     * Sends only a BaseIdPost and returns the generated link as a String payload.
     */
    @POST("card-product/product/jdCreateTPwd")
    fun getJdShareUrl(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<String>>

    /**
     * Has the same String result as getJdShareUrl but takes a PddSharePost instead of a
     * BaseIdPost.
     */
    @POST("card-product/product/pddCreateTPwd")
    fun getPddShareUrl(@Body pddSharePost: PddSharePost): LiveData<BaseResult<String>>

    /**
     * getHotProducts and getProductCategory both post HotProductPost to different paths, while
     * getHotProductsNew posts a NewHotProductPost.
     */
    @POST("card-product/product/infoByType")
    fun getHotProducts(@Body hotProductPost: HotProductPost): LiveData<BaseResult<HotProduct>>

    @POST("card-product/product/infoByProductType")
    fun getHotProductsNew(@Body hotProductPost: NewHotProductPost): LiveData<BaseResult<HotProduct>>

    /**
     * Reuses HotProductPost as its request type but decodes into HomeProductCategray.
     */
    @POST("card-product/product/getMaterialList")
    fun getProductCategory(@Body hotProductPost: HotProductPost): LiveData<BaseResult<HomeProductCategray>>

    // hot search
    @POST("card-product/hotSearch/getHotSearchList")
    fun hotSearch(): LiveData<BaseResult<HotSearch>>

    // search product
    @POST("card-product/searchProduct/searchProduct")
    fun searchProduct(@Body searchProductPost: SearchProductPost): LiveData<BaseResult<SerchResult>>

    /**
     * Decodes into the same SerchResult as searchProduct, so results from either search path can
     * be handled alike.
     */
    @POST("card-product/searchProduct/searchProductByPlatform")
    fun searchProductByPlatform(@Body searchProductByPlatformPost: SearchProductByPlatformPost): LiveData<BaseResult<SerchResult>>

    /**
     * Posts a TitlePost and decodes the reply into ProductTitleVo.
     */
    @POST("card-product/searchProduct/searchTitle")
    fun searchTitle(@Body titlePost: TitlePost): LiveData<BaseResult<ProductTitleVo>>

    /**
     * Posts a SimilarGoodsDetailPost and reuses SimilarGoodsDetail as its result type.
     */
    @POST("card-product/product/getSimilarProductByProductId")
    fun getSimilarProductByProductId(@Body similarGoodsDetailPost: SimilarGoodsDetailPost): LiveData<BaseResult<SimilarGoodsDetail>>


    /**
     * appActive and appBackground carry no body and each decodes to Boolean.
     */
    @POST("card-user/cardUserDevice/appActive")
    fun appActive(): LiveData<BaseResult<Boolean>>

    @POST("card-user/cardUserDevice/appBackground")
    fun appBackground(): LiveData<BaseResult<Boolean>>

    /**
     * The path is cardUserDevice/update; the function name does not match it, so go by the path
     * when tracing server behaviour.
     */
    @POST("card-user/cardUserDevice/update")
    fun umPush(@Body pushPost: PushPost): LiveData<BaseResult<Any>>

    /**
     * Shares its path with bindPhoneByUnionId further down. This one sends a BindPhoneV145Post and
     * the other a BindPhoneByUnionIdPost, and both decode to UserInfo.
     */
    @POST("card-user/cardUser/checkNoLoginWxBindPhone")
    fun checkNoLoginWxBindPhone(@Body bindPhoneV145Post: BindPhoneV145Post): LiveData<BaseResult<UserInfo>>

    //签到页广告图
    @POST("card-activity/carousel/getDayCashMainConfig")
    fun getDayCashMainConfig(): LiveData<BaseResult<PointCashPicBean>>

    //签到页签到成功广告图
    @POST("card-activity/carousel/getDayCashResultConfig")
    fun getDayCashResultConfig(): LiveData<BaseResult<PointCashPicBean>>

    //签到页上传活跃数据广告图
    @POST("card-activity/carousel/getDayCashDeviceTaskConfig")
    fun getDayCashDeviceTaskConfig(): LiveData<BaseResult<UploadDeviceBean>>

    /**
     * Parameterless and returns Boolean.
     */
    @POST("card-user/cardUserDevice/unbindDevice")
    fun unbindDevice(): LiveData<BaseResult<Boolean>>
    /**
     * Sends no body, while uploadDevice below sends an UploadDevicePost to a sibling path.
     */
    @POST("card-user/cardUserDevice/uploadActive")
    fun uploadActive(): LiveData<BaseResult<Boolean>>
    /**
     * Returns Boolean, unlike the LiveData<BaseResult<Any>> of addDevice on the same
     * cardUserDevice prefix.
     */
    @POST("card-user/cardUserDevice/uploadDevice")
    fun uploadDevice(@Body uploadDevicePost: UploadDevicePost): LiveData<BaseResult<Boolean>>
    /**
     * Posts a UUidPost and decodes the reply to Boolean.
     */
    @POST("card-user/cardUserDevice/exchangeUuid")
    fun exchangeUuid(@Body uUidPost: UUidPost): LiveData<BaseResult<Boolean>>


    /**
     * Adding and updating a pay account (add here, update below) take the same BindPost, and only
     * the path separates the two operations.
     */
    @POST("card-user/cardDrawMoneyAccount/add")
    fun bindPayAccount(@Body bindPost: BindPost): LiveData<BaseResult<Any>>

    /**
     * Has no parameters and decodes into AccountInfo.
     */
    @POST("card-user/cardDrawMoneyAccount/info")
    fun getAccoutInfo(): LiveData<BaseResult<AccountInfo>>

    /**
     * Same request type as bindPayAccount; the server tells create from update by the path alone.
     */
    @POST("card-user/cardDrawMoneyAccount/update")
    fun updateBindPayAccount(@Body bindPost: BindPost): LiveData<BaseResult<Any>>

    //redpacket
    @POST("card-activity/oneHourRecords/getOneHourRecordsList")
    fun getOneHourRecordsList(): LiveData<BaseResult<RedpacketBean>>

    //成功中奖提示信息
    @POST("card-activity/oneHourRecords/winningShow")
    fun winningShow(): LiveData<BaseResult<List<String>>>


    //redpacket
    @POST("card-activity/oneHourRecords/getOneHourRecordsPage")
    fun getOneHourRecordsPage(@Body bfbRecordPost: BFBRecordPost): LiveData<BaseResult<BFBRecordBean>>

    /**
     * Reuses BFBRecordPost, the same request type as getOneHourRecordsPage and
     * getCoinExchangeMoneyRecordsPageList, but decodes into CostDetailBean.
     */
    @POST("card-activity/activityUserLog/page")
    fun getActivityUserLogPageList(@Body bfbRecordPost: BFBRecordPost): LiveData<BaseResult<CostDetailBean>>

    //兑换明细
    @POST("card-activity/coinExchangeMoneyRecords/page")
    fun getCoinExchangeMoneyRecordsPageList(@Body bfbRecordPost: BFBRecordPost): LiveData<BaseResult<ExchangeDetailBean>>

    /**
     * Has no body and decodes into BFBSheetBean.
     */
    @POST("card-activity/oneHourRecords/getCurrentCoinsConfigAndTime")
    fun getCurrentCoinsConfigAndTime(): LiveData<BaseResult<BFBSheetBean>>

    //watch 开屏
    @POST("card-activity/oneHourRecords/flashAds")
    fun flashAds(): LiveData<BaseResult<WatchVideoBean>>

    //watch
    @POST("card-activity/oneHourRecords/watchVideo")
    fun watchVideo(@Body watchVideoPost: WatchVideoPost): LiveData<BaseResult<WatchVideoBean>>

    /**
     * Posts a GetGoldPost to oneHourRecords/add and decodes to String.
     */
    @POST("card-activity/oneHourRecords/add")
    fun addOneHourRecords(@Body getGoldPost: GetGoldPost): LiveData<BaseResult<String>>

    /**
     * Has no parameters even though the path is webSelectByUserId, so no id travels in the body.
     */
    @POST("card-activity/activityUser/webSelectByUserId")
    fun webSelectByUserId(): LiveData<BaseResult<UserBFBBean>>

    //coin2cash
    @POST("card-activity/oneHourRecords/getOneHourCashRecordsList")
    fun getOneHourCashRecordsList(): LiveData<BaseResult<CashBean>>

    /**
     * Paged like the other BaseListPost functions and decodes into CashRecordBean.
     */
    @POST("card-activity/oneHourRecords/getOneHourCashRecordsPage")
    fun getOneHourCashRecordsPage(@Body baseListPost: BaseListPost): LiveData<BaseResult<CashRecordBean>>
    //coin2cash
    @POST("card-activity/coinExchangeMoneyRecords/toExchange")
    fun toExchange(): LiveData<BaseResult<String>>


    //withdraw
    @POST("card-user/cardDrawMoney/withdrawal")
    fun withdraw(@Body withdrawPost: WithdrawPost): LiveData<BaseResult<Any>>

    //withdraw_v165
    @POST("card-user/cardDrawMoney/withdrawal")
    fun withdraw_v165(@Body withdrawPost: WithdrawV165Post): LiveData<BaseResult<Any>>

    //withdrawRecord
    @POST("card-user/cardDrawMoney/page")
    fun withdrawRecord(@Body withdrawRecordPost: WithdrawRecordPost): LiveData<BaseResult<WithdrawRecord>>

    //withdrawRecord
    @POST("card-user/cardDrawMoney/page")
    fun withdrawRecord_v165(@Body baseListPost: BaseListPost): LiveData<BaseResult<WithdrawRecord>>

    //getWallet
    @POST("card-user/cardAccount/getMyWallet")
    fun getWallet(): LiveData<BaseResult<Wallet>>

    /**
     * getMessageList, getNoReadCount and setMessageDoneRead together cover the messagePush prefix.
     * Only the first is paged, through BaseListPost.
     */
    @POST("card-user/messagePush/page")
    fun getMessageList(@Body baseListPost: BaseListPost): LiveData<BaseResult<MessageMy>>

    /**
     * The count is declared as String, so callers must convert it before doing arithmetic.
     */
    @POST("card-user/messagePush/getNoReadCount")
    fun getNoReadCount(): LiveData<BaseResult<String>>

    /**
     * Takes no body, so the request names no particular message.
     */
    @POST("card-user/messagePush/setMessageDoneRead")
    fun setMessageDoneRead(): LiveData<BaseResult<String>>

    //income
    @POST("card-user/cardIncomeRecord/page")
    fun incomeRecord(@Body baseListPost: BaseListPost): LiveData<BaseResult<Income>>

    //incomev170
    @POST("card-user/cardIncomeRecord/page")
    fun getIncomeRecordV170(@Body incomeRecordPost: IncomeRecordPost): LiveData<BaseResult<IncomeRecordBean>>

    /**
     * Takes InvListPost rather than BaseListPost, even though it is paged like its neighbours.
     */
    @POST("card-user/inviteRewards/page")
    fun invitationList(@Body invListPost: InvListPost): LiveData<BaseResult<Invitation>>

    /**
     * Decodes to a Long. The unit is not stated here.
     */
    @POST("card-user/inviteRewards/getRemainingTime")
    fun getInvTime(): LiveData<BaseResult<Long>>

    /**
     * Parameterless read under card-product that decodes into CardProduct.
     */
    @POST("card-product/cardProduct/shareCardNumber")
    fun shareCard(): LiveData<BaseResult<CardProduct>>

    /**
     * Posts an AddressPost; updateAddress below posts the same type to the update path.
     */
    @POST("card-user/receiveAddress/add")
    fun addAddress(@Body addressPost: AddressPost): LiveData<BaseResult<Any>>

    // 更改收货地址
    @POST("card-user/receiveAddress/update")
    fun updateAddress(@Body addressPost: AddressPost): LiveData<BaseResult<Any>>

    //cashback
    @POST("card-user/cardAccount/carmiLogPageList")
    fun carmiLogPageList(@Body baseListPost: BaseListPost): LiveData<BaseResult<CashBackRecordBean>>

    //exchange
    @POST("card-user/cardAccount/exchangeCarmi")
    fun exchangeCarmi(@Body cashBackPost: CashBackPost): LiveData<BaseResult<Boolean>>

    // coupons
    @POST("card-user/couponReceive/getCouponNumByStatus")
    fun getCouponCount(): LiveData<BaseResult<CouponCount>>

    // coupons
    @POST("card-user/couponReceive/page")
    fun getCouponList(@Body couponPost: CouponPost): LiveData<BaseResult<CouponList>>

    // order
    @POST("card-order/orderView/selectOrderByUserClient")
    fun getOrderList(@Body orderListPost: OrderListPost): LiveData<BaseResult<OrderList>>

    // 淘宝用户信息
    @POST("card-user/taobaoUser/getTaoBaoUser")
    fun getTaoBaoUser(): LiveData<BaseResult<TaoBaoUserBean>>

    /**
     * Posts a TaobaoUserInfoPost, is paired with the parameterless read just above, and ignores
     * the reply payload's shape.
     */
    @POST("card-user/taobaoUser/add")
    fun addTaobaoUserInfo(@Body taobaoUserInfoPost: TaobaoUserInfoPost): LiveData<BaseResult<Any>>

    //getVipCategory
    @POST("card-product/productCategory/getProductCategoryByType")
    fun getVipCategory(@Body vipPost: VipPost): LiveData<BaseResult<VipBean>>

    //getVipCategory2
    @POST("card-product/productCategory/getProductCategoryByType")
    fun getVipCategory2(@Body vipPost: VipPost): LiveData<BaseResult<VipBean2>>

    //addr
    @POST("card-user/receiveAddress/getAddressList")
    fun getAddressList(): LiveData<BaseResult<Address>>

    /**
     * addressDetail and delAddress both send only a BaseIdPost, so the same id object can serve
     * either call.
     */
    @POST("card-user/receiveAddress/info")
    fun addressDetail(@Body idPost: BaseIdPost): LiveData<BaseResult<AddressItem>>

    /**
     * The reply payload is typed Any, so a caller can only inspect BaseResult's own fields.
     */
    @POST("card-user/receiveAddress/delete")
    fun delAddress(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<Any>>

    /**
     * Hits getSpecialProductCategoryByType, unlike getVipCategory and getVipCategory2, which share
     * getProductCategoryByType with a VipPost and differ only in result bean.
     */
    @POST("card-product/productCategory/getSpecialProductCategoryByType")
    fun vipCategoryBottom(): LiveData<BaseResult<VipCategoryBottomBean>>

    //tools
    @POST("card-activity/tools/getToolsListV2")
    fun getToolsList(): LiveData<BaseResult<ToolsBean>>

    //getDiscounts
    @POST("card-product/peripheralOffers/getListByKeyword")
    fun getDiscounts(@Body discountPost: DiscountPost): LiveData<BaseResult<DiscountList>>

    //地址选择之后商品查询
    @POST("card-product/lianlianProduct/page")
    fun getProductByCityID(@Body locationProductPost: LocationProductPost): LiveData<BaseResult<LocationProductBean>>

    //citysearch
    @POST("card-product/lianlianCity/page")
    fun getStation(@Body stationPost: StationPost): LiveData<BaseResult<StationBean>>

    //getStoreList
    @POST("card-product/lianlianProductShop/getLianlianProductShopByIds")
    fun getStoreList(@Body discountStorePost: DiscountStorePost): LiveData<BaseResult<DiscountStoreBean>>


    //queryByName
    @POST("card-product/lianlianCity/queryByName")
    fun queryByName(@Body locationPost: LocationPost): LiveData<BaseResult<LocationBean>>


    //getStationByKeyword
    @POST("card-product/lianlianCity/selectByName")
    fun getStationByKeyword(@Body locationPost: LocationPost): LiveData<BaseResult<List<StationRecord>>>

    /**
     * checkBindWxOrPhone, wechatLogin and wechatLoginV2 all take BindWechatPost. Only wechatLogin
     * decodes into CardUserVo; the other two decode into UserInfo.
     */
    @POST("card-user/cardUser/checkBindWxOrPhone")
    fun checkBindWxOrPhone(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<UserInfo>>

    /**
     * Has two overloads named wechatLogin, picked by argument type. A BindWechatPost reaches
     * wxLogin and yields CardUserVo, while a WechatLoginPost reaches wxAndroidLoginV2 and yields
     * UserInfo.
     */
    @POST("card-user/cardUser/wxLogin")
    fun wechatLogin(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<CardUserVo>>

    /**
     * Takes the same body as wechatLogin(BindWechatPost) but posts to a different path and decodes
     * into UserInfo.
     */
    @POST("card-user/cardUser/wxLoginV2")
    fun wechatLoginV2(@Body bindWechatPost: BindWechatPost): LiveData<BaseResult<UserInfo>>

    /**
     * The WechatLoginPost overload of wechatLogin; its reply is typed as UserInfo rather than
     * CardUserVo.
     */
    @POST("card-user/cardUser/wxAndroidLoginV2")
    fun wechatLogin(@Body wechatLoginPost: WechatLoginPost): LiveData<BaseResult<UserInfo>>


    /**
     * Same path as checkNoLoginWxBindPhone with a different request type, so the server sees
     * whichever fields the chosen body class serialises.
     */
    @POST("card-user/cardUser/checkNoLoginWxBindPhone")
    fun bindPhoneByUnionId(@Body bindPhoneByUnionIdPost: BindPhoneByUnionIdPost): LiveData<BaseResult<UserInfo>>

    /**
     * Returns a CheckWXorPhoneBean, which is also the request type of configBindWxOrPhone. The
     * result can therefore be posted back to configBindWxOrPhone as it stands.
     */
    @POST("card-user/cardUser/checkBindAndroidWxOrPhone")
    fun bindPhoneByWX(@Body bindWXPost: BindWXPost): LiveData<BaseResult<CheckWXorPhoneBean>>

    /**
     * Takes the bean produced by bindPhoneByWX and resolves to UserInfo.
     */
    @POST("card-user/cardUser/configBindWxOrPhone")
    fun configBindWxOrPhone(@Body checkWXorPhoneBean: CheckWXorPhoneBean): LiveData<BaseResult<UserInfo>>
    //LIkedata cardFriends
    @POST("card-product/cardProduct/getCardActiveSuccessRecord")
    fun cardFriends(@Body cardFriendsPost: CardFriendsPost): LiveData<BaseResult<List<CardFriends>>>

    //flash exch info
    @POST("card-activity/activityCashOpportunity/cashPage")
    fun cashPage(): LiveData<BaseResult<QuickDrawCardBean>>

    //getFastDrawMoneyChance
    @POST("card-user/cardDrawMoneyChance/getFastDrawMoneyChance")
    fun getFastDrawMoneyChance(): LiveData<BaseResult<QuickDrawBean>>

    /**
     * Posts a QuickDrawGiftPost under activityCashOpportunity, the same prefix as cashPage, and
     * decodes to String.
     */
    @POST("card-activity/activityCashOpportunity/add")
    fun quickDrawGift(@Body quickDrawGiftPost: QuickDrawGiftPost): LiveData<BaseResult<String>>

    /**
     * Hits homeCarousel/getHomeCarousel with no body, while getNewHomeCarousel posts a
     * DialogV140Post to a different path.
     */
    @POST("card-activity/homeCarousel/getHomeCarousel")
    fun fiveDialog(): LiveData<BaseResult<FiveYuanDialog>>


    //QUERYWITHDRAWMONEYLIST
    @POST("card-user/cardDrawMoney/queryWithdrawMoneyList")
    fun queryWithdrawMoneyList(@Body withDrawListPost: WithDrawListPost): LiveData<BaseResult<ArrayList<String>>>

    //checkCashOpportunity
    @POST("card-activity/activityCashOpportunity/checkCashOpportunity")
    fun checkCashOpportunity(): LiveData<BaseResult<Int>>

    //dbscrollNotification
    @POST("card-activity/cardLuckDrawRecords/scrollNotification")
    fun dbScrollNotification(): LiveData<BaseResult<List<ScrollNotificationVo>>>

    /**
     * Posts a PageIndexPost and decodes into DiscountProductBean.
     */
    @POST("card-activity/activityHome/getActivityHome")
    fun getPickedProduct2(@Body pageIndexPost: PageIndexPost): LiveData<BaseResult<DiscountProductBean>>

    //duobao 开奖
    @POST("card-activity/cardLuckDrawRecords/h5toLuckyDraw")
    fun duoBao(@Body duobaoPost: DuobaoPost): LiveData<BaseResult<Any>>

    //duobao 开奖结果
    @POST("card-activity/cardLuckDrawRecords/getRecordsStatus")
    fun duobaoResult(@Body duobaoEndPost: DuobaoEndPost): LiveData<BaseResult<Boolean>>

    //db 中奖记录
    @POST("card-activity/cardLuckDrawRecords/getCardLuckDrawRecordsPage")
    fun getDbRecord(@Body baseListPost: BaseListPost): LiveData<BaseResult<DbRecord>>

    //db 中奖记录
    @POST("card-activity/cardLuckDrawRecords/getCardLuckDrawSuccessRecords")
    fun getDbSuccessRecord(@Body baseListPost: BaseListPost): LiveData<BaseResult<DbRecord>>

    /**
     * getDuobaoList pages through BaseListPost, while getDbProductDetail and getDbRecardsDetail
     * each take a single BaseIdPost.
     */
    @POST("card-activity/cardLuckDrawProduct/page")
    fun getDuobaoList(@Body baseListPost: BaseListPost): LiveData<BaseResult<DuobaoList>>

    /**
     * Shares DbProductDetail as its result type with getDbRecardsDetail, although the two post to
     * different paths under card-activity.
     */
    @POST("card-activity/cardLuckDrawProduct/info")
    fun getDbProductDetail(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<DbProductDetail>>

    //db 中奖记录
    @POST("card-activity/cardLuckDrawRecords/info")
    fun getDbRecardsDetail(@Body baseIdPost: BaseIdPost): LiveData<BaseResult<DbProductDetail>>

    //duobao 次数刷新
    @POST("card-activity/cardLuckUserOpportunity/getUserOpportunity")
    fun getDuobaoCount(): LiveData<BaseResult<GetUserOpportunityVo>>

    //db 领取商品
    @POST("card-activity/cardLuckDrawRecords/collectGoods")
    fun receiveDbPro(@Body dbReceivePost: DbReceivePost): LiveData<BaseResult<Any>>

    //发布成功添加记录
    @POST("card-activity/cardLuckSharedProduct/add")
    fun shearSuccessAdd(@Body shearAddPost: ShearAddPost): LiveData<BaseResult<Any>>

    //queryOrderByUser
    @POST("card-order/cardShareCashbackRecords/queryOrderByUser")
    fun queryOrderByUser(): LiveData<BaseResult<Boolean>>

    /**
     * Parameterless read under homeCarousel that decodes into UpgradeBean.
     */
    @POST("card-activity/homeCarousel/getAppUpdate")
    fun getAppUpdate(): LiveData<BaseResult<UpgradeBean>>

    /**
     * Posts a ChangeUrlPost to carousel/getConfigUrl and decodes into ChangeUrlBean.
     */
    @POST("card-activity/carousel/getConfigUrl")
    fun changeUrl(@Body changeUrlPost: ChangeUrlPost): LiveData<BaseResult<ChangeUrlBean>>

    //日日领现金
    @POST("card-activity/activityMoneyConfig/homeInfo")
    fun getDayDayMoney(): LiveData<BaseResult<DayDayMoneyBean>>


    //转盘抽奖
    @POST("card-activity/turntableLottery/check")
    fun turntableLottery(): LiveData<BaseResult<Boolean>>

    /**
     * Has no body and decodes into CashBackActivityBean.
     */
    @POST("card-activity/home/getBinFenCardActivity")
    fun getBinFenCardActivity(): LiveData<BaseResult<CashBackActivityBean>>

    //每日登录
    @POST("card-activity/signInRecords/dailySignIn")
    fun dailySignIn(@Body videoChannelPost: VideoChannelPost): LiveData<BaseResult<String>>

    //滚动通知
    @POST("card-user/inviteRewards/scrollNotice")
    fun getNotice(): LiveData<BaseResult<List<String>>>

    /**
     * Returns a List<PosterListBean> directly as the payload, with no page wrapper.
     */
    @POST("card-activity/activityGiveCard/posterList")
    fun getPosterList(): LiveData<BaseResult<List<PosterListBean>>>


    /**
     * Posts a ShareUrlPost and decodes into ShareUrlBean.
     */
    @POST("card-activity/activityGiveCard/shareUrl")
    fun getShareUrl(@Body shareUrlPost: ShareUrlPost): LiveData<BaseResult<ShareUrlBean>>

    /**
     * Posts a ClipBoardPost and decodes into ClipBoardDialogBean.
     */
    @POST("card-product/product/getProductByClipBoard")
    fun getShopByClipBoard(@Body  clipBoardPost: ClipBoardPost): LiveData<BaseResult<ClipBoardDialogBean>>

    /**
     * Returns a plain list of Strings from cardAccount/getScrollbarCommission.
     */
    @POST("card-user/cardAccount/getScrollbarCommission")
    fun getExNotification(): LiveData<BaseResult<List<String>>>

    /**
     * pinkageShopList is paged through PinkageShopPost, while getDiscountWeal below takes nothing.
     */
    @POST("card-activity/home/getDiscountPage")
    fun pinkageShopList(@Body pinkageShopPost: PinkageShopPost): LiveData<BaseResult<PinkageShopBean>>

    /**
     * Parameterless read that decodes into DiscountWeal.
     */
    @POST("card-activity/home/getDiscount")
    fun getDiscountWeal(): LiveData<BaseResult<DiscountWeal>>

    //生活省首页
    @POST("card-product/biyingniao/cities")
    fun getCityV170(@Body locationSelectPost: LocationSelectPost): LiveData<BaseResult<LocationSelectBean>>

    /**
     * Posts the same LocationSelectPost as getCityV170 but to citiesKeyword, and decodes into
     * LocationSelectSearchBean instead of LocationSelectBean.
     */
    @POST("card-product/biyingniao/citiesKeyword")
    fun getSearchCityV170(@Body locationSelectPost: LocationSelectPost): LiveData<BaseResult<LocationSelectSearchBean>>

    //生活省首页
    @POST("card-product/biyingniao/categories")
    fun getCategories(@Body discountCategoriesPost: DiscountCategoriesPost): LiveData<BaseResult<DiscountCategoriesBean>>

    //区域
    @POST("card-product/biyingniao/regions")
    fun getDiscountRegionList(@Body discountRegionsPost: DiscountRegionsPost): LiveData<BaseResult<DiscountRegionsBean>>

    /**
     * Posts to the deals path and decodes into DiscountShopDetailBean.
     */
    @POST("card-product/biyingniao/deals")
    fun getDiscountShopDetail(@Body discountShopDetailPost: DiscountShopDetailPost): LiveData<BaseResult<DiscountShopDetailBean>>

    //浏览送gold
    @POST("card-activity/activityMoneyConfig/getBrowseSharing")
    fun getBrowseSharing(): LiveData<BaseResult<BrowseShareBean>>

    /**
     * getExBrowse reads a count and addExBrowseCount below posts with no body; only the path
     * separates reading from incrementing.
     */
    @POST("card-activity/activityMoneyConfig/getExBrowse")
    fun getExBrowse(): LiveData<BaseResult<ExBrowseCount>>

    /**
     * The reply payload is typed Any, so only BaseResult's own fields are usable.
     */
    @POST("card-activity/activityMoneyConfig/addExBrowseCount")
    fun addExBrowseCount(): LiveData<BaseResult<Any>>

    /**
     * Posts a CardPost to cardUser/actCard and decodes into ActivationCard.
     */
    @POST("card-user/cardUser/actCard")
    fun actCard(@Body cardPost: CardPost): LiveData<BaseResult<ActivationCard>>

    //餐馆列表
    @POST("card-product/biyingniao/shops")
    fun getDiscountShopsList(@Body discountShopsV170Post: DiscountShopsV170Post): LiveData<BaseResult<DiscountShopsV170Bean>>

    /**
     * Has no body and decodes into DiscountFiltrateBean.
     */
    @POST("card-product/biyingniao/getPriceInterval")
    fun getPriceInterval(): LiveData<BaseResult<DiscountFiltrateBean>>
}
