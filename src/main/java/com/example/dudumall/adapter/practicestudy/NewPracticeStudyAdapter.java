/*
 * Binds each quick-study entry to a row and lets the user collect or uncollect it from the row. A
 * video entry shows only its first image with a video badge. Other entries fill up to three small
 * image slots with a marketing badge. The caption combines the click count with free, bought or
 * price-in-points status. Tapping the collection icon sends a POST request built from the saved
 * token. On response, the item is removed from the list (on the my-collection screen) or its
 * collect flag is flipped, then all rows are rebound.
 */
package com.example.dudumall.adapter.practicestudy;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.practicestudy.PracticeStudyBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.Arrays;
import java.util.List;

public class NewPracticeStudyAdapter extends BaseQuickAdapter<PracticeStudyBean.ListBean,BaseViewHolder> {

    /**
     * Empty by default. Only the value "mycollection" changes behaviour, by making an uncollect
     * remove the row instead of flipping its flag.
     */
    private String mType = "";

    public NewPracticeStudyAdapter(List data) {
        super(R.layout.newpracticestudy_item, data);
    }

    public NewPracticeStudyAdapter(List data, String type) {
        super(R.layout.newpracticestudy_item, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeStudyBean.ListBean item) {

        TextView title = helper.getView(R.id.title);
        ImageView image_one = helper.getView(R.id.image_one);
        LinearLayout image_Layout = helper.getView(R.id.image_Layout);
        ImageView image_1 = helper.getView(R.id.image_1);
        ImageView image_2 = helper.getView(R.id.image_2);
        ImageView image_3 = helper.getView(R.id.image_3);
        RelativeLayout image_one_Layout = helper.getView(R.id.image_one_Layout);
        ImageView practice_study_type = helper.getView(R.id.practice_study_type);
        TextView practice_study_num = helper.getView(R.id.practice_study_num);
        TextView practice_collection_text = helper.getView(R.id.practice_collection_text);
        ImageView practice_collection_image = helper.getView(R.id.practice_collection_image);

        title.setText(item.getTitle());

        String image = item.getImage();
        List<String> imagelist = Arrays.asList(image.split(";"));
        // Only the exact string "true" counts as video. A null video field falls to the
        // image-strip branch.
        if(item.getVideo() != null && item.getVideo().equals("true") ){
            image_one_Layout.setVisibility(View.VISIBLE);
            image_Layout.setVisibility(View.GONE);
            Glide.with(mContext).load(imagelist.get(0)).into(image_one);
            practice_study_type.setImageResource(R.mipmap.practice_study_type_vedio);
        }else{
            image_one_Layout.setVisibility(View.GONE);
            image_Layout.setVisibility(View.VISIBLE);
            // Slots this item leaves empty keep no picture of the item a recycled row showed before.
            Glide.clear(image_1);
            Glide.clear(image_2);
            Glide.clear(image_3);
            // The slots were cleared above, so one URL fills only image_1 and leaves image_2 and
            // image_3 empty. Four or more URLs load nothing.
            if (imagelist.size() ==1){
                Glide.with(mContext).load(imagelist.get(0)).into(image_1);
            }else if (imagelist.size() ==2){
                Glide.with(mContext).load(imagelist.get(0)).into(image_1);
                Glide.with(mContext).load(imagelist.get(1)).into(image_2);
            }else if (imagelist.size() ==3){
                Glide.with(mContext).load(imagelist.get(0)).into(image_1);
                Glide.with(mContext).load(imagelist.get(1)).into(image_2);
                Glide.with(mContext).load(imagelist.get(2)).into(image_3);
            }
            practice_study_type.setImageResource(R.mipmap.practice_study_type_marketing);

        }

        int price = item.getPrice();
        String flag = item.getFlag();
        // For example, 30 clicks with price 0 reads "30 人已学习  免费". Price 8 with flag "0" reads "30
        // 人已学习  8积分", and with flag "1" it reads "已购买". A non-zero price needs a non-null flag.
        if(price == 0){
            practice_study_num.setText(item.getClickNum()+" 人已学习  免费");
        }else  if(price > 0 && flag.equals("1")){
            practice_study_num.setText(item.getClickNum()+" 人已学习  已购买");
        }else  if(price > 0 && flag.equals("0")){
            practice_study_num.setText(item.getClickNum()+" 人已学习  "+price+"积分");
        }

        String collect = item.getCollect();
        // A collect value other than "1" or "0" sets neither the text nor the icon, so both keep
        // the recycled row's state.
        if(collect.equals("1")){
            practice_collection_text.setText("已收藏");
            practice_collection_image.setImageResource(R.mipmap.practice_collection_yes);
        }else if(collect.equals("0")){
            practice_collection_text.setText("收藏");
            practice_collection_image.setImageResource(R.mipmap.practice_collection_no);
        }

        practice_collection_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = item.getId();
                // The flag is read when the tap happens, not when the row was bound, so it
                // reflects any earlier flip of the same item.
                String collect = item.getCollect();
                String  tokens = SharedStorage.sharedRead(mContext,"tokens");
                String path = "";
                // A collected item ("1") gets type=1 appended to request the uncollect. An
                // uncollected item ("0") omits it.
                if(collect.equals("1")){
                    path = Connector.escObtainStudy_URL+"tk="+tokens+"&id="+id+"&type=1";
                }else if(collect.equals("0")){
                    path = Connector.escObtainStudy_URL+"tk="+tokens+"&id="+id;
                }
                Log.e("gu","path:::"+Connector.escObtainStudy_URL+"id="+id);

                Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST,
                        BaseBean.class);
                // The response arrives later. The branch below uses the collect value captured at
                // tap time to decide what changed.
                RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                    @Override
                    public void onNext(Response<BaseBean> entityResponse) {
                        //速成学习--我的收藏页面取消收藏
                        if(collect.equals("1")){
                            // On the my-collection screen the item is removed from the adapter's
                            // own data list. On other screens it stays and just shows as
                            // uncollected.
                            if (mType.equals("mycollection")) {
                                List<PracticeStudyBean.ListBean> data = getData();
                                data.remove(item);
                            } else {
                                item.setCollect("0");
                            }
                        } else if(collect.equals("0")){
                            item.setCollect("1");
                        }
                        // Rebinds all rows, so the removed row disappears or the text and icon
                        // switch to the new collect flag.
                        notifyDataSetChanged();
                    }

                });

            }
        });

    }
}
