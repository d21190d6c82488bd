/*
 * Holds compile-time string constants in a companion object: app IDs and ad-slot IDs for two ad
 * networks, and the addresses of web pages. As const vals they are inlined where they are read, so
 * changing a value requires recompiling the code that uses it. No state is kept and no call order
 * is needed.
 */
package com.pelnolin.bingfen.api

class Contans {
    /**
     * The companion object lets callers read each value as Contans.name without creating an
     * instance.
     */
    companion object {
    //穿山甲（头条-CSJ）站位
    const val csj_appid = "YOUR_CSJ_APP_ID"
    //穿山甲-开屏广告ID
    const val csj_splash_ad_id = "YOUR_CSJ_SPLASH_AD_ID"

    //穿山甲-激励广告ID
    const val csj_reward_ad_id = "YOUR_CSJ_REWARD_AD_ID"

    //穿山甲-测试激励广告ID
    const val csj_test_reward_ad_id = "YOUR_CSJ_TEST_REWARD_AD_ID"

    //穿山甲-全屏广告ID
    const val csj_full_screen_ad_id = "YOUR_CSJ_FULL_SCREEN_AD_ID"

    const val csj_background_ad_id = "YOUR_CSJ_BACKGROUND_AD_ID"



    //优量汇（广点通-GDT）占位
    const val ylh_appid = "YOUR_YLH_APP_ID"
    //广点通-开屏广告ID
    const val ylh_splash_ad_id = "YOUR_YLH_SPLASH_AD_ID"

    //广点通-激励广告ID
    const val ylh_reward_ad_id = "YOUR_YLH_REWARD_AD_ID"

    //广点通-测试激励广告ID
    const val ylh_test_reward_ad_id = "YOUR_YLH_TEST_REWARD_AD_ID"

    //广点通-banner广告ID
    const val ylh_banner_ad_id = "YOUR_YLH_BANNER_AD_ID"


    /**
     * These are page addresses on one host; those without a trailing '?' are complete as written.
     */
    const val zhoubianDetails = "https://webapp.example/zhoubianDetails"
    const val shearRule = "https://webapp.example/sharemoneyrule"
    /**
     * These order-list addresses, like dbSuccessShear below, end with '?' so a query string can be
     * appended directly without adding a separator.
     */
    const val orderDHQ = "https://webapp.example/couponOrderList?" //兑换券
    const val orderLB = "https://webapp.example/giftbagOrderList?"
    const val orderFX = "https://webapp.example/cashbackOrderList?"
    const val orderLIST = "https://webapp.example/mallOrderList?" //商城订单
    const val orderCZ = "https://webapp.example/virtualOrderList?" //充值订单
    const val dbSuccessShear = "https://webapp.example/zeroindianainfo?"
    const val strategy = "https://webapp.example/strategy"
    const val messagePush = "https://webapp.example/messagePush"
    const val walkMoney = "https://webapp.example/walkMakeMoney"
    const val newInvition = "https://webapp.example/newInvition"
    const val newLuckdraw = "https://webapp.example/newLuckdraw"
    const val activeVip = "https://webapp.example/innerActivationFill"
    const val IncomeRecord = "https://webapp.example/incomeRecords"
    const val queryOrder = "https://webapp.example/getCode"

    const val propertyPrivacyUrl = "https://webapp.example/handlerules"

    const val harmfulPrivacyUrl = "https://webapp.example/preventivehandle"//有害信息处理规则

    const val falsePrivacyUrl = "https://webapp.example/falsetrading"//反欺骗规则

    const val userPrivacyUrl = "https://webapp.example/userPrivacy"//隐私政策

    const val userAgreementUrl = "https://webapp.example/useragreement"//用户协议

    /**
     * withdrawRule and withDrawalRule point to different paths, withdrawRules and withDrawalRule,
     * so choosing the wrong constant opens a different page.
     */
    const val withdrawRule = "https://webapp.example/withdrawRules"

    const val withDrawalRule = "https://webapp.example/withDrawalRule"

    /**
     * handleCard, handleCard2 and handleCard3 point to three distinct privilege paths; the number
     * in the name is not part of the URL.
     */
    const val handleCard2 = "https://webapp.example/bfVirtualPrivilege"


    const val handleCard3 = "https://webapp.example/sharebfprivilege"

    const val handleCard = "https://webapp.example/bfprivilege"
    }
}
