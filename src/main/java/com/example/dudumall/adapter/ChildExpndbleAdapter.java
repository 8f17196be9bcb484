/*
 * Shows departments as the groups of an expandable list and their members as the children, with an
 * optional checkbox beside each member. Group rows come from odLists and child rows from each
 * group's getDatdaMap().getOgList(). The type flag decides whether checkboxes appear. A tick is
 * stored on the member through setChoose and then reported to the registered
 * CheckBoxChildListener. That listener must be set with setCheckBoxChildListener before any
 * checkbox is tapped, because the click handler calls it without a null check.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.OdList;
import com.example.dudumall.bean.OgList;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.utils.DipUtilsDp;
import com.example.dudumall.widget.XingtextView;

import java.util.List;

public class ChildExpndbleAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<OdList> odLists;
    /**
     * When false, child rows hide their checkbox, which makes the list display-only.
     */
    private boolean type;
    /**
     * Callback pair fired from a child checkbox click: the add method runs when the box ends up
     * checked and the cancel method when it ends up unchecked, each with the member's id and name.
     */
    public interface CheckBoxChildListener {
        public void setOnAddCheckBoxChildListener(String departid,String depatName);
        public void setOnCancelCheckBoxChildListener(String departid,String departname);
    }
    private CheckBoxChildListener checkBoxChildListener;
    public ChildExpndbleAdapter(Context mContext, List<OdList> odLists, boolean type) {
        this.mContext = mContext;
        this.odLists = odLists;
        this.type = type;
        Log.e("xue","odList"+ odLists);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the widget draws nothing instead of failing.
        return odLists!=null?odLists.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this does not check odLists for null; it also expects every group
        // to have a non-null datdaMap and ogList.
        return odLists.get(groupPosition).getDatdaMap().getOgList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return odLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return odLists.get(groupPosition).getDatdaMap().getOgList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, which is consistent with hasStableIds returning false below.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
    /**
     * One holder type serves both row layouts; group rows fill only the group fields and child
     * rows only the child fields.
     */
    class ViewHolder {
        private LinearLayout linear_list;
        private TextView tv_childgroupname;
        private TextView tv_listname;
        private TextView txt_bmNum;
        private TextView txt_right;
        private View view_exList,view_extwoList;
        private XingtextView txt_image;
        private CheckBox iv_checkin;
        private TextView tv_groupname,tv_userzw;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.child_group_item, null);
            viewHolder.tv_childgroupname = (TextView) convertView.findViewById(R.id.tv_childgroupname);
            viewHolder.txt_bmNum = (TextView) convertView.findViewById(R.id.txt_bmNum);
            viewHolder.txt_right = (TextView) convertView.findViewById(R.id.txt_right);
            viewHolder.view_exList = convertView.findViewById(R.id.view_exList);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Shows the group's member count followed by the "人" suffix.
        viewHolder.txt_bmNum.setText(odLists.get(groupPosition).getNum()+"人");
        viewHolder.tv_childgroupname.setText(odLists.get(groupPosition).getName());
        // Expanded groups show the down arrow and hide the bottom divider. Collapsed groups show
        // the right arrow, and only the last group shows view_exList. For example, with 3 groups
        // only position 2 shows it while collapsed.
        if (isExpanded) {
            viewHolder.txt_right.setBackgroundResource(R.drawable.ddm_txl_down);
            viewHolder.view_exList.setVisibility(View.GONE);
        } else {
            viewHolder.txt_right.setBackgroundResource(R.drawable.ddm_txl_right);
            if(groupPosition == odLists.size()-1){
                viewHolder.view_exList.setVisibility(View.VISIBLE);
            }else{
                viewHolder.view_exList.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder =new ViewHolder();
            convertView = View.inflate(mContext, R.layout.im_list_item, null);
            holder.tv_listname = (TextView) convertView.findViewById(R.id.tv_listname);
            holder.linear_list = (LinearLayout) convertView.findViewById(R.id.linear_list);
            holder.txt_image = (XingtextView) convertView.findViewById(R.id.txt_image);
            holder.iv_checkin = (CheckBox) convertView.findViewById(R.id.iv_checkin);
            holder.tv_userzw = (TextView) convertView.findViewById(R.id.tv_userzw);
            holder.view_extwoList = convertView.findViewById(R.id.view_extwoList);
            // The type flag is applied only when the row is first inflated; this is enough because
            // type never changes after construction.
            if(!type){
                holder.iv_checkin.setVisibility(View.GONE);
            }else {
                holder.iv_checkin.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        }
            else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OgList currOgList = odLists.get(groupPosition).getDatdaMap().getOgList().get(childPosition);
        String name = currOgList.getName();
        holder.tv_listname.setText(name);
        holder.tv_userzw.setText(odLists.get(groupPosition).getDatdaMap().getOgList().get(childPosition).getZwName());
        // Indents the member row by 200 after px2dip converts it.
        holder.linear_list.setPadding(DipUtilsDp.px2dip(mContext,200),0,0,0);
            // The avatar text is the first character of the name, so each member name must be at
            // least one character long.
            holder.txt_image.setText(name.substring(0,1));
            holder.txt_image.setLastNum(currOgList.getAccount());
        // Sets the stored choice first. The IDLIST loop below can then only force the box on,
        // never off, so an id already in IDLIST shows as checked whatever isChoose says.
        holder.iv_checkin.setChecked(currOgList.isChoose());

        // The bottom divider is shown under the very last child of the last group. For example,
        // with 2 groups where the last has 4 members, only child 3 of group 1 shows it.
        if(groupPosition == odLists.size()-1){
            if(childPosition==odLists.get(groupPosition).getDatdaMap().getOgList().size()-1){
                holder.view_extwoList.setVisibility(View.VISIBLE);
            }else{
                holder.view_extwoList.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < WorkerConstant.IDLIST.size(); i++) {
            if(WorkerConstant.IDLIST.get(i).equals(currOgList.getId())){
                holder.iv_checkin.setChecked(true);
            }
        }
        // The handler is attached again on every bind, so it always holds the member currently
        // shown in this recycled row. It reads the state the box has after the tap, writes it into
        // the model and then notifies the listener.
        holder.iv_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    currOgList.setChoose(((CheckBox)v).isChecked());
                    holder.iv_checkin.setChecked(((CheckBox)v).isChecked());
                    if(((CheckBox)v).isChecked()){
                        checkBoxChildListener.setOnAddCheckBoxChildListener(currOgList.getId(),currOgList.getName());
                    }else{
                        checkBoxChildListener.setOnCancelCheckBoxChildListener(currOgList.getId(),currOgList.getName());
                    }
            }
        });
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setCheckBoxChildListener(CheckBoxChildListener checkBoxChildListener) {
        this.checkBoxChildListener = checkBoxChildListener;
    }
}
