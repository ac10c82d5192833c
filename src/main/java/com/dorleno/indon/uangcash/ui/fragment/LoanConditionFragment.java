/*
 * Shows a product's loan conditions as one text row each. updateConditions may be called before or
 * after the view exists. Whichever of it and onCreateView runs last draws the rows.
 */
package com.dorleno.indon.uangcash.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;

import java.util.List;

/**
 * Lists a product's loan conditions; data given before the view exists is shown once it does.
 */
public class LoanConditionFragment extends Fragment {
    /**
     * Null until updateConditions is called.
     */
    private List<ProductInfoBean.LoanConditionBean> conditions;
    /**
     * Null until onCreateView; showConditions does nothing until both fields are set.
     */
    private LinearLayout listLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is itself the LinearLayout that holds the rows.
        listLayout = (LinearLayout) inflater.inflate(R.layout.fragment_loan_condition, container, false);
        showConditions();
        return listLayout;
    }

    public void updateConditions(List<ProductInfoBean.LoanConditionBean> conditions) {
        this.conditions = conditions;
        showConditions();
    }

    private void showConditions() {
        if (listLayout == null || conditions == null) {
            return;
        }
        // Clearing first makes each call replace the rows instead of adding to them; an empty list
        // leaves the layout empty.
        listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(listLayout.getContext());
        for (ProductInfoBean.LoanConditionBean condition : conditions) {
            // Inflating with attachToRoot false gives the row the parent's layout params, and
            // addView then attaches it.
            TextView row = (TextView) inflater.inflate(R.layout.item_loan_condition, listLayout, false);
            row.setText(condition.getLimite());
            listLayout.addView(row);
        }
    }
}
