/*
 * Holds one loan product's display text, terms and links as plain fields with getters and setters.
 * Nested beans hold amount bounds (LoanCountsBean), term bounds (LoanTimesBean) and three kinds of
 * list item (audit info, conditions, steps). Apart from accessors, the only logic is
 * computerPayAmount, which parses dayRate, combines it with a caller's amount and day count, and
 * shapes the result by loanModel. The list-item beans and LoanCountsBean implement a_2, and each
 * returns a fixed number from getItemType. No method depends on another being called first, and
 * fields keep Java defaults (null, 0) until set.
 */
package com.dorleno.indon.uangcash.bean;

import com.chad.library.adapter.base.b.a_2;

import java.io.Serializable;
import java.util.List;

/**
 * ProductInfoBean is Serializable, so every nested field type it holds must also be serializable
 * for the whole object to serialize.
 */
public class ProductInfoBean implements Serializable {
    /**
     * Like every String field here except dayRate, this value is only stored and returned; dayRate
     * alone is parsed, inside computerPayAmount.
     */
    private String afAppid;
    /**
     * packageName,androidLink组成产品连接,android端
     */
    private String androidLink;
    /**
     * 按钮文案
     */
    private String btnCopyWriting;
    /**
     * 日利率
     */
    private String dayRate;
    /**
     * 详情地区
     */
    private String detailArea;
    /**
     * 简介
     */
    private String detailCompanyIntro;
    private String detailCompanyName;
    private String detailEndRate;
    /**
     * 详情放款时间
     */
    private String detailLoanTime;
    /**
     * 详情逾期罚息
     */
    private String detailOverdue;
    /**
     * detailPass is a String distinct from detailPassTime and the int passTime; no method here
     * relates them.
     */
    private String detailPass;
    /**
     * 申请通过时间
     */
    private String detailPassTime;
    /**
     * 催收方式
     */
    private String detailPressWay;
    /**
     * 详情利率
     */
    private String detailRate;
    /**
     * 详情还款费率
     */
    private String detailRepayRate;
    private String detailRepayType;
    /**
     * 详情还款方式
     */
    private String detailRepayWay;
    /**
     * downloadUrl is held alongside openType, whose OPEN_TYPE_* values are declared below; this
     * class never reads either to pick a link.
     */
    private String downloadUrl;
    /**
     * 等级
     */
    private String grade;
    /**
     * 唯一标识id
     */
    private int id;
    /**
     * 产品特色
     */
    private String introduction;
    private String iosLink;
    /**
     * 贷款费率分级
     */
    private String lendingRateGrade;
    /**
     * 授信额度
     */
    private LoanCountsBean loanCounts;
    /**
     * 模式，1：差额贷，0：等额贷
     */
    private int loanModel;
    /**
     * Java leaves this null until set, as with loanCounts and the three list fields, so callers
     * must check before reading nested values.
     */
    private LoanTimesBean loanTimes;
    /**
     * 图标
     */
    private String logo;
    /**
     * 产品名
     */
    private String name;
    /**
     * 产品排序调整
     */
    private int orderCode;
    /**
     * packageName,androidLink组成产品连接,android端
     */
    private String packageName;
    /**
     * 通过率分级
     */
    private String passRateGrade;
    /**
     * 通过时间
     */
    private int passTime;
    private String productIntroduceLink;
    /**
     * 服务分级
     */
    private String serviceChargeGrade;
    /**
     * 产品简介特色
     */
    private List<AuditInfoBean> auditInfo;
    /**
     * 申请条件
     */
    private List<LoanConditionBean> loanCondition;
    /**
     * 申请流程
     */
    private List<LoanStepBean> loanStep;
    /**
     * Named values for openType; nothing in this class compares openType against them, so
     * setOpenType accepts any int.
     */
    public static final int OPEN_TYPE_BROWSER = 0;
    public static final int OPEN_TYPE_GOOGLEPLAY = 1;
    public static final int OPEN_TYPE_DOWNLOAD = 2;

    /**
     * 1 跳转google play
     * 2 直接下载
     * 0 跳转
     */
    private int openType;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAfAppid() {
        return afAppid;
    }

