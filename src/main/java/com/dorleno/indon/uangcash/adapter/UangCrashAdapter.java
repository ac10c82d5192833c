/*
 * Fills product rows from UangCrashBean: the logo, the name, the loan amount range and the daily
 * rate. bindProduct is static and package-private so the other product adapters in this package
 * reuse it with their own layouts. Those layouts need product_logo, product_name, product_amount
 * and product_rate.
 */
package com.dorleno.indon.uangcash.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.UangCrashBean;
import com.dorleno.indon.uangcash.utils.FormatUtils;

import java.util.List;

/**
 * Home product rows; bindProduct also fills the other product lists' rows.
 */
public class UangCrashAdapter extends BaseQuickAdapter<UangCrashBean, BaseViewHolder> {

    public UangCrashAdapter(List<UangCrashBean> data) {
        // The row layout is fixed here, unlike the other product adapters, which take theirs from
        // the caller.
        super(R.layout.mainitemactivity_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UangCrashBean item) {
        bindProduct(mContext, helper, item);
    }

    /**
     * Takes the Context as a parameter because it is called from other adapters, each passing its
     * own mContext.
     */
    static void bindProduct(Context context, BaseViewHolder helper, UangCrashBean item) {
        ImageView logo = helper.getView(R.id.product_logo);
        // Glide loads the logo asynchronously, and a new load into a recycled ImageView replaces
        // that view's earlier request.
        Glide.with(context).load(item.getLogo()).into(logo);
        // Both ends are formatted without decimals, for example "500000" and "3000000" become
        // "500,000" and "3,000,000" in the range string; the day rate is inserted as the server
        // sent it.
        helper.setText(R.id.product_name, item.getName())
                .setText(R.id.product_amount, String.format(context.getString(R.string.txt_loan_amount_range),
                        FormatUtils.formatNumber(item.getAmountMin(), false), FormatUtils.formatNumber(item.getAmountMax(), false)))
                .setText(R.id.product_rate, String.format(context.getString(R.string.row_day_rate), item.getDayRate()));
    }
}
