/*
 * Displays one estate's profile and lets the user copy its address or open it in a map app.
 * onCreate takes the estate id from the intent, and getData loads the profile from lookEstate.
 * When the profile arrives, the views are filled and its location string is geocoded, and the
 * answer is stored in lat and lng. object stays null until the profile loads, and the copy and
 * navigate handlers do nothing until it is set.
 */
package com.example.dudumall.ui.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.CommunityProfileBean;
import com.example.dudumall.bean.GetAddress;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.MapUtil;
import com.example.dudumall.utils.SelectMapDialog;
import com.example.dudumall.utils.ToastUtils;
import com.sobot.chat.utils.ToastUtil;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CommunityProfileActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_chanquan_type)
    TextView tvChanquanType;
    @BindView(R.id.tv_jianzhu_type)
    TextView tvJianzhuType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_daohang)
    TextView tvDaoHang;
    @BindView(R.id.tv_note)
    TextView tvNote;
    /**
     * Profile from the last successful load; null before that, which the click handlers check.
     */
    private CommunityProfileBean.ObjectBean object;
    private String id;
    /**
     * Coordinates from the geocoder; they start at 0.0 and are set only by getAddress's response.
     */
    private double lng;
    private double lat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_profile);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        // The query carries only estateId, with no token.
        String path = Connector.lookEstate+"estateId="+id;
        Log.e("666",path);
        Request<CommunityProfileBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, CommunityProfileBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<CommunityProfileBean>>() {
            @Override
            public void onNext(Response<CommunityProfileBean> entityResponse) {
                // The object is kept so that copy and navigate can reuse its location later.
                object = entityResponse.get().getObject();
                // 设置小区名字
                tvName.setText(object.getName());
                //设置交房时间
                tvTime.setText(object.getDeliveryTime());
                //设置住宅均价
                if(object.getPrice()==null||"".equals(object.getPrice())){
                    // A null or empty price shows "--"; the property-right and building types
                    // below follow the same rule, while name, delivery time, address and
                    // introduction are set as received.
                    tvPrice.setText("--");
                }else{
                    tvPrice.setText(object.getPrice());
                }
                //设置产权类型
                if(object.getCqType()==null||"".equals(object.getCqType())){
                    tvChanquanType.setText("--");
                }else{
                    tvChanquanType.setText(object.getCqType());
                }
                //设置建筑类型
                if(object.getJzType()==null||"".equals(object.getJzType())){
                    tvJianzhuType.setText("--");
                }else{
                    tvJianzhuType.setText(object.getJzType());
                }
                //设置详细地址
                tvAddress.setText(object.getLocation());
                //设置小区简介
                tvNote.setText(object.getContent());
                // Geocoding starts only after the profile arrives, because the address comes from
                // it; if the profile load fails, lat and lng keep their values.
                getAddress(object.getLocation());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void getAddress(String address) {
        // Asks the public map geocoder for the address's coordinates, in JSON (its host from the
        // dudumall.server setting, as Connector's).
        String path = Connector.host("http://api.map.baidu.com/geocoder?address="+address+"&output=json");
        Log.e("666",path);
        Request<GetAddress> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, GetAddress.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<GetAddress>>() {
            @Override
            public void onNext(Response<GetAddress> entityResponse) {
                 // Reads result.location from the geocoder's JSON and stores latitude and
                 // longitude in separate fields for the map dialog.
                 lat = entityResponse.get().getResult().getLocation().getLat();
                 lng = entityResponse.get().getResult().getLocation().getLng();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_copy, R.id.tv_daohang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copy and navigation wait for the profile, which holds the address.
                if (object == null) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // "Label" only names the clip; the copied text is the profile's location.
                ClipData mClipData = ClipData.newPlainText("Label", object.getLocation());
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(this,"已复制到粘贴板");
                break;
            case R.id.tv_daohang:
                if (object == null) {
                    break;
                }
                // The dialog gets whatever lng and lat hold at the moment of the tap, plus the
                // address text.
                SelectMapDialog selectMapDialog = new SelectMapDialog(this,lng,lat,object.getLocation());
                // When none of the three map apps is installed, the address is copied instead, and
                // the method returns without showing the dialog.
                if (!MapUtil.isGdMapInstalled()&&!MapUtil.isBaiduMapInstalled()&&!MapUtil.isTencentMapInstalled()){
                    ClipboardManager cm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData mClipData1 = ClipData.newPlainText("Label", object.getLocation());
                    cm1.setPrimaryClip(mClipData1);
                    ToastUtil.showToast(this,"尚未安装地图,已帮你复制到粘贴板");
                    return;
                }
                selectMapDialog.show();
                break;
        }
    }
}
