/*
 * Collects every backend address the app calls as public static strings, each built once when the
 * class is initialised. Three base URLs and two standalone URLs go through host(), which can send
 * them all to one server named by the dudumall.server property; every other field appends a path
 * to one of those bases. Java runs these static initialisers in the order they are written, so
 * SERVER has to stay above the bases and each base above the fields that concatenate it, or those
 * fields would read null. Most paths end in '?', '=' or 'tk=', so callers append query text
 * directly, as AccountInfoActivity does with a token followed by '&id='.
 */
package com.example.dudumall.net;

/**
 * Holds only static members. Most fields are not final, though a handful are. Each derived URL is
 * concatenated once at class load, so reassigning a base later does not change the fields already
 * built from it.
 */
public class Connector {

	/**
	 * Scheme and host of the backend, from the system property dudumall.server (for example
	 * "http://127.0.0.1:8080"). Unset, every URL keeps the host written below.
	 */
	private static final String SERVER = System.getProperty("dudumall.server");

	/**
	 * Puts the host from dudumall.server in place of an absolute URL's own scheme and host.
	 */
	public static String host(String url) {
		return SERVER == null ? url : url.replaceFirst("^https?://[^/]+", SERVER);
	}

	/**
	 * Base for the aioa/app endpoints such as USERINFO, UPUSERINFO, IMLIST and GETUSERNAME;
	 * myGrouping also sits under it but adds an 'interface/' segment.
	 */
	public static String baseurl_aioa_app = host("https://oa.shopsite.example/aioa/app/");

	/**
	 * Base for the account endpoints LOGIN, SETTOKN, REGISTER, REGISTERS, GETCODE and FINDPW, plus
	 * myProfessional.
	 */
	public static String baseurl_small = host("https://oa.shopsite.example/small/");

	/**
	 * Root base that most endpoints extend, including every 'interface/' shop, wallet and study
	 * path. APKLOADURL and my_attainVersionInfo_URL skip the bases and call host() on their own.
	 * With the property set, they also move to SERVER, even though my_attainVersionInfo_URL is
	 * written with a different host.
	 */
	public static String baseurl = host("https://oa.shopsite.example/");

	//登录
	public static String LOGIN = baseurl_small + "login.html?";
	/**
	 * Shares LOGIN's base and its '?' ending, so the caller supplies the whole query string.
	 */
	public static String SETTOKN = baseurl_small + "callbackPuthToken.html?";

	//注册
	public static String REGISTER = baseurl_small + "goRegister.html?";

	//注册精英
	public static String REGISTERS = baseurl_small + "goRegisterms.html?";

	//获取验证码
	public static String GETCODE = baseurl_small + "applyVerificationCode.html?account=";

	//修改密码
	public static String FINDPW = baseurl_small + "changePassword.html?";

	//环信
	public static String IMLIST = baseurl_aioa_app + "frameworks.html?type=1&";

	//获取用户信息
	public static String USERINFO = baseurl_aioa_app + "queryPersonageInfo.html?tk=";

	//注册页面
	public static String ZCODE = baseurl + "jsp/goRegister.jsp?code=";

	//修改用户信息
	public static String UPUSERINFO = baseurl_aioa_app + "editUserInfo.html?tk=";

	/**
	 * Ends in 'tk=', so the token string is appended straight after it, and any further parameter
	 * needs its own leading '&'.
	 */
	public static String CLEARUSER = baseurl + "app/clearUser.html?tk=";

	//获取APP当前版本号
	public static String GETVERSION = baseurl + "main/queryRecentVersions.html?type=0";

	//根据id查询用户
	public static String GETUSERNAME = baseurl_aioa_app + "queryPersonageInfo.html?id=";

	//APK下载地址
	public static String APKLOADURL = host("https://oa.shopsite.example/imageService/app/dudumall.apk");

	// 分享完成
	public static String sharedComplete = baseurl + "share/successKnowledge.html?";

	//积分商城(我的 --> 积分商城)
	public static String my_points_mall_URL = baseurl + "frontGoods/jfGoodsList.html?";

	//主页面（我的 --> 自检自测）
	public static String my_self_testing_URL = baseurl + "main/selfTest.html?";

	//我的银行卡
	public static String my_BankCard_URL = baseurl + "interface/myBankCard?";

	//添加银行卡
	public static String my_appendBankCard_URL = baseurl + "interface/appendBankCard?";

	//创客电子账户详情
	public static String my_interfacehome_URL = baseurl + "interface/home?";

	//	设置取现密码
	public static String my_paymentPassword_URL = baseurl + "interface/paymentPassword?";

	//	获取验证码
	public static String my_verificationCode_URL = baseurl + "interface/verificationCode?";

