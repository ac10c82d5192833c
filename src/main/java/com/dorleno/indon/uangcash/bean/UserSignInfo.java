package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * Sign-in state: days signed in a row, whether today is claimed ("0" not yet), today's award,
 * the notice switch ("0" off) and the award of each day of the cycle.
 */
public class UserSignInfo extends JsApiResult<UserSignInfo.ResultBean> {

    public static class ResultBean {
        private String signDay;
        private String isSign;
        private String award;
        private String switchOpen;
        private List<String> awards;

        public String getSignDay() {
            return signDay;
        }

        public String getIsSign() {
            return isSign;
        }

        public String getAward() {
            return award;
        }

        public String getSwitchOpen() {
            return switchOpen;
        }

        public List<String> getAwards() {
            return awards;
        }
    }
}
