/*
 * Binds each shared study item to one list row and wires that row's operation button. A row shows
 * the title, then either one video cover or up to three pictures taken from the item's
 * semicolon-joined image string, and then a label that joins the learner count with the price
 * state. The type string fixed at construction chooses the button action. "1" or "2" confirms and
 * posts a report, "3" confirms and posts a delete, and any other value attaches a listener that
 * does nothing. Both requests put the token saved under "tokens" into the URL. After a delete
 * response, the item is taken out of the adapter's list and the list is redrawn.
 */
package com.example.dudumall.adapter.practicestudy;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.Arrays;
import java.util.List;

public class PracticeStudysharingHallAdapter extends BaseQuickAdapter<PracticeStudyBean.ListBean, BaseViewHolder>{
    /**
     * Chooses what the operation button does. It is compared with equals on every click, so a null
     * type throws as soon as the button is tapped.
     */
    private String mType;

    /**
     * The given list becomes the adapter's backing list, and every row inflates the same item
     * layout.
     */
    public PracticeStudysharingHallAdapter(List data,String type) {
        super(R.layout.practicestudysharinghall_item,data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PracticeStudyBean.ListBean item) {
        // Held final so the delete callback can remove the item from the same list that getData
        // returns, even though the callback runs long after this bind.
        final List<PracticeStudyBean.ListBean> data = getData();
        TextView title = helper.getView(R.id.title);
        ImageView image_one = helper.getView(R.id.image_one);
        LinearLayout image_Layout = helper.getView(R.id.image_Layout);
        ImageView image_1 = helper.getView(R.id.image_1);
        ImageView image_2 = helper.getView(R.id.image_2);
        ImageView image_3 = helper.getView(R.id.image_3);
        RelativeLayout image_one_Layout = helper.getView(R.id.image_one_Layout);
        ImageView practice_study_type = helper.getView(R.id.practice_study_type);
        TextView practice_study_num = helper.getView(R.id.practice_study_num);
        ImageView operation = helper.getView(R.id.operation);
        title.setText(item.getTitle());
        // A null or empty image string hides both image areas. In that case the type icon is not
        // set here.
        if (item.getImage1() != null && !item.getImage1().isEmpty()) {
            String image = item.getImage1();
            // String.split drops trailing empty entries, so "a.jpg;b.jpg;" gives 2 entries and
            // fills two picture slots.
            List<String> imagelist = Arrays.asList(image.split(";"));
            // The video flag must be exactly the string "true". Only the first entry is loaded, as
            // the cover.
            if (item.getVideo() != null && item.getVideo().equals("true")) {//视频
                image_one_Layout.setVisibility(View.VISIBLE);
                image_Layout.setVisibility(View.GONE);
                Glide.with(mContext).load(imagelist.get(0)).into(image_one);
                practice_study_type.setImageResource(R.mipmap.practice_study_type_vedio);
            } else {//图片
                image_one_Layout.setVisibility(View.GONE);
                image_Layout.setVisibility(View.VISIBLE);
                // Slots this item leaves empty keep no picture of the item a recycled row showed before.
                Glide.clear(image_1);
                Glide.clear(image_2);
                Glide.clear(image_3);
                // Lists of four or more entries match none of the branches below, so all three
                // slots stay cleared.
                if (imagelist.size() == 1) {
                    Glide.with(mContext).load(imagelist.get(0)).into(image_1);
                } else if (imagelist.size() == 2) {
                    Glide.with(mContext).load(imagelist.get(0)).into(image_1);
                    Glide.with(mContext).load(imagelist.get(1)).into(image_2);
                } else if (imagelist.size() == 3) {
                    Glide.with(mContext).load(imagelist.get(0)).into(image_1);
                    Glide.with(mContext).load(imagelist.get(1)).into(image_2);
                    Glide.with(mContext).load(imagelist.get(2)).into(image_3);
                }
                practice_study_type.setImageResource(R.mipmap.practice_study_type_marketing);
            }
        }else {
            image_one_Layout.setVisibility(View.GONE);
            image_Layout.setVisibility(View.GONE);
        }
        // A price of 0 shows "免费". A positive price with flag "1" shows "已购买". A positive price
        // with flag "0" shows the points price, so 30 clicks and price 50 give "30 人已学习 50积分". Any
        // other combination leaves the earlier text in place, and a positive price needs a
        // non-null flag.
        int price = item.getPrice();
        String flag = item.getFlag();
        if (price==0){
            practice_study_num.setText(item.getClickNum() + " 人已学习 " + "免费");
        }else if (price>0&&flag.equals("1")){
            practice_study_num.setText(item.getClickNum() + " 人已学习 " + "已购买");
        }else if (price>0&&flag.equals("0")){
            practice_study_num.setText(item.getClickNum() + " 人已学习 " + price+"积分");
        }
        // A new listener is set on every bind, so a recycled row always acts on the item it
        // currently shows.
        operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType.equals("1")||mType.equals("2")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示").setMessage("您确定举报吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The token is read at click time and placed straight after
                                    // the base URL, with the item id added as "&id=".
                                    String tokens = SharedStorage.sharedRead(mContext, "tokens");
                                    String path = Connector.my_complainShareById_URL + tokens+"&id="+item.getId();
                                    // The log masks the token as "***" and keeps the base URL and
                                    // the id.
                                    Log.e("gu", "path:::" + Connector.my_complainShareById_URL + "***&id=" + item.getId());

                                    Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
                                    // Whatever response arrives, the server's message is shown as
                                    // a toast. Its status is not checked.
                                    RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                                        @Override
                                        public void onNext(Response<BaseBean> entityResponse) {
                                            BaseBean baseBean = entityResponse.get();
                                            ToastUtils.show(mContext,baseBean.getMessage());

                                        }

                                    });
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    // The report dialog only closes through its buttons or the default dialog
                    // cancel behaviour.
                    builder.create().show();
                }else if (mType.equals("3")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示").setMessage("您确定删除吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String tokens = SharedStorage.sharedRead(mContext, "tokens");
                                    String path = Connector.my_delShareById_URL + tokens+"&id="+item.getId();
                                    Log.e("gu", "path:::" + Connector.my_delShareById_URL + "***&id=" + item.getId());

                                    Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
                                    RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                                        @Override
                                        public void onNext(Response<BaseBean> entityResponse) {
                                            BaseBean baseBean = entityResponse.get();
                                            ToastUtils.show(mContext,baseBean.getMessage());
                                            // The item is removed by equals from the backing list,
                                            // and then the whole list is redrawn rather than only
                                            // that row.
                                            data.remove(item);
                                            PracticeStudysharingHallAdapter.this.notifyDataSetChanged();
                                        }

                                    });
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }
}
