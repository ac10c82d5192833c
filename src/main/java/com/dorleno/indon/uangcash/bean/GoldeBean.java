package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * Wallet: the balance and the withdraw options; element 0 of each option is its amount.
 */
public class GoldeBean extends JsApiResult<GoldeBean.ResultBean> {

    public static class ResultBean {
        private String totalBalance;
        private List<List<String>> drawList;

        public String getTotalBalance() {
            return totalBalance;
        }

        public List<List<String>> getDrawList() {
            return drawList;
        }
    }
}
