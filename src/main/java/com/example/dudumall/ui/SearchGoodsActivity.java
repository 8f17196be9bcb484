/*
 * Keeps a search history in the searchrecords table and shows it as clickable tags, newest first.
 * initView builds the tag adapter over mFlowlist and fills it through queryData(""). Tapping a tag
 * or submitting the search action passes the keyword to SearchContentActivity under the extra
 * "keyWords" and finishes this screen. A submitted keyword that is not already in mFlowlist is
 * inserted first, and the delete icon empties the table and reloads the tags.
 */
package com.example.dudumall.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.utils.RecordSQLiteOpenHelper;
import com.example.dudumall.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SearchGoodsActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.delete_history)
    ImageView deleteHistory;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;
    @BindView(R.id.search_text)
    EditText mSearchText;
    @BindView(R.id.search_cancle)
    ImageView searchCancle;
    @BindView(R.id.cancle)
    TextView cancle;
    /**
     * The tag adapter is built over this instance, so queryData clears and refills it in place
     * rather than replacing it.
     */
    private ArrayList<String> mFlowlist;
    private ArrayList<String> mHotFlowlist;
    private TagAdapter<String> mHistory_adapter;
    private SQLiteDatabase db;
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mSearchText.setOnEditorActionListener(this);
        mFlowlist = new ArrayList<>();
        // Each tag is inflated from textviewflow with attachToRoot false, which leaves the flow
        // layout to add it itself.
        mHistory_adapter = new TagAdapter<String>(mFlowlist) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.textviewflow,
                        mFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        };

        mFlowlayout.setAdapter(mHistory_adapter);
        // An empty filter gives the pattern "%%", which matches every stored name.
        queryData("");
        mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes mFlowlist directly, since the tags are drawn from it in the
                // same order.
                String s = mFlowlist.get(position);
                Intent intent = new Intent(SearchGoodsActivity.this, SearchContentActivity.class);
                intent.putExtra("keyWords", s);
                startActivity(intent);
                finish();
                return true;
            }
        });
    }

    @OnClick({R.id.search_cancle, R.id.cancle, R.id.delete_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancle:
                mSearchText.setText(null);
                break;
            case R.id.cancle:
                finish();
                break;
            case R.id.delete_history:
                // Reloading after the delete empties mFlowlist and redraws the tag view with no
                // tags.
                deleteData();
                queryData("");
                break;
        }
    }

    private void queryData(String tempName) {
        mFlowlist.clear();
        // Ordering by id descending puts the latest insert first.
        String sql = "select id as _id,name from searchrecords where name like ? order by id desc ";
        // The filter is wrapped in % for a substring match and bound as an argument, so quotes in
        // a keyword do not alter the SQL.
        Cursor cursor = helper.getWritableDatabase().rawQuery(sql, new String[]{"%" + tempName + "%"});
        while (cursor.moveToNext()) {
            mFlowlist.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        mHistory_adapter.notifyDataChanged();
    }

    private void insertData(String keyWords) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into searchrecords(name) values(?)", new Object[]{keyWords});
        db.close();
    }

    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from searchrecords");
        db.close();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Trimming makes a whitespace-only entry count as empty, so it gets the toast and
                // no search starts.
                String s = mSearchText.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtils.show(this, "搜索不能为空！");
                } else {
                    // The duplicate check runs against mFlowlist, which queryData("") filled with
                    // every row, and it is case-sensitive: after "Shoes" is stored, "shoes" is
                    // still inserted.
                    if (!mFlowlist.contains(s)) {
                        insertData(s);
                        queryData("");
                    }
                    Intent intent = new Intent(this, SearchContentActivity.class);
                    intent.putExtra("keyWords", s);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
        // The search is consumed; left unconsumed, the editor sends it again as an enter key.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }

}
