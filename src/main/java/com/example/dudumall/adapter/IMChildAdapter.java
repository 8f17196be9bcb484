/*
 * Fills a ListView with OgList rows, inflating im_list_item only when no recycled view is given
 * and keeping the row's child views in an IMHolder stored as the view's tag. Each bind shows the
 * name, its first character in the XingtextView, the getZwName text and, only when type is true, a
 * checkbox. The tick comes from the row's isChoose flag, and is also set when ISCREATE is false
 * and the row's id is in WorkerConstant.IDLIST. A click on the checkbox writes the choice back
 * into the row and reports it through CheckBoxXZListener.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.OgList;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.utils.DipUtilsDp;
import com.example.dudumall.widget.XingtextView;

import java.util.List;

public class IMChildAdapter extends BaseAdapter {


    /**
     * Rows shown by the adapter; the caller's list object is kept, so choices written with
     * setChoose on a click land in the caller's rows.
     */
    private List<OgList> datdaMap;
    private Context mContext;
    /**
     * Overwritten on every getView with the row being bound; id is what the IDLIST match below
     * compares.
     */
    private String name, id;
    /**
     * When 1, rows get left padding and the first row shows the top divider; any other value gives
     * no padding and no top divider.
     */
    private int sign;
    /**
     * type true shows the checkbox and enables ticking from IDLIST; false hides the checkbox.
     */
    private boolean type,twoFlag;//是否是选择

    public IMChildAdapter(Context mContext, List<OgList> datdaMap, int sign, boolean type,boolean twoFlag) {
        this.datdaMap = datdaMap;
        this.mContext = mContext;
        this.sign = sign;
        this.type = type;
        this.twoFlag = twoFlag;

    }

    @Override
    public int getCount() {
        return datdaMap.size();
    }

    @Override
    public Object getItem(int position) {
        return datdaMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IMHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; a recycled view brings its holder back through getTag.
        if (convertView == null) {
            holder = new IMHolder();
            convertView = View.inflate(mContext, R.layout.im_list_item, null);
            holder.txt_image = (XingtextView) convertView.findViewById(R.id.txt_image);
            holder.tv_listname = (TextView) convertView.findViewById(R.id.tv_listname);
            holder.iv_checkin = (CheckBox) convertView.findViewById(R.id.iv_checkin);
            holder.linear_list = (LinearLayout) convertView.findViewById(R.id.linear_list);
            holder.tv_userzw = (TextView) convertView.findViewById(R.id.tv_userzw);
            holder.view_exList = convertView.findViewById(R.id.view_exList);
            holder.view_extwoList = convertView.findViewById(R.id.view_extwoList);
            convertView.setTag(holder);
        } else {

            holder = (IMHolder) convertView.getTag();
        }

        name = datdaMap.get(position).getName();
        id = datdaMap.get(position).getId();
        holder.tv_listname.setText(name);
        holder.tv_userzw.setText(datdaMap.get(position).getZwName());
        Log.e("xue","datdaMap.get(position).getName()"+datdaMap.get(position).getId());
        // Without a name, both the initial and the name view are hidden; otherwise both are made
        // visible again, because a recycled row may have had them hidden.
        if(datdaMap.get(position).getName()==null){
            holder.txt_image.setVisibility(View.GONE);
            holder.tv_listname.setVisibility(View.GONE);

        }else {
            holder.txt_image.setVisibility(View.VISIBLE);
            // First character of the name, e.g. "abc" shows "a"; the name needs at least one
            // character here.
            holder.txt_image.setText(name.substring(0,1));
            holder.txt_image.setLastNum(datdaMap.get(position).getAccount());
            holder.tv_listname.setVisibility(View.VISIBLE);
            holder.tv_listname.setText(name);

        }

        // The tick is first set from the stored choice, so the IDLIST match below can only add a
        // tick, never clear one.
        holder.iv_checkin.setChecked(datdaMap.get(position).isChoose());

        if (type == false) {
            holder.iv_checkin.setVisibility(View.GONE);

        } else {
            holder.iv_checkin.setVisibility(View.VISIBLE);

            // With ISCREATE false and a non-empty IDLIST, a row whose id equals any entry is
            // ticked; e.g. an IDLIST holding "7" ticks the row with id "7" even when its isChoose
            // is false, and isChoose itself stays unchanged.
            if (WorkerConstant.ISCREATE==false&&WorkerConstant.IDLIST.size()!=0){
                for (int i =0;i<WorkerConstant.IDLIST.size();i++) {
                    if(id.equals(WorkerConstant.IDLIST.get(i))){
                   holder.iv_checkin.setChecked(true);
                }
                }
                }

        }
        // Both branches set padding and top-divider visibility, so a recycled view never keeps the
        // layout of the row it showed before.
        if (sign == 1) {
            holder.linear_list.setPadding(DipUtilsDp.px2dip(mContext, 100), 0, 0, 0);

            if (position == 0){
                holder.view_exList.setVisibility(View.VISIBLE);
            }else {
                holder.view_exList.setVisibility(View.GONE);
            }
        } else {
            holder.linear_list.setPadding(0, 0, 0, 0);

            holder.view_exList.setVisibility(View.GONE);
        }

              // The bottom divider appears under the last row, and only when twoFlag is false.
              if (datdaMap.size()>0){
                  if (position == datdaMap.size()-1){
                      if (twoFlag){
                        holder.view_extwoList.setVisibility(View.GONE);
                      }else {
                          holder.view_extwoList.setVisibility(View.VISIBLE);

                      }

                  }else {
                      holder.view_extwoList.setVisibility(View.GONE);

                  }
              }

        // Set again on every bind so the handler uses this row's position and holder. When onClick
        // runs, the CheckBox has already toggled, so isChecked is the new state; storing it with
        // setChoose lets the next bind restore it.
        holder.iv_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datdaMap.get(position).setChoose(((CheckBox) v).isChecked());

                holder.iv_checkin.setChecked(((CheckBox) v).isChecked());

                if (((CheckBox) v).isChecked()) {
                    // setCheckBoxXZListener has to be called before any checkbox can be clicked,
                    // since the field is used here without a null check.
                    checkBoxXZListener.setOnAddCheckBoxXZListener(datdaMap.get(position).getId(),datdaMap.get(position).getName());

                } else {
                    checkBoxXZListener.setOnCancelCheckBoxXZListener(datdaMap.get(position).getId(),datdaMap.get(position).getName());

                }

            }
        });




        return convertView;
    }

    /**
     * Child views of one row, found once at inflation and reused on later binds.
     */
    public class IMHolder {
        private XingtextView txt_image;
        private TextView tv_listname, tv_userzw;
        private LinearLayout linear_list;
        private CheckBox iv_checkin;
        private View view_exList,view_extwoList;
    }

    private CheckBoxXZListener checkBoxXZListener;

    public void setCheckBoxXZListener(CheckBoxXZListener checkBoxXZListener) {
        this.checkBoxXZListener = checkBoxXZListener;
    }

    /**
     * Receives the id and name of a row when its checkbox is ticked (add) or unticked (cancel).
     */
    public interface CheckBoxXZListener {
        void setOnAddCheckBoxXZListener(String id, String name);

        void setOnCancelCheckBoxXZListener(String id, String name);
    }
}
