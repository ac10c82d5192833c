package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * The products of one home tab.
 */
public class PreListBean extends JsApiResult<List<PreListBean.ResultBean>> {

    public static class ResultBean extends UangCrashBean {
    }
}