	//	取现申请
	public static String my_destoonfinancecash_URL = baseurl + "interface/destoon_finance_cash?";

	//	我的积分页
	public static String my_toMyIntegral_URL = baseurl + "interface/toMyIntegral?";

	//	我的积分转余额
	public static String my_integralToWallet_URL = baseurl + "interface/integralToWallet?";

	//	我推荐的人
	public static String my_customerList_URL = baseurl + "interface/customerList?";

	//	申请提现
	public static String my_destooncash_URL = baseurl + "interface/destooncash?";

	//	提现记录
	public static String my_destoon_cashList_URL = baseurl + "interface/destoon_cashList?";

	//	提现详情
	public static String my_destoon_cashInfo_URL = baseurl + "interface/destoon_cashInfo?";

	//首页三个积分页面
	public static String my_frontGoodsList_URL = baseurl + "frontGoods/frontGoodsList.html?";

	//分享云--广告页面-立即购买和i分享
	public static String my_shareCloud_URL = baseurl + "main/toActivity.html?";

	//添加客户料
	public static String my_addcustomer_URL = baseurl + "jsp/addCustomer.jsp?";

	//查看客户料
	public static String customer_center_URL = baseurl + "screen/manage/lookCustomerScreen.html?";

	//搜索客户料
	public static String my_showcustomer_URL = baseurl + "main/customerShow.html?name=";

	//广材的登录
	public static String my_getUsers_URL = baseurl_aioa_app + "getUsers.html?";

	//	解绑银行卡
	public static String my_unlinkCard_URL = baseurl + "interface/unlinkCard?";

	//	版本更新
	public static String my_attainVersionInfo_URL = host("https://image.shopsite.example/cia/app/attainVersionInfo.html?");

	//积分商城(我的 --> 赚钱商城)  轮播、类别
	public static String my_MakeMoneyShopTypeLunBo_URL = baseurl + "interface/goodsTypeList?";

	//积分商城(我的 --> 赚钱商城) 推荐 热销
	public static String my_TuiJianAndReXiao_URL = baseurl + "interface/hotGoodsListByType?";

	//积分商城(我的 --> 赚钱商城) 类别商品
	public static String my_LEIBIE_URL = baseurl + "interface/typeGoodsList?";

	//积分商城(我的 --> 赚钱商城) 商品详情
	public static String my_GOODS_DETAILS_URL = baseurl + "interface/goodsDetails?";

	//积分商城(我的 -->添加商品收藏)
	public static String my_COLLECT_URL = baseurl + "interface/goodsCollectAdd?";

	//积分商城(我的 -->取消商品收藏)
	public static String my_UNCOLLECT_URL = baseurl + "interface/goodsCollectByGoodsIdEsc?";

	//积分商城(我的 -->添加商品购物车)
	public static String my_ADDSHOPCART_URL = baseurl + "interface/shopCartToAddGoods?";

	// interface/shoppingCart  //购物车信息
	public static String my_SHOPPINGCARR_URL = baseurl + "interface/shoppingCart?";

	//  interface/orderConfirm  //订单确认
	public static String my_ORDERCONFIRM_URL = baseurl + "interface/orderConfirm?";

	//	  interface/shoppingCartEdit
	public static String my_EDITORSHOPPINGCART_URL = baseurl + "interface/shoppingCartEdit?";

	//	    interface/userAddressDetail   //默认地址
	public static String my_USERUSERADDRESS_URL = baseurl + "interface/userAddressDetail?";

	//	userAddressUpdate   //修改地址
	public static String my_userAddressUpdate_URL = baseurl + "interface/userAddressUpdate?";

	//	userAddressCode   //地址列表
	public static String my_GETADDRESSLIEBIAO_URL = baseurl + "interface/userAddressCode?";

	//删除地址列表
	//userAddressDel
	public static String my_ADDADDRESSDELETE_URL = baseurl + "interface/userAddressDel?";

	//创建订单
	public static String my_TRADECREATE_URL = baseurl + "interface/tradeCreate?";

	//  interface/alipayTrade
	public static String my_ALIPAYTRADE_URL = baseurl + "interface/alipayTrade?";

	//	    interface/myOrders   //我的订单信息
	public static String my_MYMYORDER_URL = baseurl + "interface/myOrders?";

	//	  interface/myOrdersDispose   //订单操作
	public static String my_CACANCELORDER_URL = baseurl + "interface/myOrdersDispose?";

	//	  interface/goodsCollect        //我的收藏
	public static String my_MYCOLLECTION_URL = baseurl + "interface/goodsCollect?";

	//	  interface/feedback          //我的意见反馈
	public static String my_MYFEEDBACK_RL = baseurl + "interface/feedback?";

	//	     interface/myPartner  //众创伙伴
	public static String my_myPartner_URL = baseurl + "interface/myPartner?";

