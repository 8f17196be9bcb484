/*
 * Shows the shopping-cart rows and keeps the selection and the running total of the checked rows.
 * Each row either shows its price and count or shows quantity buttons with an editable field,
 * depending on the mode flag. Checking or unchecking a row changes the shared selected-position
 * list, the checked count and the total by that row's price times its quantity. The result goes to
 * the listener, which learns whether every row is selected and what the total is. Quantity buttons
 * report the new amount through the same listener. setData must supply the list before any row
 * exists, and it resets the selection.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dudumall.R;
import com.example.dudumall.bean.ShoppingCart;
import com.example.dudumall.utils.DoubleUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows all share the selection fields below, so a change in one row's checkbox
 * affects what every other bind reports.
 */
public class ShoppingCartAdaper extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty so the item count is 0 until setData replaces this reference.
     */
    private List<ShoppingCart.ListBean> list = new ArrayList<>();

    private ShoppingCartAdaperListener shoppingCartAdaperListener;
    /**
     * Set by setData and cleared by any uncheck. While true, every bind checks its row regardless
     * of selectPosition.
     */
    private boolean isAllSelect;
    /**
     * Running sum of price × cart number over checked rows. For example, a row priced "12.5" with
     * cart number 2 adds 25.0 when checked and subtracts 25.0 when unchecked.
     */
    private double allPrice = 0.0;
    /**
     * Line total of the row most recently checked or unchecked, used only to adjust allPrice.
     */
    private double fxPrice = 0.0;
    private BigDecimal newFxPrice;
    /**
     * Count of checked rows. Reaching list.size() is what makes the listener hear that everything
     * is selected.
     */
    private int checkedNum = 0;
    /**
     * Positions of checked rows. This same list object is handed to the listener after each
     * change.
     */
    private List<Integer> selectPosition = new ArrayList<>();
    /**
     * True shows the price-and-count panel; false shows the quantity editing panel.
     */
    private boolean editorOrBuy = true;

    /**
     * The listener is called on every bind and every checkbox change, so it has to be non-null.
     */
    public ShoppingCartAdaper(ShoppingCartAdaperListener shoppingCartAdaperListener, Context context) {
        this.context = context;
        this.shoppingCartAdaperListener = shoppingCartAdaperListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder is built from item_shop_cart and wrapped in the inner ViewHolder.
        View view = View.inflate(parent.getContext(), R.layout.item_shop_cart, null);
        return new ShoppingCartAdaper.ViewHolder(view);
    }


    /**
     * Binding sets the panel for the current mode, fills the row from its bean, wires the quantity
     * buttons and restores the checkbox from the shared selection state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // Holders are reused, so both panels are set on every bind to undo the previous row's
        // visibility.
        if (editorOrBuy) {
            viewHolder.rlPriceNum.setVisibility(View.VISIBLE);
            viewHolder.rlNum.setVisibility(View.GONE);
        } else {

            viewHolder.rlPriceNum.setVisibility(View.GONE);
            viewHolder.rlNum.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(list.get(position).getMap().getGoodsImg()).into(viewHolder.iv_img);
        viewHolder.tv_title.setText(list.get(position).getMap().getGoodsName());
        viewHolder.tv_price.setText("¥ " + list.get(position).getMap().getFxPrice());
        viewHolder.tv_num.setText("x" + list.get(position).getMap().getCartNumber());
        // The field is reset to the bean's cart number on each bind, replacing whatever was typed
        // there for a previous row.
        viewHolder.ed_num.setText(list.get(position).getMap().getCartNumber() + "");
        viewHolder.tvGoodsType.setText(list.get(position).getMap().goodsAttrName + " " + list.get(position).getMap().color);
        viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements only while the field is above 1, so this button never brings the
                // quantity below 1. An emptied field counts as 0.
                if (quantity(viewHolder.ed_num) > 1) {
                    //在数量大于1的时候才可以减1
                    int num = quantity(viewHolder.ed_num) - 1;
                    viewHolder.ed_num.setText(num + "");
                    // Only the field is changed here. The new quantity goes to the listener as
                    // text together with the row's cart id.
                    shoppingCartAdaperListener.editorShoppingCart(position, list.get(position).getMap().getCartId(), num + "");
                }
            }
        });


        viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is read from the field rather than from the bean, so repeated taps
                // build on the number shown; an emptied field counts as 0.
                int num = quantity(viewHolder.ed_num) + 1;
                viewHolder.ed_num.setText(num + "");
                shoppingCartAdaperListener.editorShoppingCart(position, list.get(position).getMap().getCartId(), num + "");
            }
        });


        // Every bind shows the row's stored selection and reports it with the current total,
        // rounded as the listener below rounds it. The listener of the row this holder showed
        // before is removed first, so setChecked here is not counted by it.
        viewHolder.cbSelect.setOnCheckedChangeListener(null);
        if (isAllSelect) {
            viewHolder.cbSelect.setChecked(true);
            shoppingCartAdaperListener.setAllImageSelect(true, DoubleUtils.formatDouble1(allPrice));
        } else {
            viewHolder.cbSelect.setChecked(selectPosition.contains(position));
            shoppingCartAdaperListener.setAllImageSelect(false, DoubleUtils.formatDouble1(allPrice));
        }
        // Picks the checked or unchecked drawable to match the state just set, since the checkbox
        // look comes from its background.
        viewHolder.cbSelect.setBackground(context.getResources().getDrawable(viewHolder.cbSelect.isChecked() ? R.mipmap.gouxuan_gouwuche : R.mipmap.gouxuan_no));
        // Added only after the state has been restored, so it fires on the user's later toggles
        // and not on the bind itself.
        viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // The position goes in before the listener is told, so the list it receives
                    // already includes this row.
                    selectPosition.add(position);
                    shoppingCartAdaperListener.getSelectPosition(selectPosition);
                    checkedNum += 1;
                    viewHolder.cbSelect.setBackground(context.getResources().getDrawable(R.mipmap.gouxuan_gouwuche));
                    // The price is parsed from text; a non-numeric price throws
                    // NumberFormatException. For example, "9.9" with cart number 3 gives about
                    // 29.7.
                    fxPrice = Double.parseDouble(list.get(position).getMap().getFxPrice()) * list.get(position).getMap().getCartNumber();

                    allPrice = allPrice + fxPrice;

                    double newAllPrice = DoubleUtils.formatDouble1(allPrice);
                    // With 3 rows, the third check makes checkedNum 3 and the listener is told
                    // every row is selected.
                    if (checkedNum == list.size()) {
                        shoppingCartAdaperListener.setAllImageSelect(true, newAllPrice);
                    } else {
                        shoppingCartAdaperListener.setAllImageSelect(false, newAllPrice);
                    }
                } else {
                    // Removes the entry or entries equal to this position from the shared list.
                    if (selectPosition != null && selectPosition.size() != 0) {
                        for (int i = 0; i < selectPosition.size(); i++) {
                            if (selectPosition.get(i) == position) {
                                selectPosition.remove(i);
                            }

                        }
                    }
                    shoppingCartAdaperListener.getSelectPosition(selectPosition);
                    // Any uncheck leaves the cart not fully selected, so later binds fall back to
                    // selectPosition.
                    isAllSelect = false;
                    checkedNum -= 1;
                    viewHolder.cbSelect.setBackground(context.getResources().getDrawable(R.mipmap.gouxuan_no));
                    fxPrice = Double.parseDouble(list.get(position).getMap().getFxPrice()) * list.get(position).getMap().getCartNumber();

                    allPrice = allPrice - fxPrice;
                    double newAllPrice = DoubleUtils.formatDouble1(allPrice);

                    if (checkedNum == list.size()) {
                        shoppingCartAdaperListener.setAllImageSelect(true, newAllPrice);
                    } else if (checkedNum < list.size() && checkedNum > 0) {
                        shoppingCartAdaperListener.setAllImageSelect(false, newAllPrice);
                    } else if (checkedNum == 0) {
                        // With nothing checked, the listener gets exactly 0 instead of the
                        // subtracted sum, which after repeated floating-point additions and
                        // subtractions may not land exactly on zero.
                        shoppingCartAdaperListener.setAllImageSelect(false, 0);
                    }

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Gives list.size() in both branches.
        if (list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cbSelect;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_num;
        private RelativeLayout rlPriceNum;
        private RelativeLayout rlNum;
        private ImageView iv_sub;
        private ImageView iv_add;
        private EditText ed_num;
        private TextView tvGoodsType;

        public ViewHolder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            rlPriceNum = itemView.findViewById(R.id.rl_price_num);
            rlNum = itemView.findViewById(R.id.rl_num);
            iv_sub = itemView.findViewById(R.id.iv_sub);
            iv_add = itemView.findViewById(R.id.iv_add);
            ed_num = itemView.findViewById(R.id.ed_num);
            tvGoodsType = itemView.findViewById(R.id.tv_goods_type);
        }
    }

    /**
     * Callbacks: the all-selected flag with the rounded total, a quantity change with position,
     * cart id and new amount as text, and the current selected-position list.
     */
    public interface ShoppingCartAdaperListener {
        void setAllImageSelect(boolean isSelect, double allPrice);

        void editorShoppingCart(int postion, String cartId, String editorNum);

        void getSelectPosition(List<Integer> selectPosition);
    }


    /**
     * Keeps the given list reference and the all-select flag, selects every row or none, with the
     * totals to match, reports the selection and then rebinds every row.
     */
    public void setData(List<ShoppingCart.ListBean> list, boolean isAllSelect) {
        this.list = list;
        this.isAllSelect = isAllSelect;
        selectPosition.clear();
        checkedNum = 0;
        allPrice = 0.0;
        // Runs only when isAllSelect is true. For two rows priced "10" ×2 and "5" ×1 it leaves
        // selectPosition [0, 1], checkedNum 2 and allPrice 25.0.
        for (int i = 0; isAllSelect && i < list.size(); i++) {
            selectPosition.add(i);
            checkedNum += 1;
            allPrice = allPrice + Double.parseDouble(list.get(i).getMap().getFxPrice()) * list.get(i).getMap().getCartNumber();
        }
        // The listener hears the new selection before the rows are rebound.
        shoppingCartAdaperListener.getSelectPosition(selectPosition);
        notifyDataSetChanged();
    }

    /**
     * The quantity typed in the field; 0 while it is empty.
     */
    private static int quantity(EditText field) {
        String text = field.getText().toString();
        // Text that is not a plain integer, such as a lone minus sign, throws
        // NumberFormatException.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * Rebinding every row makes each one switch panels. The selection and total are left
     * unchanged.
     */
    public void setEditorOrBuy(boolean isEditor) {
        this.editorOrBuy = isEditor;
        notifyDataSetChanged();
    }

}
