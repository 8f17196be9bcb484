/*
 * Shows discussion members as a plain list. Each row has the member string as its name and its
 * first character in a XingtextView avatar, and setLastNum on that avatar gets a random digit.
 * Rows are recycled through the MyHolder stored in the view tag.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.widget.XingtextView;

import java.util.List;
import java.util.Random;

public class DiscussionInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> memberIdList;
    public DiscussionInfoAdapter(Context mContext, List<String> memberIdList) {
        this.mContext = mContext;
        this.memberIdList = memberIdList;
    }

    @Override
    public int getCount() {
        return memberIdList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if(convertView==null){
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.discussion_item,null);
            myHolder.disscussion_name = (TextView) convertView.findViewById(R.id.disscussion_name);
            myHolder.disscussion_img = (XingtextView) convertView.findViewById(R.id.disscussion_img);
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }
        // A new Random is drawn on every bind, so the digit passed to setLastNum is 0 to 9 and can
        // change whenever the row is redrawn or recycled.
        Random rd=new Random();
        int currInt=rd.nextInt(10);
        myHolder.disscussion_img.setLastNum(currInt+"");
        myHolder.disscussion_name.setText(""+memberIdList.get(position));
        // Takes the first character of the member string, so every entry must be non-empty.
        myHolder.disscussion_img.setText(memberIdList.get(position).substring(0,1));
        return convertView;
    }

    public class MyHolder{
        private XingtextView disscussion_img;
        private TextView disscussion_name;
    }

}
