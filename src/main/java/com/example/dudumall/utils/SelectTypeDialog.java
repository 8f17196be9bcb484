/*
 * Lets the user pick a goods attribute (type) and one of its colours, then either add the goods to
 * the cart with a POST request or open OrderConfirmActivity to buy now. The caller passes the
 * goods details map, the ids, the token, the quantity and the indexes to preselect. onCreate sizes
 * the bottom window, and initView fills two TagFlowLayouts from the map's attribute list. Each
 * type or colour click updates the shared selection fields and posts a SelectGoodsTypeBean on the
 * default EventBus. Tapping the close icon posts the final selection once more so a subscriber
 * stays in step.
 */
package com.example.dudumall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.GoodsDetails;
import com.example.dudumall.bean.SelectGoodsTypeBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.OrderConfirmActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SelectTypeDialog extends Dialog {
    /**
     * An Activity rather than a plain Context, since Glide, ToastUtils, RxNoHttp and startActivity
     * all receive it.
     */
    private Activity context;
    private TagFlowLayout idFlowlayoutType;
    private TagFlowLayout idFlowlayoutColor;
    private ImageView ivClose;
    private ImageView ivShoppingImage;
    private TextView tvPrice;
    private TextView tvType;
    private TagAdapter mTypeTagAdapter;
    private TagAdapter mColorTagAdapter;
    /**
     * Colour adapter for the preselected attribute; a type click replaces it on the colour layout
     * with mColorTagAdapter.
     */
    private TagAdapter mColorTagAdapter1;
    private List<String> GoodsType = new ArrayList<>();
    private List<String> GoodsColor = new ArrayList<>();
    /**
     * Source of every attribute name, price, id and colour string; the click handlers read it
     * directly each time instead of copying values.
     */
    private GoodsDetails.MapBean map;
    /**
     * Null until a type tag is clicked, so events posted before that (an initial colour click, or
     * close) carry a null name.
     */
    private String goodTypeName;
    /**
     * Colours of the attribute picked by a type click, while color1 holds those of the preselected
     * attribute; both come from splitting a comma-separated colour string.
     */
    private String[] color = {};
    private String[] color1 = {};
    private String selectedColor = "";
    private TextView tvAddShopCar;
    private TextView tvBuy;
    /**
     * Id of the selected attribute, set from the preselected attribute at init and from each type
     * click; it is checked against 0 before adding to the cart or buying.
     */
    private int aid;
    private String goodsId;
    /**
     * Indexes to preselect: typePosition must be valid in the attribute list and colorPosition in
     * that attribute's split colour array, or the reads in initView throw.
     */
    private int typePosition, colorPosition;
    private String tokens;
    /**
     * Quantity from the caller, sent unchanged with both the cart request and the buy-now intent.
     */
    private int num;
    /**
     * Current type and colour indexes, echoed in the event posted when the close icon is tapped.
     */
    private int selectedPosition;
    private int clickColorPosiont;
    /**
     * Single-element sets handed to setSelectedList to mark the preselected tags.
     */
    private Set<Integer> numList = new HashSet<>();
    private Set<Integer> colorList = new HashSet<>();

    public SelectTypeDialog(@NonNull Activity context, GoodsDetails.MapBean map, String goodsId, String tokens, int num, int typePosition, int colorPosition) {

        super(context);
        this.context = context;
        this.map = map;
        this.goodsId = goodsId;
        this.tokens = tokens;
        this.num = num;
        this.typePosition = typePosition;
        this.colorPosition = colorPosition;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_type_dailog_view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        Window window = this.getWindow();
        getWindow().setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Nearly full width (99%) and 70% of the height, anchored to the bottom: a 1080×1920
        // display gives 1069×1344.
        params.width = (int) (d.getWidth() * 0.99);
        params.height = (int) (d.getHeight() * 0.7);
        initView(this);
    }

    private void initView(SelectTypeDialog selectTypeDialog) {
        idFlowlayoutType = findViewById(R.id.id_flowlayout_type);
        idFlowlayoutColor = findViewById(R.id.id_flowlayout_color);
        ivClose = findViewById(R.id.iv_close);
        ivShoppingImage = findViewById(R.id.iv_shopping_image);
        tvPrice = findViewById(R.id.tv_price);
        tvType = findViewById(R.id.tv_type);
        tvAddShopCar = findViewById(R.id.tv_add_shop_car);
        tvBuy = findViewById(R.id.tv_buy);

        Glide.with(context).load(map.getGoods().getGoodsImg()).into(ivShoppingImage);
        // Type tags follow the order of the attribute list, so a tag position is also an index
        // into getGoodsAttr().
        for (int i = 0; i < map.getGoods().getGoodsAttr().size(); i++) {
            GoodsType.add(map.getGoods().getGoodsAttr().get(i).getAttrName());

        }

        // The first price shown is that of the preselected attribute; a type click replaces it.
        tvPrice.setText("分销价：¥ " + map.getGoods().getGoodsAttr().get(typePosition).getFxPrice());
        mTypeTagAdapter = new TagAdapter<String>(GoodsType) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.rapidselectionflow, idFlowlayoutType, false);
                tv.setText(s);
                return tv;
            }
        };
        aid = map.getGoods().getGoodsAttr().get(typePosition).getId();
        numList.add(typePosition);
        mTypeTagAdapter.setSelectedList(numList);
        // Splitting on commas turns "red,blue" into two tags, while an empty colour string gives
        // one empty element, which the check below treats as no colours and hides the colour row.
        color1 = map.getGoods().getGoodsAttr().get(typePosition).getColor().split(",");
        // The colour is preselected from the caller's index, so the summary line starts as, for
        // example, "name red".
        selectedColor = color1[colorPosition];
        selectedPosition = typePosition;
        clickColorPosiont = colorPosition;
        tvType.setText(GoodsType.get(typePosition) + " " + selectedColor);

        if ("".equals(color1[0])) {
            idFlowlayoutColor.setVisibility(View.GONE);

        }

        mColorTagAdapter1 = new TagAdapter<String>(color1) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.rapidselectionflow, idFlowlayoutType, false);
                tv.setText(s);
                return tv;
            }
        };
        colorList.add(colorPosition);
        mColorTagAdapter1.setSelectedList(colorList);
        idFlowlayoutColor.setAdapter(mColorTagAdapter1);
        // This listener reads typePosition, the constructor value, so it only fits until a type
        // tag is clicked; that click installs a new listener on the same layout.
        idFlowlayoutColor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                selectedColor = color1[position];
                clickColorPosiont = position;
                tvType.setText(map.getGoods().getGoodsAttr().get(typePosition).getAttrName() + " " + color1[position]);
                // Posts the current type index in both index slots, plus the clicked colour index.
                EventBus.getDefault().post(new SelectGoodsTypeBean(goodTypeName, aid, selectedColor, typePosition, typePosition, position));

                return true;
            }
        });

        idFlowlayoutType.setAdapter(mTypeTagAdapter);

        idFlowlayoutType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedPosition = position;
                goodTypeName = map.getGoods().getGoodsAttr().get(position).getAttrName();
                aid = map.getGoods().getGoodsAttr().get(position).getId();

                tvType.setText(goodTypeName);
                tvPrice.setText("分销价：¥ " + map.getGoods().getGoodsAttr().get(position).getFxPrice());
                color = map.getGoods().getGoodsAttr().get(position).getColor().split(",");
                // A new type clears the colour choice: the event carries an empty colour and
                // colour index 0, and the summary shows the type name alone.
                selectedColor = "";
                clickColorPosiont = 0;

                EventBus.getDefault().post(new SelectGoodsTypeBean(goodTypeName, aid, "", selectedPosition, selectedPosition, 0));
                // Hides the colour row when the new attribute's colour string is empty and shows
                // it otherwise, which undoes any hiding done at init.
                if ("".equals(color[0])) {
                    idFlowlayoutColor.setVisibility(View.GONE);
                } else {
                    idFlowlayoutColor.setVisibility(View.VISIBLE);

                }

                // A fresh adapter with no selected list, so no colour tag is marked until the user
                // clicks one.
                mColorTagAdapter = new TagAdapter<String>(color) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.rapidselectionflow, idFlowlayoutType, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                idFlowlayoutColor.setAdapter(mColorTagAdapter);
                idFlowlayoutColor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        selectedColor = color[position];
                        clickColorPosiont = position;
                        tvType.setText(goodTypeName + " " + color[position]);
                        EventBus.getDefault().post(new SelectGoodsTypeBean(goodTypeName, aid, selectedColor, selectedPosition, selectedPosition, position));


                        return true;
                    }
                });
                return true;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reposts the current selection on close, so a subscriber ends with the latest
                // state even if the last click was a type change.
                EventBus.getDefault().post(new SelectGoodsTypeBean(goodTypeName, aid, selectedColor, selectedPosition, selectedPosition, clickColorPosiont));
                dismiss();
            }
        });
        tvAddShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aid is 0 only when the chosen attribute's id is 0, since init always assigns it
                // from an attribute.
                if (aid == 0) {
                    ToastUtils.show(context, "请选择商品类型!");
                } else {
                    // The quantity chosen on the page. Token, goods id, attribute id and colour
                    // all go in the query string.
                    String path = Connector.my_ADDSHOPCART_URL + "tk=" + tokens + "&gid=" + goodsId +
                            "&num=" + num + "&aid=" + aid + "&color=" + selectedColor;
                    // Sent as a POST with every value in the query string; the response is parsed
                    // into BaseBean.
                    Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
                    RxNoHttp.request(context, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                        @Override
                        public void onNext(Response<BaseBean> entityResponse) {
                            // Only status "200" shows feedback and closes the dialog; any other
                            // status leaves it open with no message.
                            if (entityResponse.get().getStatus().equals("200")) {
                                ToastUtils.show(context, "加入购物车成功！");
                                dismiss();
                            }
                        }
                    });
                }

            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (aid == 0) {
                    ToastUtils.show(context, "请选择商品类型!");
                } else {
                    // aid and num become strings by concatenation, so OrderConfirmActivity must
                    // read them as String extras; isBuyNow marks this path.
                    Intent intent = new Intent(context, OrderConfirmActivity.class);
                    intent.putExtra("isBuyNow", true);
                    intent.putExtra("gid", goodsId);
                    intent.putExtra("aid", "" + aid);
                    intent.putExtra("goodsColor", selectedColor);
                    intent.putExtra("num", "" + num);
                    context.startActivity(intent);
                    dismiss();
                }

            }
        });


    }
}
