/*
 * Binds each message to a row with its title, time and body text, plus an icon marking whether it
 * has been read.
 */
package com.example.dudumall.adapter.my;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.my.MessageListBean;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.ListBean, BaseViewHolder> {

    public MessageListAdapter(List data) {
        super(R.layout.messagelist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.ListBean item) {

        ImageView show_im = helper.getView(R.id.show_im);
        String isflag = item.getIsflag();
        // An isflag of "0" picks the red icon and "1" the gray one. Any other value sets no icon,
        // so a recycled row keeps the previous icon. A null isflag throws here.
        if(isflag.equals("0")){
            show_im.setImageResource(R.mipmap.message_red);
        }else if (isflag.equals("1")){
            show_im.setImageResource(R.mipmap.message_gray);
        }

        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.create_time,item.getCreate_time())
                .setText(R.id.context,item.getContext());

    }
}
