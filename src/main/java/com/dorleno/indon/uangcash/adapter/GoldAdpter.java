/*
 * Shows wallet withdraw options, one row per option list. The host learns which option was chosen
 * through the adapter's child-click listener.
 */
package com.dorleno.indon.uangcash.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.FormatUtils;

import java.util.List;

/**
 * Wallet withdraw options (element 0 is the amount); the withdraw button reports a child click.
 */
public class GoldAdpter extends BaseQuickAdapter<List<String>, BaseViewHolder> {

    public GoldAdpter(int layoutResId, List<List<String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<String> item) {
        // Element 0 is formatted without decimals, for example "50000" becomes "50,000", and put
        // into the wallet_amount string; addOnClickListener makes a withdraw tap reach the host's
        // OnItemChildClickListener together with the row position.
        helper.setText(R.id.wallet_amount, String.format(mContext.getString(R.string.wallet_amount), FormatUtils.formatNumber(item.get(0), false)))
                .addOnClickListener(R.id.wallet_draw);
    }
}
