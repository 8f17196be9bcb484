/*
 * Collects a recipient name, an 11-character phone number, a region picked in a
 * SelectpAddressDialog and a street detail. It sends them as query parameters in a POST to the
 * address-update endpoint and closes the screen when the status is "200". onCreate reads the token
 * and the launch extras; in edit mode the "aid" and "modify" extras make addAddress append the
 * address id. Tapping the region row opens the dialog and fetches its list. The dialog reports the
 * chosen names and codes back through setAddressAndCode, which fills the three region-code fields
 * that the save check requires.
 */
package com.example.dudumall.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.AddressSelect;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.FirstAddressEvent;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.example.dudumall.views.SelectpAddressDialog;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewAddAddressActivity extends BaseActivity implements SelectpAddressDialog.SetAddressListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.rl_select_address)
    RelativeLayout rlSelectAddress;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set from the "firstAdd" extra. After a successful add with modify false, it makes addAddress
     * post a FirstAddressEvent before finishing.
     */
    private boolean firstAdd;
    /**
     * Picks the branch in addAddress. It is read only from the "modify" bundle value inside the
     * isModify block, so it stays false otherwise.
     */
    private boolean modify;
    /**
     * Sent as the code parameter of the region-list request each time the picker opens.
     * setAddressAndCode has its own code parameter and does not write this field.
     */
    private String code = "";
    private String address = "";

    //地址列表
    private List<AddressSelect.ListBean> list;
    //地区
    private String provinceCode;
    /**
     * provinceCode, cityCode and areaCode stay null until setAddressAndCode runs, and the save
     * handler refuses to submit while any of them is null. A two-level selection sets areaCode to
     * an empty string, which passes that check.
     */
    private String cityCode;
    private String areaCode;
    /**
     * Stays empty unless the activity is opened for editing, and is appended to the URL only in
     * the modify branch of addAddress.
     */
    private String aid = "";

    private String name;
    private String phone;
    private String addressDetail;
    /**
     * Session token read from SharedStorage in onCreate and sent as tk on every request.
     */
    private String tokens;
    private int flag;
    /**
     * Replaced by a new dialog on each tap of the region row. The region-list response goes to
     * whichever dialog this field holds when the response arrives.
     */
    private SelectpAddressDialog selectpAddressDialog;

    private String[] addressList;
    private String[] addressList1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_address);
        tokens = SharedStorage.sharedRead(this, "tokens");
        ButterKnife.bind(this);
        firstAdd = getIntent().getBooleanExtra("firstAdd", false);
        //是不是 修改，
        boolean isModify = getIntent().getBooleanExtra("isModify", false);
        // Edit mode fills only the name and phone from the extras. The region and detail are not
        // prefilled, so a region must be picked again before the save check passes.
        if (isModify) {
            Bundle bundle = getIntent().getExtras();
            aid = bundle.getString("aid");
            name = bundle.getString("name");
            phone = bundle.getString("phone");
            modify = bundle.getBoolean("modify");
            flag = bundle.getInt("flag");
            tvTitle.setText("编辑地址");
            tvSave.setTextColor(Color.parseColor("#229BEA"));
            etName.setText(name);
            etPhoneNum.setText(phone);
        } else {
            tvTitle.setText("新增地址");
            tvSave.setTextColor(Color.parseColor("#229BEA"));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.rl_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Values are trimmed first, so input made only of spaces counts as empty. The
                // checks run in order and stop at the first failure with a toast.
                name = etName.getText().toString().trim();
                phone = etPhoneNum.getText().toString().trim();
                addressDetail = etAddressDetail.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.show(this, "收货人不能为空!");
                    return;
                }
                if (phone.isEmpty()) {
                    ToastUtils.show(this, "手机号码不能为空!");
                    return;
                }
                // Only the length is checked. For example, "1380013800" has ten characters and
                // shows the format toast, while any eleven characters pass.
                if (phone.length() != 11) {
                    ToastUtils.show(this, "手机号码格式不正确!");
                    return;
                }
                // Null here means no region has been chosen on this screen yet.
                if (provinceCode == null || cityCode == null || areaCode == null) {
                    ToastUtils.show(this, "请选择地址!");
                    return;
                }
                if (addressDetail.isEmpty()) {
                    ToastUtils.show(this, "请填写详细地址!");
                    return;
                }
                addAddress();

                break;
            case R.id.rl_select_address:
                showSelectAddress();
                break;
        }
    }

    /**
     * Builds the request URL by hand: name, detail and phone are URL-encoded, while the token,
     * codes and aid are appended as they are. Both branches call the same endpoint and differ only
     * in the aid parameter and in what happens after success.
     */
    private void addAddress() {
        if (modify) {
            //编辑修改 地址
            // Typed text is encoded, so "&", "#" or spaces in it stay in its own parameter.
            String path = Connector.my_userAddressUpdate_URL + "tk=" + tokens + "&contextName=" + Uri.encode(name)
                    + "&address=" + Uri.encode(addressDetail)
                    + "&provinceCode=" + provinceCode
                    + "&cityCode=" + cityCode
                    + "&regionCode=" + areaCode
                    + "&mobile=" + Uri.encode(phone)
                    + "&aid=" + aid;
            Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
            RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                @Override
                public void onNext(Response<BaseBean> entityResponse) {
                    String status = entityResponse.get().getStatus();
                    // Any other status leaves the screen open with no message.
                    if ("200".equals(status)) {

                        finish();
                    }
                }

            });


        } else {
            //添加 新的 地址
            String path = Connector.my_userAddressUpdate_URL + "tk=" + tokens +
                    "&contextName=" + Uri.encode(name) +
                    "&address=" + Uri.encode(addressDetail)
                    + "&provinceCode="
                    + provinceCode
                    + "&cityCode=" + cityCode
                    + "&regionCode=" + areaCode
                    + "&mobile=" + Uri.encode(phone);
            Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
            RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                @Override
                public void onNext(Response<BaseBean> entityResponse) {
                    String status = entityResponse.get().getStatus();
                    if ("200".equals(status)) {
                        // Only the first-address flow posts this event, so subscribers hear about
                        // a saved address only in that case.
                        if (firstAdd) {
                            EventBus.getDefault().post(new FirstAddressEvent("666"));
                        }

                        finish();
                    }
                }

            });

        }


    }

    //*****地址联动***************************************************************
    private void getAddressLianDong(String code) {
        // Fetches the region list for the given code with a GET and hands it, together with the
        // token, to the current picker dialog.
        String path = Connector.my_GETADDRESSLIEBIAO_URL + "tk=" + tokens + "&code=" + code;
        Request<AddressSelect> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, AddressSelect.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<AddressSelect>>() {
            @Override
            public void onNext(Response<AddressSelect> entityResponse) {
                // The dialog must already exist here; showSelectAddress creates it before it
                // issues this request.
                list = entityResponse.get().getList();
                selectpAddressDialog.setData(list, tokens);

            }

        });
    }

    /**
     * Opens a fresh picker and then requests its data. This order ensures the response always has
     * a dialog to fill.
     */
    private void showSelectAddress() {
        selectpAddressDialog = new SelectpAddressDialog(this, this);
        selectpAddressDialog.show();
        getAddressLianDong(code);
    }

    /**
     * Receives the picker's choice as comma-separated names and codes. For example, address
     * "P,C,R" with code "1,2,3" shows "P  C  R  " (two spaces after each part) and sets the
     * province, city and area codes to "1", "2" and "3". A two-part code sets areaCode to an empty
     * string, and a code with fewer than two parts leaves the previous codes unchanged.
     */
    @Override
    public void setAddressAndCode(String address, String code) {

        String[] addressList = address.split(",");
        String[] codeList = code.split(",");
        String addressString = "";
        for (int i = 0; i < addressList.length; i++) {
            addressString = addressString + addressList[i] + "  ";
        }
        // Only the label changes here; the codes set below are what the save request uses.
        etAddress.setText(addressString);
        if (codeList.length >= 3) {
            provinceCode = codeList[0];
            cityCode = codeList[1];
            areaCode = codeList[2];
        } else if (codeList.length == 2) {
            provinceCode = codeList[0];
            cityCode = codeList[1];
            areaCode = "";

        }


    }

    @Override
    public void finishSelect(String adress, String defaultFristCode) {

    }


}
