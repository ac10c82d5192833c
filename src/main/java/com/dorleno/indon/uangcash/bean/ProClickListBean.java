/*
 * Server reply listing the products the user has opened, with the list wrapped in a result object
 * rather than returned directly.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * The products the user has opened.
 */
public class ProClickListBean extends JsApiResult<ProClickListBean.ResultBean> {

    /**
     * Null productList means the reply had no such field.
     */
    public static class ResultBean {
        private List<UangCrashBean> productList;

        public List<UangCrashBean> getProductList() {
            return productList;
        }
    }
}
