/*
 * Binds the products the user has opened to list rows by handing each one to
 * UangCrashAdapter.bindProduct. These rows therefore look the same as the home list's. The caller
 * picks the row layout, and it must hold the views that bindProduct fills.
 */
package com.dorleno.indon.uangcash.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.bean.UangCrashBean;

import java.util.List;

/**
 * Rows of the products the user has opened.
 */
public class DownloadHistoryAdpter extends BaseQuickAdapter<UangCrashBean, BaseViewHolder> {

    public DownloadHistoryAdpter(int layoutResId, List<UangCrashBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UangCrashBean item) {
        UangCrashAdapter.bindProduct(mContext, helper, item);
    }
}
