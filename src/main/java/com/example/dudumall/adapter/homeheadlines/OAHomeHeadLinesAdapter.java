/*
 * Binds each headline row to its view, where a row can carry an optional advert beneath it.
 * convert fills in the points captions, the title and time, and the headline pictures, then the
 * advert block. For both headline and advert, the semicolon-separated image string is split. One
 * URL goes into a single large view, and two or three go into a row of small views. Because rows
 * are recycled, every branch sets visibility explicitly, so a row does not keep the layout of the
 * item it showed before.
 */
package com.example.dudumall.adapter.homeheadlines;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.homeheadlines.OaHomeHeadLinesBean;

import java.util.Arrays;
import java.util.List;

/**
 * 首页头条
 */

public class OAHomeHeadLinesAdapter extends BaseQuickAdapter<OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean,BaseViewHolder> {

    /**
     * The list is passed to BaseQuickAdapter as-is, and every row inflates the same
     * oahomeheadlineslist layout.
     */
    public OAHomeHeadLinesAdapter(List data) {
        super(R.layout.oahomeheadlineslist,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean item) {

        TextView firstIntegral = helper.getView(R.id.firstIntegral);
        TextView integral = helper.getView(R.id.integral);
        int firstIntegral_int = item.getFirstIntegral();
        int integral_int = item.getIntegral();
        // A first-share bonus of 0 hides the caption with GONE, so it takes no space. Any other
        // value, for example 5, shows "首次分享得5积分" underlined.
        if(firstIntegral_int!=0){
            firstIntegral.setVisibility(View.VISIBLE);
            firstIntegral.setText("首次分享得"+firstIntegral_int+"积分");
            firstIntegral.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }else {
            firstIntegral.setVisibility(View.GONE);
        }
        if(integral_int != 0){
            integral.setVisibility(View.VISIBLE);
            integral.setText("分享的文章，点击一次获取"+integral_int+"积分");
        }else {
            // INVISIBLE, unlike GONE above, keeps the per-click caption's space in the layout even
            // when the item gives no points.
            integral.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.createTime,item.getCreateTime());
        ImageView image_one = helper.getView(R.id.image_one);
        LinearLayout image_Layout = helper.getView(R.id.image_Layout);
        ImageView image_1 = helper.getView(R.id.image_1);
        ImageView image_2 = helper.getView(R.id.image_2);
        ImageView image_3 = helper.getView(R.id.image_3);

        String img = item.getImg();
        // getImg must not be null here. String.split drops trailing empty parts, so "a.jpg;b.jpg;"
        // gives two URLs, just like "a.jpg;b.jpg".
        String[] split = img.split(";");
        List<String> imgeslist = Arrays.asList(split);
        // One URL uses the large single view and hides the three-image strip. Two or three URLs do
        // the reverse. Four or more match no branch, so the views keep whatever state and pictures
        // the recycled row already had.
        if (imgeslist.size() ==1){
            image_one.setVisibility(View.VISIBLE);
            image_Layout.setVisibility(View.GONE);
            Glide.with(mContext).load(imgeslist.get(0)).into(image_one);
        }else if (imgeslist.size() ==2){
            image_one.setVisibility(View.GONE);
            image_Layout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgeslist.get(0)).into(image_1);
            Glide.with(mContext).load(imgeslist.get(1)).into(image_2);
            // a recycled row keeps no third picture of the item it showed before
            Glide.clear(image_3);
        }else if (imgeslist.size() ==3){
            image_one.setVisibility(View.GONE);
            image_Layout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgeslist.get(0)).into(image_1);
            Glide.with(mContext).load(imgeslist.get(1)).into(image_2);
            Glide.with(mContext).load(imgeslist.get(2)).into(image_3);
        }
        ImageView ad_image_one = helper.getView(R.id.ad_image_one);
        LinearLayout ad_Layout = helper.getView(R.id.ad_Layout);
        LinearLayout ad_image_Layout = helper.getView(R.id.ad_image_Layout);
        ImageView ad_image_1 = helper.getView(R.id.ad_image_1);
        ImageView ad_image_2 = helper.getView(R.id.ad_image_2);
        ImageView ad_image_3 = helper.getView(R.id.ad_image_3);
        // A headline without an advert hides the whole advert block. Otherwise the block is shown
        // and filled from the advert's own title, time and cover images.
        if(item.getAd() != null){
            ad_Layout.setVisibility(View.VISIBLE);

            OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean.AdBeanX ad = item.getAd();
            helper.setText(R.id.ad_title,ad.getTitle())
                    .setText(R.id.ad_createTime,ad.getCreateTime());

            String CoverImg = ad.getCoverImg();
            // Cover images use the same semicolon format and the same one, two or three branching
            // as the headline pictures above, but with the ad_ views.
            List<String> CoverImglist = Arrays.asList(CoverImg.split(";"));

            if(CoverImglist.size() == 1){
                ad_image_one.setVisibility(View.VISIBLE);
                ad_image_Layout.setVisibility(View.GONE);
                Glide.with(mContext).load(CoverImglist.get(0)).into(ad_image_one);
            }else if(CoverImglist.size() == 2){
                ad_image_one.setVisibility(View.GONE);
                ad_image_Layout.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(CoverImglist.get(0)).into(ad_image_1);
                Glide.with(mContext).load(CoverImglist.get(1)).into(ad_image_2);
                Glide.clear(ad_image_3);
            }else if(CoverImglist.size() == 3){
                ad_image_one.setVisibility(View.GONE);
                ad_image_Layout.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(CoverImglist.get(0)).into(ad_image_1);
                Glide.with(mContext).load(CoverImglist.get(1)).into(ad_image_2);
                Glide.with(mContext).load(CoverImglist.get(2)).into(ad_image_3);
            }

        }else{
            ad_Layout.setVisibility(View.GONE);
        }
    }
}