    public void setAfAppid(String afAppid) {
        this.afAppid = afAppid;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    public String getBtnCopyWriting() {
        return btnCopyWriting;
    }

    public void setBtnCopyWriting(String btnCopyWriting) {
        this.btnCopyWriting = btnCopyWriting;
    }

    /**
     * computerPayAmount parses this with Float.valueOf and divides by 100, so it is a percent per
     * day: "0.5" means 0.5% of the amount for each day. A null or non-numeric value makes that
     * method return all zeros.
     */
    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getDetailArea() {
        return detailArea;
    }

    public void setDetailArea(String detailArea) {
        this.detailArea = detailArea;
    }

    public String getDetailCompanyIntro() {
        return detailCompanyIntro;
    }

    public void setDetailCompanyIntro(String detailCompanyIntro) {
        this.detailCompanyIntro = detailCompanyIntro;
    }

    public String getDetailCompanyName() {
        return detailCompanyName;
    }

    public void setDetailCompanyName(String detailCompanyName) {
        this.detailCompanyName = detailCompanyName;
    }

    public String getDetailEndRate() {
        return detailEndRate;
    }

    public void setDetailEndRate(String detailEndRate) {
        this.detailEndRate = detailEndRate;
    }

    public String getDetailLoanTime() {
        return detailLoanTime;
    }

    public void setDetailLoanTime(String detailLoanTime) {
        this.detailLoanTime = detailLoanTime;
    }

    public String getDetailOverdue() {
        return detailOverdue;
    }

    public void setDetailOverdue(String detailOverdue) {
        this.detailOverdue = detailOverdue;
    }

    public String getDetailPass() {
        return detailPass;
    }

    public void setDetailPass(String detailPass) {
        this.detailPass = detailPass;
    }

    public String getDetailPassTime() {
        return detailPassTime;
    }

    public void setDetailPassTime(String detailPassTime) {
        this.detailPassTime = detailPassTime;
    }

    public String getDetailPressWay() {
        return detailPressWay;
    }

    public void setDetailPressWay(String detailPressWay) {
        this.detailPressWay = detailPressWay;
    }

    public String getDetailRate() {
        return detailRate;
    }

    public void setDetailRate(String detailRate) {
        this.detailRate = detailRate;
    }

    public String getDetailRepayRate() {
        return detailRepayRate;
    }

    public void setDetailRepayRate(String detailRepayRate) {
        this.detailRepayRate = detailRepayRate;
    }

    public String getDetailRepayType() {
        return detailRepayType;
    }

    public void setDetailRepayType(String detailRepayType) {
        this.detailRepayType = detailRepayType;
    }

    public String getDetailRepayWay() {
        return detailRepayWay;
    }

    public void setDetailRepayWay(String detailRepayWay) {
        this.detailRepayWay = detailRepayWay;
    }

    /**
     * id is an int and reads 0 when never set, so a 0 here cannot be told apart from an unset id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIosLink() {
        return iosLink;
    }

    public void setIosLink(String iosLink) {
        this.iosLink = iosLink;
    }

    public String getLendingRateGrade() {
        return lendingRateGrade;
    }

    public void setLendingRateGrade(String lendingRateGrade) {
        this.lendingRateGrade = lendingRateGrade;
    }

    public LoanCountsBean getLoanCounts() {
        return loanCounts;
    }

    public void setLoanCounts(LoanCountsBean loanCounts) {
        this.loanCounts = loanCounts;
    }

    /**
     * loanModel defaults to 0 when never set, which computerPayAmount treats as the equal-amount
     * case; values other than 0 and 1 leave two of that method's three results at "0".
     */
    public int getLoanModel() {
        return loanModel;
    }

    public void setLoanModel(int loanModel) {
        this.loanModel = loanModel;
    }

    public LoanTimesBean getLoanTimes() {
        return loanTimes;
    }

    public void setLoanTimes(LoanTimesBean loanTimes) {
        this.loanTimes = loanTimes;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public String getPassRateGrade() {
        return passRateGrade;
    }

    public void setPassRateGrade(String passRateGrade) {
        this.passRateGrade = passRateGrade;
    }

    /**
     * passTime is an int, separate from the String detailPassTime; neither is converted to the
     * other here.
     */
    public int getPassTime() {
        return passTime;
    }

    public void setPassTime(int passTime) {
        this.passTime = passTime;
    }

    public String getServiceChargeGrade() {
        return serviceChargeGrade;
    }

    public void setServiceChargeGrade(String serviceChargeGrade) {
        this.serviceChargeGrade = serviceChargeGrade;
    }

    /**
     * Null until set; each item reports item type 10000 through getItemType.
     */
    public List<AuditInfoBean> getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(List<AuditInfoBean> auditInfo) {
        this.auditInfo = auditInfo;
    }

    /**
     * Items report item type 1000, the same value as loanStep items.
     */
    public List<LoanConditionBean> getLoanCondition() {
        return loanCondition;
    }

    public void setLoanCondition(List<LoanConditionBean> loanCondition) {
        this.loanCondition = loanCondition;
    }

    public List<LoanStepBean> getLoanStep() {
        return loanStep;
    }

    public void setLoanStep(List<LoanStepBean> loanStep) {
        this.loanStep = loanStep;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getProductIntroduceLink() {
        return productIntroduceLink;
    }

    public void setProductIntroduceLink(String productIntroduceLink) {
        this.productIntroduceLink = productIntroduceLink;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Reads 0, equal to OPEN_TYPE_BROWSER, when never set.
     */
    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /**
     * Item for the loanStep list: an image and title pair whose getItemType returns the constant
     * type.
     */
    public static class LoanStepBean implements a_2,Serializable{
        /**
         * 步骤图片
         */
        private String stepImage;
        /**
         * 步骤标题
         */
        private String stepTitle;

        public String getStepImage() {
            return stepImage;
        }

        public void setStepImage(String stepImage) {
            this.stepImage = stepImage;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public void setStepTitle(String stepTitle) {
            this.stepTitle = stepTitle;
        }
        /**
         * 1000, the same value LoanConditionBean and LoanCountsBean return, so those items share
         * one item type.
         */
        public static final int type = 1000;

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Item for the loanCondition list, holding the single limite string.
     */
    public static class LoanConditionBean implements a_2,Serializable{
        /**
         * 限制
         */
        private String limite;

        public String getLimite() {
            return limite;
        }

        public void setLimite(String limite) {
            this.limite = limite;
        }
        /**
         * Also 1000, matching LoanStepBean.type.
         */
        public static final int type = 1000;

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Item for the auditInfo list, holding content, image and title strings.
     */
    public static class AuditInfoBean implements a_2,Serializable{
        /**
         * 审核文案内容
         */
        private String auditContent;
        /**
         * 审核图标
         */
        private String auditImage;
        /**
         * 审核文案标题
         */
        private String auditTitle;

        public String getAuditContent() {
            return auditContent;
        }

        public void setAuditContent(String auditContent) {
            this.auditContent = auditContent;
        }

        public String getAuditImage() {
            return auditImage;
        }

        public void setAuditImage(String auditImage) {
            this.auditImage = auditImage;
        }

        public String getAuditTitle() {
            return auditTitle;
        }

        public void setAuditTitle(String auditTitle) {
            this.auditTitle = auditTitle;
        }

        /**
         * 10000 rather than 1000, so audit items carry a type distinct from step and condition
         * items.
         */
        public static final int type =10000;

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Unlike LoanCountsBean, this type does not implement a_2. timeType is a String here, while
     * amountType is an int.
     */
    public static class LoanTimesBean implements Serializable {
        /**
         * 最小期限
         */
        private String timeMin;
        /**
         * 0 单值 1区间
         */
        private String timeType;
        /**
         * 最大贷款时间
         */
        private String timeMax;
        /**
         * 申请期限ids
         */
        private List<RangeValuesBean> timeValues;

        public String getTimeMin() {
            return timeMin;
        }

        public void setTimeMin(String timeMin) {
            this.timeMin = timeMin;
        }

        /**
         * Holds "0" or "1" as text, so compare with "1".equals(...) instead of an int test; an
         * unset value is null, not "0".
         */
        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getTimeMax() {
            return timeMax;
        }

        public void setTimeMax(String timeMax) {
            this.timeMax = timeMax;
        }

        public List<RangeValuesBean> getTimeValues() {
            return timeValues;
        }

        public void setTimeValues(List<RangeValuesBean> timeValues) {
            this.timeValues = timeValues;
        }


    }

    /**
     * Amount bounds and choices; amountMin and amountMax are Strings that nothing here parses.
     */
    public static class LoanCountsBean implements a_2,Serializable {
        /**
         * 最大额度
         */
        private String amountMax;
        /**
         * 最小额度
         */
        private String amountMin;
        /**
         * 0 单值 1区间
         */
        private int amountType;
        /**
         * 申请额度ids
         */
        private List<RangeValuesBean> amountValues;

        public String getAmountMax() {
            return amountMax;
        }

        public void setAmountMax(String amountMax) {
            this.amountMax = amountMax;
        }

        public String getAmountMin() {
            return amountMin;
        }

        public void setAmountMin(String amountMin) {
            this.amountMin = amountMin;
        }

        /**
         * 0 by Java default when never set, which the field comment reads as a single value.
         */
        public int getAmountType() {
            return amountType;
        }

        public void setAmountType(int amountType) {
            this.amountType = amountType;
        }

        public List<RangeValuesBean> getAmountValues() {
            return amountValues;
        }

        public void setAmountValues(List<RangeValuesBean> amountValues) {
            this.amountValues = amountValues;
        }

        /**
         * Returns the literal 1000 with no named constant, equal to LoanStepBean.type.
         */
        @Override
        public int getItemType() {
            return 1000;
        }
    }
    /**
     * Returns three integer strings built from money (mMoney), days (mDays) and dayRate. Index 2
     * is the fee, money * dayRate / 100 * days, and loanModel decides indexes 0 and 1: with
     * loanModel 1, index 0 is money and index 1 is money minus fee; with loanModel 0, index 0 is
     * money plus fee and index 1 is money. Example: money "1000", days "7", dayRate "0.5" gives
     * fee 35, so loanModel 1 yields {"1000","965","35"} and loanModel 0 yields
     * {"1035","1000","35"}.
     */
    public String[] computerPayAmount(String mMoney,String mDays){
        // Defaults returned when parsing fails; every parse runs before any slot is written, so a
        // failure leaves all three at "0".
        String[] result ={"0","0","0"};
        try {
            float rate = Float.valueOf(getDayRate());
            // Integer.valueOf rejects decimals, so "7.5" days or "1000.00" money throw
            // NumberFormatException and fall through to the zero defaults.
            int days = Integer.valueOf(mDays);
            //总费率
            int money = Integer.valueOf(mMoney);
            // Evaluated left to right in float: 1000f * 0.5f = 500, / 100 = 5, * 7 = 35. Working
            // in float avoids int overflow, but money above 16,777,216 is not exactly
            // representable as a float.
            float total = (float) money * rate / 100.00f * days;

            // The cast truncates toward zero, so a fee of 35.9 becomes "35"; a float beyond int
            // range saturates at Integer.MAX_VALUE.
            result[2] =String.valueOf((int)total);
            if (1 == loanModel) {//差额贷情况
                // Subtracts before truncating, so with fee 35.9 the result is (int) 964.1 = 964,
                // not 1000 - 35; it goes negative when the fee exceeds money.
                result[1] = String.valueOf((int)(money-total));
                result[0] = String.valueOf(money);
            } else if (0 == loanModel) {//等额贷
                result[1] = String.valueOf(money);
                // Likewise adds before truncating: 1000 + 35.9 = 1035.9 gives "1035".
                result[0] = String.valueOf((int)(money+total));
            }
        }catch (Exception e){


        }
        // Any loanModel other than 0 or 1 reaches here with only index 2 filled.
        return result;
    }
}
