/*
 * Holds process-wide mutable static state that screens read and write directly: charge and loading
 * flags, URL fragments, the logged-in user's profile values, discussion-group state and storage
 * key names. Nothing here is synchronized or persisted. Values live only in memory and go back to
 * these initial values when the process restarts.
 */
package com.example.dudumall.constans;

import java.util.ArrayList;
import java.util.List;

public class WorkerConstant {

    /**
     * 是否需要弹出自营商城规则协议
     */
    public static final String isNeedShowUserAuthorization = "isNeedShowUserAuthorization";
    /**
     * 判断买家是否收费
     */
    public static boolean ISCHARGE=false;
    /**
     *判断验证码
     */
    public static String get_code=null;
    /**
     *判断是否取消掉自制商城的加载
     */
    public static int STATE_LOADING=0;//正在加载
    public static int STATE_SUCESS=1;//正在加载完成
    public static int STATE_ERROR=2;//加载失败
    /**
     *首页自制商城地址
     */
    public static String NO_HOME_LODING = "oa.shop.example/main/home";
    public static String NO_HOME1_LODING="/main/home.html";
    /**
     *首页知行即略地址
     */
    public static String NO_ZXJL_LODING ="commonOperate/selectType";
    /**
     * The URL ends in an open query parameter, so a username is appended to it directly.
     */
    public static String ZXJL_LOGIN_CHECKACCOUNT= "http://www.shop.example/commonOperate/checkAccount.html?j_username=";//知行即略截取用户名
    /**
     *首页互联天堂地址
     */
    public static String HYTT_SHARED="knowledge/share.jsp";
    /**
     *首页返现有道地址
     */
    public static String FXYKH_SHARED="activity/shareActivity";
    /**
     *首页畅想未来地址
     */
    public static String WYZQ_SHARED="frontGoods/shareGoods";
    /**
     *用户信息属性值
     */
    public static String USER_SEX="m";
    /**
     * Null until something assigns them, so readers must handle null. USER_ID and USER_TYPE start
     * as empty strings instead.
     */
    public static String USER_ACCOUNT=null;
    public static String USER_INVATICODE=null;
    public static String USER_ID="";
    public static String USER_TYPE= "";
    public static  int USER_JF;
    /**
     * 融云的KEFU
     */
    public static String RONG_KEFU="YOUR_RONG_KEFU_ID";
    /**
     * 店铺申请类型的值 默认为1 入住
     */
    public static int UP_TYPE=1;
    public static String UP_NAMEHIN=null;
    public static String UP_PHONEHIN=null;

    /**
     * The status string that a successful server response must equal. UPSexDialog compares
     * response status against it.
     */
    public static String ISSUCCEED="100";

    //    判断是否为群主
    public static boolean ISMANAGER=false;
    //    讨论组Id
    public static String DISCUSSIONID;
    //    讨论组
    public static List<String> INFOLIST=new ArrayList<>();
    /**
     * Mutable lists that are shared across screens. Any code that adds to them also changes what
     * every other reader sees.
     */
    public static List<String> IDLIST=new ArrayList<>();
    public static String DISCUSSIONNAME=null;
    /**
     * While this is true, SetGroupNameDialog treats the group as new and shows no existing name as
     * a hint.
     */
    public static boolean ISCREATE=true;



    //共享缓存数据
    public static String username = "username";
    public static String paypassword = "paypassword";
    public static String mypaypassword="mypaypassword";
    public static String invitecode="invitecode";

}
