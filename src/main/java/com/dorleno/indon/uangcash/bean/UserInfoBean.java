package com.dorleno.indon.uangcash.bean;

/**
 * The signed-in user's profile; avatar is "" when none is set.
 */
public class UserInfoBean extends JsApiResult<UserInfoBean.ResultBean> {

    public static class ResultBean {
        private String phone;
        private String avatar;

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