	//	    interface/myPartnerTrade //众创流水
	public static String my_myPartnerTrade_URL = baseurl + "interface/myPartnerTrade?";

	//	interface/myInviteLink //我的营销链接
	public static String my_myPartnerLink_URL = baseurl + "interface/myInviteLink?";

	//	interface/noticeIndex  //我的公告
	public static String my_MyNotice_URL = baseurl + "interface/noticeIndex?";

	//	interface/noticeDetail  //公告详情
	public static String my_MyNoticeDetail_URL = baseurl + "interface/noticeDetail?";

	//	interface/messageListIndex  //我的消息
	public static String my_messageList_URL = baseurl + "interface/messageListIndex?";

	//interface/noticeIsShow   //是否有公告
	public static String my_noticeIsShow_URL = baseurl + "interface/noticeIsShow?";

	//interface/messageNum   //是否有信息
	public static String my_messageNum_URL = baseurl + "interface/messageNum?";

	// --------------------- 经营头条 --------------------------------

	//interface/headline/headlineAndAdList // --------------------- 经营头条列表

	public static String my_oahomeheadlines_URL = baseurl + "interface/headline/headlineAndAdList?";

	//interface/headline/myShare // --------------------- 发布分享访问接口

	public static String my_oahomeheadlines_myShare_URL = baseurl + "interface/headline/myShare?";

	//interface/headline/knowknowledgeInfo // --------------------- 查看详情接口

	public static String my_oahomeheadlines_knowknowledgeInfo_URL = baseurl + "interface/headline/knowknowledgeInfo?";

	//----------------------------练习学习-------------------------

	//interface/study/obtainStudy  //------获取练习学习首页面

	public static String my_practicestudy_URL = baseurl + "interface/study/obtainStudy?";

	// ----------------------------学习详情-------------------------

	public static final String OANewPracticeStudy_showStudyById_URL = baseurl + "study/showStudyById.html?id=";

	//interface/study/escObtainStudy 退出模块接口

	public static String escObtainStudy_URL = baseurl + "interface/study/escObtainStudy?";

	//interface/study/obtainColloct //practice  //查看我的收藏

	public static final String PracticeStudyMycollection_URL = baseurl + "interface/study/obtainColloct?";

	//interface/study/obtainAllShare //获取分享大厅

	public static String sharingHall_obtainAllShare_URL = baseurl + "interface/study/obtainAllShare?";

	//study/showShareById.html?id=  //分享大厅详情
	public static final String OANewPracticeStudy_showShareById_URL = baseurl + "study/showShareById.html?id=";

	//interface/train/obtainTrack  //分享足迹

	public static final String PracticeStudysharingFootprint_URL = baseurl + "interface/train/obtainTrack?";

	/**
	 * One of the few final fields here, so it cannot be reassigned. It ends in 'id=' and expects
	 * the id appended directly, like OANewPracticeStudy_showStudyById_URL.
	 */
	public static final String PracticeStudysharingFootprint_item_URL = baseurl + "train/obtainCatalogue.html?id=";

	//study/addShareAgo.html?tk=

	public static final String PracticeStudysharingHall_addShareAgo_URL = baseurl + "study/addShareAgo.html?tk=";

	//interface/study/complainShareById  // 分享大厅投诉
	public static String my_complainShareById_URL = baseurl + "interface/study/complainShareById?tk=";

	//interface/study/delShareById?tk=      // 分享大厅删除

	public static String my_delShareById_URL = baseurl + "interface/study/delShareById?tk=";

	//interface/study/buyStudy?tk=          // 立即购买
	public static String study_buyStudy_URL = baseurl + "interface/study/buyStudy?tk=";

	//interface/goodsMyShare?tk=
	public static String goodsMyShare = baseurl + "interface/goodsMyShare?tk=";

	//-----------------------------畅所欲言------------------------------------

	public static String myProfessional = baseurl_small + "professionAll?userId=";

	///interface/queryPersonById?id=
	public static String myGrouping = baseurl_aioa_app + "interface/queryPersonById?";

	//网上买房--所有楼盘列表
	public static String allEstates = baseurl + "screen/estates?";

	//我的申请列表
	public static String myApply = baseurl + "screen/myApply?";

	//新增申请页面
	public static String addApply = baseurl + "screen/addApply?";

	//申请本楼盘的人
	public static String applyCustomers = baseurl + "screen/applyCustomers?";

	//添加备注
	public static String addRemark = baseurl + "screen/addRemark?";

	//查看备注
	public static String seeRemark = baseurl + "screen/remark?";

	//删除备注
	public static String delRemark = baseurl + "screen/delRemark?";

	//查看楼盘
	public static String lookEstate = baseurl + "screen/lookEstate?";


}
