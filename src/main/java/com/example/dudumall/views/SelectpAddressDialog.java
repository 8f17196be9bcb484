/*
 * Shows address choices anchored to the bottom of the screen and builds up a chosen address one
 * level at a time. The adapter is given this dialog as its listener and calls back into it.
 * setAddressName appends the tapped name and code to running strings and passes them to the
 * caller's SetAddressListener. getData asks the server for the children of a code, using the token
 * from setData. When a reply holds no entries, the accumulated strings go to finishSelect and the
 * dialog closes. setData uses the adapter that onCreate builds, so it can only be called once
 * onCreate has run, on the first show.
 */
package com.example.dudumall.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.AddressSelectAdpter;
import com.example.dudumall.bean.AddressSelect;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.net.Connector;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择地址对话框
 * Bottom-anchored dialog that walks down address levels one pick at a time until the server
 * returns no further children.
 */
public class SelectpAddressDialog extends Dialog implements AddressSelectAdpter.SetAddressNameListener {
    private Context context;

    private RecyclerView addressRecyclerView;
    private AddressSelectAdpter addressSelectAdpter;
    private List<AddressSelect.ListBean> list = new ArrayList<AddressSelect.ListBean>();
    private String tokens;

    private SetAddressListener setAddressListener;

    private TextView tvAddress;
    private String address = "";
    private String spAddress = "";
    private String spCode = "";

    /**
     * The context is kept for the RecyclerView layout manager and for the network request.
     */
    public SelectpAddressDialog(Context context, SetAddressListener setAddressListener) {
        super(context);
        this.context = context;
        this.setAddressListener = setAddressListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address_dailog_view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        Window window = getWindow();

        // Removing the window background lets the layout's own background show, and bottom gravity
        // pins the dialog to the screen's lower edge.
        getWindow().setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Worked example: on a 1080 by 1920 display this gives a width of 1069 (1069.2 truncated)
        // and a height of 864.
        p.width = (int) (d.getWidth() * 0.99);    //宽度为屏幕的99%
        p.height = (int) (d.getHeight() * 0.45);   //高度为屏幕的45%
        initView(this);
    }

    private void initView(SelectpAddressDialog selectpAddressDialog) {
        tvAddress = (TextView) findViewById(R.id.tv_address);
        addressRecyclerView = (RecyclerView) findViewById(R.id.address_recyclerView);
        TextView tvQingKong = (TextView) findViewById(R.id.tv_qingkong);
        addressSelectAdpter = new AddressSelectAdpter(this, list);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addressRecyclerView.setAdapter(addressSelectAdpter);
        // The clear button posts an empty BaseBean tagged "qingkong" on the default EventBus for
        // any subscriber registered under that tag. It then closes without calling
        // SetAddressListener.
        tvQingKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseBean(), "qingkong");
                dismiss();
            }
        });
    }

    /**
     * The token stored here is sent with every later child lookup.
     */
    public void setData(List<AddressSelect.ListBean> list, String tokens) {
        this.list = list;
        this.tokens = tokens;
        addressSelectAdpter.setData(this.list);
        this.tokens = tokens;
    }

    /**
     * The three strings only ever grow. For picks "A" with code "11" and then "B" with code
     * "1101", address becomes "A  B  ", spAddress becomes "A,B," and spCode becomes "11,1101,".
     * The caller gets the cumulative values, with trailing commas, after every pick.
     */
    @Override
    public void setAddressName(String addressName, String code) {
        address = address + addressName + "  ";
        spAddress = spAddress + addressName + ",";
        spCode = spCode + code + ",";
        tvAddress.setText(address);
        setAddressListener.setAddressAndCode(spAddress, spCode);
    }

    @Override
    public void getData(String code) {
        getAddressLianDong(code);
    }

    /**
     * 获取联动地址
     *
     * @param code
     */
    private void getAddressLianDong(String code) {
        // The token and code are concatenated into the query unencoded. Connector's URL must
        // already end where "tk=" can follow.
        String path = Connector.my_GETADDRESSLIEBIAO_URL + "tk=" + tokens + "&code=" + code;
        Request<AddressSelect> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, AddressSelect.class);
        RxNoHttp.request(context, entityRequest, new SimpleSubscriber<Response<AddressSelect>>() {
            @Override
            public void onNext(Response<AddressSelect> entityResponse) {
                // The reply's list replaces the field, so the adapter's list and this dialog's
                // list stay the same object.
                list = entityResponse.get().getList();
                // An empty child list is the signal that the last level was just picked. It ends
                // the selection with the strings built so far, and the adapter is still handed the
                // empty list afterwards.
                if (list.size() == 0) {
                    setAddressListener.finishSelect(spAddress, spCode);
                    dismiss();
                }
                addressSelectAdpter.setData(list);
            }
        });
    }

    /**
     * setAddressAndCode fires after every pick with the cumulative text. finishSelect fires once,
     * when a lookup returns no children.
     */
    public interface SetAddressListener {
        //设置地址和地址码
        void setAddressAndCode(String address, String code);

        //完成地址选择
        void finishSelect(String address, String code);
    }
}
