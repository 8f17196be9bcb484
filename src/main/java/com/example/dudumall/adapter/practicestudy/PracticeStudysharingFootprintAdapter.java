/*
 * Binds each sharing-footprint entry to a row with an image and a name with its remark.
 */
package com.example.dudumall.adapter.practicestudy;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.practicestudy.PracticeStudysharingFootprintBean;

import java.util.List;

public class PracticeStudysharingFootprintAdapter extends BaseQuickAdapter<PracticeStudysharingFootprintBean.ListBean,BaseViewHolder> {

    public PracticeStudysharingFootprintAdapter(List data) {
        super(R.layout.practicestudysharingfootprint_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeStudysharingFootprintBean.ListBean item) {

        ImageView image = helper.getView(R.id.image);
        // The image URL is loaded as one string, with no splitting, into the row's single image
        // view.
        Glide.with(mContext).load(item.getImg()).into(image);

        // Name and remark are set straight from the item, with no formatting or checks for missing
        // values.
        helper.setText(R.id.name,item.getName())
                .setText(R.id.remark,item.getRemark());
    }
}
