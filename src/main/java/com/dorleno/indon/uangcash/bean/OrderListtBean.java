package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * The home tabs; each opens the product list for its orderKey and orderType.
 */
public class OrderListtBean extends JsApiResult<List<OrderListtBean.ResultBean>> {

    public static class ResultBean {
        private String orderKey;
        private String orderType;
        private String orderName;

        public String getOrderKey() {
            return orderKey;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderName() {
            return orderName;
        }
    }
}
