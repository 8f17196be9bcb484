/*
 * Part of the backend stand-in (see Backend): the web pages the app opens in its WebViews, each a
 * plain HTML page with its title and path.
 */
package backend;

class Pages {

    static void install(Backend b) {
        String[][] pages = {
                {"frontGoods/jfGoodsList.html", "积分商城"},
                {"frontGoods/frontGoodsList.html", "我要赚钱"},
                {"main/selfTest.html", "自测"},
                {"main/toActivity.html", "分享给新客户"},
                {"jsp/addCustomer.jsp", "添加客户"},
                {"main/customerShow.html", "客户详情"},
                {"jsp/goRegister.jsp", "注册"},
                {"main/queryRecentVersions.html", "版本记录"},
                {"jsp/ServiceAgree.jsp", "开放平台服务合作协议"},
                {"jsp/PrivacyPolicy.jsp", "隐私政策"},
                {"headline/showHeadlineById.html", "头条详情"},
                {"study/showStudyById.html", "学习详情"},
                {"study/showShareById.html", "分享详情"},
                {"train/obtainCatalogue.html", "培训目录"},
                {"study/addShareAgo.html", "发布分享"},
                {"screen/manage/lookCustomerScreen.html", "报登客户"},
        };
        for (final String[] page : pages) {
            b.route(page[0], call -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1]
                    + "</title></head><body><h1>" + page[1] + "</h1><p>/" + page[0] + "</p></body></html>");
        }
    }
}
