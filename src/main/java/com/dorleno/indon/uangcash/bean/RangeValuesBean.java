package com.dorleno.indon.uangcash.bean;

/**
 * This type does not implement Serializable, yet ProductInfoBean stores lists of it.
 */
public class RangeValuesBean {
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
