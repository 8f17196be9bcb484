/*
 * Shows the user's cart and lets them buy or delete selected rows. getShoppingCartData loads the
 * rows for the stored token into list and ShoppingCartAdaper. The adapter reports back through the
 * listener methods: getSelectPosition receives selected row indexes and builds cartId,
 * setAllImageSelect receives the running total and select-all state, and editorShoppingCart
 * receives quantity changes. zhuangTai switches between buy mode, where the button requests order
 * confirmation, and edit mode, where it deletes the selected rows. A delete, or a quantity update
 * that returns 200, reloads the cart from the server.
 */
package com.example.dudumall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.ShoppingCartAdaper;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.OrderConfirmBean;
import com.example.dudumall.bean.ShoppingCart;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.RecycleViewDivider;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements ShoppingCartAdaper.ShoppingCartAdaperListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_bianji)
    TextView tvBianji;
    @BindView(R.id.rlv_shopping_cart)
    RecyclerView rlvShoppingCart;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.ll_null_shopping_cart)
    LinearLayout llNullShoppingCart;
    @BindView(R.id.ll_heji)
    LinearLayout llHeji;
    private ShoppingCartAdaper shoppingCartAdaper;
    /**
     * list is replaced when a cart response arrives. Until then, or when the request failed, it is
     * empty, so the click handlers treat the cart as empty.
     */
    private List<ShoppingCart.ListBean> list = new ArrayList<>();
    private List<ShoppingCart.ListBean> nullList = new ArrayList<>();
    /**
     * Mirrors the select-all icon. Only setAllImageSelect and an empty cart response change it, so
     * a click on the checkbox reads it but does not flip it.
     */
    private boolean isAllSelelct = false;
    /**
     * Row indexes into list, as reported by the adapter. cartId is built from them.
     */
    private List<Integer> postion = new ArrayList<>();
    /**
     * true is buy mode (total shown, button buys) and false is edit mode (total hidden, button
     * deletes); it starts in buy mode.
     */
    private boolean zhuangTai = true;
    private String tokens;
    /**
     * Comma-joined cart ids of the selected rows; null until the adapter first reports a
     * selection.
     */
    private String cartId;
    private boolean isEditorOrBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        // The token is read before the cart request, which puts it in the URL.
        tokens = SharedStorage.sharedRead(this, "tokens");
        getShoppingCartData(tokens);
        initView();
    }

    private void initView() {
        shoppingCartAdaper = new ShoppingCartAdaper(this, this);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL);
        rlvShoppingCart.addItemDecoration(recycleViewDivider);
        rlvShoppingCart.setLayoutManager(new LinearLayoutManager(this));
        rlvShoppingCart.setAdapter(shoppingCartAdaper);
    }

    @OnClick({R.id.iv_back, R.id.cb_all_select, R.id.tv_bianji, R.id.tv_buy_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_all_select:
                // An empty cart, including before the first response, always shows the unchecked
                // icon and an unselected list.
                if (list.size() == 0) {
                    cbAllSelect.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
                    shoppingCartAdaper.setData(list, false);
                } else {
                    if (isAllSelelct) {
                        cbAllSelect.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
                        shoppingCartAdaper.setData(list, false);
                    } else {
                        cbAllSelect.setBackground(getResources().getDrawable(R.mipmap.gouxuan_gouwuche));
                        shoppingCartAdaper.setData(list, true);
                    }
                }
                break;
            case R.id.tv_bianji:
                // Every mode switch resets the total to zero and later redraws all rows
                // unselected.
                tvTotalMoney.setText("\u00a5 0.00");
                zhuangTai = !zhuangTai;
                if (zhuangTai) {
                    // initView builds a fresh adapter and attaches it, so any selection state held
                    // by the previous adapter is dropped.
                    initView();
                    shoppingCartAdaper.setData(list, false);
                    tvBianji.setText("编辑");
                    llHeji.setVisibility(View.VISIBLE);
                    shoppingCartAdaper.setEditorOrBuy(zhuangTai);
                    tvBuyNow.setText("立即购买");

                } else {
                    shoppingCartAdaper.setData(list, false);
                    tvBianji.setText("完成");
                    llHeji.setVisibility(View.GONE);
                    shoppingCartAdaper.setEditorOrBuy(zhuangTai);
                    tvBuyNow.setText("删除");
                }
                cbAllSelect.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
                shoppingCartAdaper.setData(list, false);
                break;
            case R.id.tv_buy_now:
                // The same button buys in buy mode and deletes in edit mode; both need a non-empty
                // list and at least one reported selection.
                if (list.size() == 0) {
                    ToastUtils.show(this, "购物车为空!");
                } else {
                    if (zhuangTai) {
                        if (postion == null || postion.size() == 0) {
                            ToastUtils.show(this, "请勾选要购买的商品!");
                        } else {
                            // cartId here is whatever getSelectPosition built from the last
                            // reported selection.
                            orderConfirm(tokens, cartId);
                            Log.e("666", cartId);
                        }
                    } else {
                        if (postion == null || postion.size() == 0) {
                            ToastUtils.show(this, "请勾选要删除的商品!");
                        } else {
                            deletShopping();
                        }
                    }
                }
                break;
        }
    }

    private void deletShopping() {
        // cartId carries a leading comma, for example ",12,15" for two rows. It is sent unchanged.
        String path = Connector.my_EDITORSHOPPINGCART_URL + "tk=" + tokens + "&cartId=" + cartId + "&type=del";
        Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                // The status is read but not checked, so the cart is reloaded whatever the server
                // answers.
                String status = entityResponse.get().getStatus();
                getShoppingCartData(tokens);
            }
        });
    }

    private void orderConfirm(String tokens, final String cartId) {
        // A GET carrying the same comma-led cartId string that a delete would send.
        String path = Connector.my_ORDERCONFIRM_URL + "tk=" + tokens + "&cartId=" + cartId;
        Request<OrderConfirmBean> entityRequest = new JavaBeanRequest<OrderConfirmBean>(path, RequestMethod.GET, OrderConfirmBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<OrderConfirmBean>>() {
            @Override
            public void onNext(Response<OrderConfirmBean> entityResponse) {
                String status = entityResponse.get().getStatus();
                Log.e("666", status);
                // Only status "200" opens the confirmation screen; any other answer leaves this
                // screen as it is.
                if ("200".equals(status)) {
                    Intent intentOrderConfirm = new Intent(ShoppingCartActivity.this, OrderConfirmActivity.class);
                    // The id string goes under the key "cardId", so OrderConfirmActivity must read
                    // that key.
                    intentOrderConfirm.putExtra("cardId", cartId);
                    startActivity(intentOrderConfirm);
                }
            }
        });
    }

    private void getShoppingCartData(String tokens) {
        String path = Connector.my_SHOPPINGCARR_URL + "tk=" + tokens;
        Request<ShoppingCart> entityRequest = new JavaBeanRequest<ShoppingCart>(path, RequestMethod.GET, ShoppingCart.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<ShoppingCart>>() {
            @Override
            public void onNext(Response<ShoppingCart> entityResponse) {
                // The response list replaces list, and from now on the click handlers and
                // getSelectPosition index into it.
                list = entityResponse.get().getList();
                // An empty cart swaps the list for the empty placeholder and resets the select-all
                // icon and flag.
                if (list.size() == 0) {
                    llNullShoppingCart.setVisibility(View.VISIBLE);
                    rlvShoppingCart.setVisibility(View.GONE);
                    cbAllSelect.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
                    isAllSelelct = false;
                } else {
                    llNullShoppingCart.setVisibility(View.GONE);
                    rlvShoppingCart.setVisibility(View.VISIBLE);
                }
                // Every load redraws the rows unselected, whichever mode is active.
                shoppingCartAdaper.setData(list, false);
            }
        });
    }

    @Override
    public void setAllImageSelect(boolean IsSelect, double allPrice) {
        // The total shows only while a selection is held. allPrice is joined as a plain double, so
        // 12.5 displays as "¥ 12.5", not "¥ 12.50".
        if (postion.size() != 0) {
            tvTotalMoney.setText("\u00a5 " + allPrice);
        } else {
            tvTotalMoney.setText("\u00a5 0.00");
        }
        if (IsSelect) {
            cbAllSelect.setBackground(getResources().getDrawable(R.mipmap.gouxuan_gouwuche));
            isAllSelelct = true;
        } else {
            cbAllSelect.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
            isAllSelelct = false;
        }
    }

    @Override
    public void getSelectPosition(List<Integer> position) {
        // The adapter's list is stored as it is, and the buy button checks its size.
        postion = position;
        // cartId is rebuilt on every callback. Rows 0 and 2 with cart ids 12 and 15 give ",12,15".
        cartId = "";
        if (position.size() != 0 && position != null) {
            for (int i = 0; i < postion.size(); i++) {
                Log.e("666", "" + String.valueOf(position.get(i)));
                // Each reported index must be valid in the current list, since it is used to look
                // up that row's cart id.
                cartId += "," + list.get(position.get(i)).getMap().getCartId();
            }
        } else {
            cartId = "";
        }
    }

    @Override
    public void editorShoppingCart(int position, String carId, String num) {
        // The row position is not used; only the cart id and the new quantity go to the server.
        setEditorShoppingCart(tokens, carId, num);
    }

    private void setEditorShoppingCart(final String tokens, String carId, String num) {
        // type=update with goodsNumber sets the row's quantity; a delete uses the same endpoint
        // with type=del.
        String path = Connector.my_EDITORSHOPPINGCART_URL + "tk=" + tokens + "&cartId=" + carId + "&goodsNumber=" + num + "&type=update";
        Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                String status = entityResponse.get().getStatus();
                // Only a 200 answer reloads the cart, so after a failed update the screen keeps
                // its current rows.
                if ("200".equals(status)) {
                    getShoppingCartData(tokens);
                }
            }
        });
    }
}
