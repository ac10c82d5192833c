/*
 * Product rows of one home tab; each row is filled by UangCrashAdapter.bindProduct, with the
 * layout chosen by the caller.
 */
package com.dorleno.indon.uangcash.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.bean.PreListBean;

import java.util.List;

/**
 * Product rows of one home tab's list.
 */
public class MainItenAtAdpter extends BaseQuickAdapter<PreListBean.ResultBean, BaseViewHolder> {

    public MainItenAtAdpter(int layoutResId, List<PreListBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreListBean.ResultBean item) {
        // ResultBean extends UangCrashBean, so the shared binder accepts it unchanged.
        UangCrashAdapter.bindProduct(mContext, helper, item);
    }
}
