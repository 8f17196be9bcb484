/*
 * Shows the signed-in user's customer notes and lets them add or delete notes. Each request
 * carries the token saved under "tokens" as the tk parameter. The list is loaded once at creation
 * and again through the XRecyclerView refresh listener. After an add or a delete succeeds,
 * rlvNote.refresh() runs that same listener, so getData reloads the whole list. New notes are sent
 * from the edit text's editor action. Deletions arrive as "deleteNote" events, and the tv_type
 * toggle switches the adapter between normal mode and delete mode.
 */
package com.example.dudumall.ui.my;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.example.dudumall.adapter.CustomeNoteListAdapter;
import com.example.dudumall.bean.AllEstatesBean;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.CustomerNoteListBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

public class CustomeNoteActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rlv_note)
    XRecyclerView rlvNote;
    @BindView(R.id.ll_add_note)
    LinearLayout llAddNote;
    @BindView(R.id.et_add_note)
    EditText etAddNote;
    @BindView(R.id.iv_add_note)
    ImageView ivAddNote;
    private CustomeNoteListAdapter customeNoteListAdapter;
    private String tokens;
    private int page = 1;
    private boolean isRefresh = false;
    private List<CustomerNoteListBean.ListBean> allList = new ArrayList<CustomerNoteListBean.ListBean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_note);
        ButterKnife.bind(this);
        // Read once here and reused by every request the activity builds.
        tokens = SharedStorage.sharedRead(CustomeNoteActivity.this, "tokens");
        etAddNote.setOnEditorActionListener(this);
        getData();
        // Done action plus single line make the keyboard's action key fire onEditorAction rather
        // than insert a newline.
        etAddNote.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etAddNote.setSingleLine();
        customeNoteListAdapter = new CustomeNoteListAdapter(CustomeNoteActivity.this);
        rlvNote.setLayoutManager(new LinearLayoutManager(CustomeNoteActivity.this));
        rlvNote.setAdapter(customeNoteListAdapter);
        // The endpoint returns the full list in one response, so paging is off and onLoadMore is
        // left empty.
        rlvNote.setLoadingMoreEnabled(false);
        rlvNote.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both pull-to-refresh and the programmatic rlvNote.refresh() after add or delete
                // end up here.
                getData();
            }
            @Override
            public void onLoadMore() {
            }
        });
    }

    private void getData() {
        String path = Connector.seeRemark + "tk=" + tokens;
        Request<CustomerNoteListBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, CustomerNoteListBean.class);
        RxNoHttp.request(CustomeNoteActivity.this, entityRequest, new SimpleSubscriber<Response<CustomerNoteListBean>>() {
            @Override
            public void onNext(Response<CustomerNoteListBean> entityResponse) {
                // Replaces the adapter's data with the returned list rather than appending.
                // refreshComplete runs in both onNext and onError so the refresh indicator stops
                // either way.
                customeNoteListAdapter.setData(entityResponse.get().getList());
                rlvNote.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                rlvNote.refreshComplete();
            }
        });
    }

    private void addRemark(String content) {
        // Uri.encode keeps note text from breaking the query string; for example "a&b c" is sent
        // as "a%26b%20c".
        String path = Connector.addRemark + "tk=" + tokens + "&content=" + Uri.encode(content);
        Request<AllEstatesBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, AllEstatesBean.class);
        RxNoHttp.request(CustomeNoteActivity.this, entityRequest, new SimpleSubscriber<Response<AllEstatesBean>>() {
            @Override
            public void onNext(Response<AllEstatesBean> entityResponse) {
                // The status is compared as the string "200"; any other status is ignored without
                // feedback.
                if (entityResponse.get().getStatus().equals("200")) {
                    rlvNote.refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_type, R.id.iv_add_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_type:
                // The label text doubles as the mode flag. Tapping while the first label shows
                // swaps to the second, hides the add row and puts the adapter into delete mode.
                // Tapping again reverses all three.
                if (tvType.getText().equals("编辑")) {
                    tvType.setText("完成");
                    llAddNote.setVisibility(View.GONE);
                    customeNoteListAdapter.setDeleteType(true);
                } else {
                    tvType.setText("编辑");
                    llAddNote.setVisibility(View.VISIBLE);
                    customeNoteListAdapter.setDeleteType(false);
                }
                break;
            case R.id.iv_add_note:
                // The field is shown and focused before the keyboard is requested, because the
                // keyboard only attaches to a visible, focused view.
                etAddNote.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(etAddNote, CustomeNoteActivity.this);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!(etAddNote.getText().toString().trim().equals(""))) {
            addRemark(etAddNote.getText().toString().trim());
            etAddNote.setText("");
            etAddNote.setVisibility(View.INVISIBLE);
        } else {
            showtoast("请输入要备注的内容!");
        }
        return false;
    }

    public void showSoftInputFromWindow(final EditText editText, Activity activity) {
        // Selecting all means typing replaces any leftover text, and focus is requested before the
        // delayed keyboard call so showSoftInput has a focused target.
        editText.selectAll();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The 100 ms delay gives the just-shown view time to be laid out and focused; an immediate
        // showSoftInput can be ignored in that case.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =(InputMethodManager)
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText,0);
            }
        }, 100);
    }

    // The event message carries the id of the note to delete.
    @Subscriber(tag = "deleteNote")
    private void finish(BaseBean baseBean) {
        String id=baseBean.getMessage();
        // The id is appended as remarkId alongside the token.
        String path = Connector.delRemark + "tk=" + tokens + "&remarkId=" + id;
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, BaseBean.class);
        RxNoHttp.request(CustomeNoteActivity.this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                // On "200" the list reloads without the deleted note; any other status shows the
                // server's message as a toast.
                if (entityResponse.get().getStatus().equals("200")){
                    rlvNote.refresh();
                }else {
                    showtoast(entityResponse.get().getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


}
