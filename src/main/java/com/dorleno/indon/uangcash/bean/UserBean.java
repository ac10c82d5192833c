package com.dorleno.indon.uangcash.bean;

/**
 * The account a register or password reset signed in.
 */
public class UserBean extends JsApiResult<UserBean.ResultBean> {

    public static class ResultBean {
        private String accountId;

        public String getAccountId() {
            return accountId;
        }
    }
}
