/*
 * Lists bank cards with a radio button that is on only for the card whose id equals the id given
 * to the constructor, so the list marks the chosen card.
 */
package com.example.dudumall.adapter;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.MyBankCard;

import java.util.List;

public class MyBankCardChooseAdapter extends BaseQuickAdapter<MyBankCard.ListBean, BaseViewHolder> {

    private final String mId;

    public MyBankCardChooseAdapter(int layoutResId, @Nullable List<MyBankCard.ListBean> data, String id) {
        super(layoutResId, data);
        this.mId = id;

    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankCard.ListBean item) {
        RadioButton radioButton = helper.getView(R.id.radioButton);
        String id = item.getId();

        // Set in both branches because BaseQuickAdapter reuses row views; a null mId matches no
        // card and leaves every button off.
        if (id.equals(mId)) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }

        helper.setText(R.id.name, item.getCardName());
        String card = item.getCard();
        // A label, the last four characters and the card type are run together, e.g. a card ending
        // in 5678 shows the label, "5678", then the type.
        helper.setText(R.id.tip, "尾号 "+card.substring(card.length()-4, card.length())+  item.getCardType());
    }
}
