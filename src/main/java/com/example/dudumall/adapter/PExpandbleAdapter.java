/*
 * Adapts a department tree for an ExpandableListView. Each group is one entry of imMap.getXjbm(),
 * and each group has a single child row that holds two nested lists: the department's people
 * (OgList) and its sub-departments (OdList). Every nested adapter created for a child row
 * registers this adapter as its checkbox listener. Check and uncheck events therefore all land in
 * the shared tubList and passList. Both lists are pushed to the InputTluListener after every
 * event, so setInputTluListener must be called before any checkbox can fire.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.DatdaMap;
import com.example.dudumall.bean.IMMap;
import com.example.dudumall.bean.MapList;
import com.example.dudumall.bean.OdList;
import com.example.dudumall.bean.OgList;
import com.example.dudumall.bean.TlzUserBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.ui.UserInfoActivity;
import com.example.dudumall.widget.CommListView;
import com.example.dudumall.widget.MyExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class PExpandbleAdapter extends BaseExpandableListAdapter implements IMChildAdapter.CheckBoxXZListener,ChildExpndbleAdapter.CheckBoxChildListener{
    /**
     * Selected users in the order they were checked. A check appends a new bean without looking
     * for duplicates, and an uncheck removes entries by userId.
     */
    private List<TlzUserBean> tubList=new ArrayList<>();
    /**
     * Receives a bean on uncheck whenever the userId matches an entry in WorkerConstant.IDLIST.
     * Nothing in this class ever removes from it.
     */
    private List<TlzUserBean> passList=new ArrayList<>();//传给选择联系人的恪
    private Context mContext;
    private IMMap imMap;
    private Handler mHandler;
    /**
     * Not read here except to pass it unchanged into both nested adapters.
     */
    private boolean type;


    public PExpandbleAdapter(Context mContext, IMMap map, boolean type) {
        this.mContext = mContext;
        this.imMap = map;
        this.type=type;
    }

    @Override
    public int getGroupCount() {
        Log.e("xue","父布局的长度为"+imMap.getXjbm().size());
        // One group per department in imMap.getXjbm().
        return imMap.getXjbm().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every department has exactly one child, the composite row built in getChildView, so
        // childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return imMap.getXjbm().get(groupPosition);
    }

    @Override
    public DatdaMap getChild(int groupPosition, int childPosition) {
        // childPosition is ignored; the single child's data is the whole DatdaMap of the
        // department.
        return imMap.getXjbm().get(groupPosition).getDatdaMap();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Shared by group and child views. getGroupView fills linear_group through view_grList, and
     * getChildView fills the last four fields.
     */
    class ViewHolder {
       private LinearLayout linear_group, linear_parGroup;
       private TextView tv_groupname;
       private TextView txt_bmNum;
       private TextView txt_right;
       private View view_grList;
       private View view_jglines;
       private View view_childOne;
       private CommListView chile_list;//子布局里面个人人物的list
       private MyExpandableListView chiled_elist;//子布局里面个人部门的elist
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.grop_item, null);
            viewHolder.linear_group = (LinearLayout) convertView.findViewById(R.id.linear_group);
            viewHolder.linear_parGroup = (LinearLayout) convertView.findViewById(R.id.linear_parGroup);
            viewHolder.tv_groupname = (TextView) convertView.findViewById(R.id.tv_groupname);
            viewHolder.txt_bmNum = (TextView) convertView.findViewById(R.id.txt_bmNum);
            viewHolder.txt_right = (TextView) convertView.findViewById(R.id.txt_right);
            viewHolder.view_grList = convertView.findViewById(R.id.view_grList);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // name is read once and used for the title; txt_bmNum shows the head count with a suffix.
        final String name = imMap.getXjbm().get(groupPosition).getName();
        viewHolder.txt_bmNum.setText(imMap.getXjbm().get(groupPosition).getNum() + "人");
        viewHolder.tv_groupname.setText(name);
        //父布局的位置是扩张
        if (isExpanded) {
            viewHolder.txt_right.setBackgroundResource(R.drawable.ddm_txl_down);//下拉响应的图标
        } else {
            viewHolder.txt_right.setBackgroundResource(R.drawable.ddm_txl_right);//右拉响应的图标
        }
        //父布局的第一个位置影藏
        if (groupPosition == 0) {
            // Only group 0 hides linear_parGroup; every later group shows it.
            viewHolder.linear_parGroup.setVisibility(View.GONE);
        } else {
            viewHolder.linear_parGroup.setVisibility(View.VISIBLE);
        }
        //最后一个父布局收起时,线展示
        if (groupPosition == imMap.getXjbm().size() - 1) {
            // The divider under the last group shows only while that group is collapsed, because
            // when it is expanded its child row follows directly below.
            if (!isExpanded) {
                viewHolder.view_grList.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_grList.setVisibility(View.GONE);
            }
        } else {
            viewHolder.view_grList.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.child_item, null);
            viewHolder.chile_list = (CommListView) convertView.findViewById(R.id.chile_list);
            viewHolder.chiled_elist=(MyExpandableListView)convertView.findViewById(R.id.chiled_elist);
            viewHolder.view_jglines = convertView.findViewById(R.id.view_jglines);
            viewHolder.view_childOne = convertView.findViewById(R.id.view_childOne);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.i("mao","groupPosition="+groupPosition);
        // People and sub-departments of this department; either list may be null, and every use
        // below checks for that before reading the size.
        final List<OgList> childOgList = imMap.getXjbm().get(groupPosition).getDatdaMap().getOgList();
        final List<OdList> childOdList= imMap.getXjbm().get(groupPosition).getDatdaMap().getOdList();
        boolean twoFlag;
        // twoFlag is true only when the department has at least one sub-department, for example an
        // OdList of size 2. A null or empty OdList gives false.
        if (childOdList!=null&&childOdList.size()>0){
            twoFlag=true;
        }else {
            twoFlag=false;
        }
        // Group 0 builds its people adapter with mode 0 and every other group with mode 1. Only
        // group 0 toggles view_jglines, showing it when its people list is non-empty.
        if (groupPosition == 0) {
            IMChildAdapter imChildAdapters = new IMChildAdapter(mContext, childOgList,0,type,twoFlag);
            viewHolder.chile_list.setAdapter(imChildAdapters);
            imChildAdapters.setCheckBoxXZListener(this);
            if (childOgList != null && childOgList.size() > 0) {
                viewHolder.view_jglines.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_jglines.setVisibility(View.GONE);
            }
        } else {
            IMChildAdapter imChildAdapters = new IMChildAdapter(mContext, childOgList,1,type,twoFlag);
            viewHolder.chile_list.setAdapter(imChildAdapters);
            imChildAdapters.setCheckBoxXZListener(this);
        }
        //分隔线
        if (groupPosition > 0) {
            // For groups after the first, view_childOne shows only when the department has neither
            // people nor sub-departments. For example, an empty OgList and a null OdList give
            // VISIBLE.
            if (childOgList != null && childOgList.size() > 0) {
                viewHolder.view_childOne.setVisibility(View.GONE);
            } else if (childOdList != null && childOdList.size() > 0) {
                viewHolder.view_childOne.setVisibility(View.GONE);
            } else {
                viewHolder.view_childOne.setVisibility(View.VISIBLE);
            }
        }
        //给子里面的
        ChildExpndbleAdapter childExpndbleAdapters=new ChildExpndbleAdapter(mContext,childOdList,type);
        viewHolder.chiled_elist.setAdapter(childExpndbleAdapters);
        // Removes the default expand arrow of the nested list.
        viewHolder.chiled_elist.setGroupIndicator(null);
        childExpndbleAdapters.setCheckBoxChildListener(this);
        final  ViewHolder holder=viewHolder;
        // The nested list gets its height set by hand. On expand, the inner groupPosition indexes
        // childOdList, and the height becomes (people in that sub-department + 1) × the
        // five_five_ten_dp dimension. For example, 3 people give 4 rows of that height.
        viewHolder.chiled_elist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int childSize=childOdList.get(groupPosition).getDatdaMap().getOgList().size();
                LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(childSize+1)* (int)mContext.getResources().getDimension(R.dimen.five_five_ten_dp));
                holder.chiled_elist.setLayoutParams(lp);
            }
        });
        viewHolder.chiled_elist.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing shrinks the nested list back to a single row of that dimension.
                LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.five_five_ten_dp));
                holder.chiled_elist.setLayoutParams(lp);
            }
        });
        viewHolder.chile_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the person's profile with the "id" extra only when the person has an id.
                if (childOgList.get(position).getId()!=null){
                    Intent intent =new Intent(mContext, UserInfoActivity.class);
                    intent.putExtra("id",childOgList.get(position).getId());
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.chiled_elist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
               // Reads the person at childPosition inside sub-department groupPosition of
               // childOdList and opens their profile.
               OgList ogList=childOdList.get(groupPosition).getDatdaMap().getOgList().get(childPosition);
               Intent intent=new Intent(mContext,UserInfoActivity.class);
               intent.putExtra("id",ogList.getId());
               mContext.startActivity(intent);
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows themselves are not selectable; clicks are handled by the nested lists inside
        // them.
        return false;
    }
    public void setInputTluListener(InputTluListener inputTluListener){
        this.inputTluListener=inputTluListener;
    }
    private InputTluListener inputTluListener;

    /**
     * Both callbacks receive the adapter's own tubList and passList instances, not copies.
     */
    public interface InputTluListener{
        void setOnInputTluListener(List<TlzUserBean> tubList);
        void setOnPassTluListener(List<TlzUserBean> tubList);
    }
   //IMChild
    @Override
    public void setOnAddCheckBoxXZListener(String userId, String name) {
        // Check from a people list: appends a new bean built from userId and name, then reports
        // both lists.
        TlzUserBean tlzUserBean=new TlzUserBean();
        tlzUserBean.setUserId(userId);
        tlzUserBean.setUsername(name);
        tubList.add(tlzUserBean);
        inputTluListener.setOnInputTluListener(tubList);
        inputTluListener.setOnPassTluListener(passList);
    }

    @Override
    public void setOnCancelCheckBoxXZListener(String userId, String name) {
        TlzUserBean tlzUserBean=new TlzUserBean();
        tlzUserBean.setUserId(userId);
        tlzUserBean.setUsername(name);
        if (tubList!=null&&tubList.size()>0){
            for (int i = 0; i <tubList.size() ; i++) {
                if (tubList.get(i).getUserId().equals(userId)){
                    tubList.remove(i);
                }
            }
        }
        for (int i = 0; i <WorkerConstant.IDLIST.size() ; i++) {
            if (WorkerConstant.IDLIST.get(i).equals(userId)){
                passList.add(tlzUserBean);
            }
        }
        inputTluListener.setOnInputTluListener(tubList);
        inputTluListener.setOnPassTluListener(passList);
    }
    @Override
    public void setOnAddCheckBoxChildListener(String userId, String name) {
        // Same as the people-list check, but raised by a sub-department's nested adapter.
        TlzUserBean tlzUserBean=new TlzUserBean();
        tlzUserBean.setUserId(userId);
        tlzUserBean.setUsername(name);
        tubList.add(tlzUserBean);
        inputTluListener.setOnInputTluListener(tubList);
        inputTluListener.setOnPassTluListener(passList);
    }

    @Override
    public void setOnCancelCheckBoxChildListener(String userId, String name) {
        // Same as the people-list uncheck, but raised by a sub-department's nested adapter.
        TlzUserBean tlzUserBean=new TlzUserBean();
        tlzUserBean.setUserId(userId);
        tlzUserBean.setUsername(name);
        if (tubList!=null&&tubList.size()>0){
            for (int i = 0; i <tubList.size() ; i++) {
                if (tubList.get(i).getUserId().equals(userId)){
                    tubList.remove(i);
                }
            }
        }
        for (int i = 0; i <WorkerConstant.IDLIST.size() ; i++) {
            if ( WorkerConstant.IDLIST.get(i).equals(userId)){
                passList.add(tlzUserBean);
            }
        }
        inputTluListener.setOnInputTluListener(tubList);
        inputTluListener.setOnPassTluListener(passList);
    }

}
