/*
 * Binds each MyBankCard.ListBean into a row showing its card name, its card type and only the last
 * four characters of the card number.
 */
package com.example.dudumall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.MyBankCard;

import java.util.List;

public class MyBankCardAdapter extends BaseQuickAdapter<MyBankCard.ListBean, BaseViewHolder> {


    public MyBankCardAdapter(int layoutResId, @Nullable List<MyBankCard.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankCard.ListBean item) {
        helper.setText(R.id.cardName, item.getCardName());
        helper.setText(R.id.cardType, item.getCardType());
        String cardstr = item.getCard();
        // Cuts off the final four characters, e.g. a number ending in 5678 gives "5678"; the card
        // string needs at least four characters.
        String substring = cardstr.substring(cardstr.length()-4, item.getCard().length());
        helper.setText(R.id.card, substring);

    }
}
