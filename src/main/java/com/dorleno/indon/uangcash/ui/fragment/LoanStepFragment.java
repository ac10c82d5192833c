/*
 * Shows a product's loan steps and audit infos. Either setter may be called before or after
 * onCreateView, and showItems redraws both lists whenever the view exists. A step row shows an
 * icon and a title. An audit row adds a content line.
 */
package com.dorleno.indon.uangcash.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;

import java.util.List;

/**
 * Shows the loan steps (a row of icons) and the audit infos (a list); data given before the view
 * exists is shown once it does.
 */
public class LoanStepFragment extends Fragment {
    private List<ProductInfoBean.LoanStepBean> loanSteps;
    private List<ProductInfoBean.AuditInfoBean> auditInfos;
    /**
     * Both are set together in onCreateView, so checking stepsLayout alone in showItems covers
     * both.
     */
    private LinearLayout stepsLayout, auditLayout;

    public static LoanStepFragment newInstance(String param1, String param2) {
        return new LoanStepFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_step, container, false);
        stepsLayout = view.findViewById(R.id.loan_steps);
        auditLayout = view.findViewById(R.id.audit_infos);
        showItems();
        return view;
    }

    /**
     * Each setter redraws both lists, so setting steps and then audits rebuilds the steps twice.
     */
    public void setLoanSteps(List<ProductInfoBean.LoanStepBean> loanSteps) {
        this.loanSteps = loanSteps;
        showItems();
    }

    public void setAuditInfos(List<ProductInfoBean.AuditInfoBean> auditInfos) {
        this.auditInfos = auditInfos;
        showItems();
    }

    private void showItems() {
        if (stepsLayout == null) {
            return;
        }
        // Clearing both first makes repeated calls replace the rows; for example 3 steps and 2
        // audit infos always give exactly 3 and 2 rows.
        stepsLayout.removeAllViews();
        auditLayout.removeAllViews();
        // A null list just leaves its layout empty.
        if (loanSteps != null) {
            for (ProductInfoBean.LoanStepBean step : loanSteps) {
                addRow(stepsLayout, R.layout.item_loan_step, step.getStepImage(), step.getStepTitle());
            }
        }
        if (auditInfos != null) {
            for (ProductInfoBean.AuditInfoBean info : auditInfos) {
                View row = addRow(auditLayout, R.layout.item_audit_info, info.getAuditImage(), info.getAuditTitle());
                ((TextView) row.findViewById(R.id.item_content)).setText(info.getAuditContent());
            }
        }
    }

    /**
     * The row layout must contain item_icon and item_title, and audit rows must also contain
     * item_content; Glide.with(this) ties the image load to this fragment's lifecycle.
     */
    private View addRow(LinearLayout parent, int layout, String image, String title) {
        View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        Glide.with(this).load(image).into((ImageView) row.findViewById(R.id.item_icon));
        ((TextView) row.findViewById(R.id.item_title)).setText(title);
        parent.addView(row);
        return row;
    }
}
