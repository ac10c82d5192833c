/*
 * Shows one home tab per OrderListtBean.ResultBean and passes taps to the host as child clicks.
 */
package com.dorleno.indon.uangcash.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.OrderListtBean;

import java.util.List;

/**
 * Home tabs; a tap on a tab is reported as a child click.
 */
public class MainTabAdper extends BaseQuickAdapter<OrderListtBean.ResultBean, BaseViewHolder> {

    public MainTabAdper(int layoutResId, List<OrderListtBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListtBean.ResultBean item) {
        // The label view doubles as the click target, so the host's child-click listener gets the
        // position and can read that item's orderKey and orderType.
        helper.setText(R.id.main_tab, item.getOrderName()).addOnClickListener(R.id.main_tab);
    }
}
