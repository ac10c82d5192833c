/*
 * Wraps one rangeOther string, the element type of LoanTimesBean.timeValues and
 * LoanCountsBean.amountValues.
 */
package com.dorleno.indon.uangcash.bean;

import java.io.Serializable;

/**
 * Serializable, as ProductInfoBean stores lists of it.
 */
public class RangeValuesBean implements Serializable {
    private String rangeOther;

    public RangeValuesBean() {

    }

    public String getRangeOther() {
        return rangeOther;
    }

    public void setRangeOther(String rangeOther) {
        this.rangeOther = rangeOther;
    }
}
