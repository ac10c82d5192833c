/*
 * Shows one loan product, fetched from the product detail endpoint using the "productId" intent
 * extra, and lets the user pick a loan amount and term from popups at the bottom of the screen.
 * onCreate adds an error view with a retry button, then initViews wires the views, commits the
 * condition and step fragments, and starts loadProductDetail. The success callback stores
 * productInfo, fills both fragments and the range labels, and seeds the selected amount and term
 * with the product's minimums. Each pick from RangeSelectPopup comes back through onRangeSelected,
 * which recomputes the repayment figures in updateLoanSummary. The submit label depends on whether
 * the product's package is installed, and is checked on each load and again in onResume.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.b_2;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.bean.RangeValuesBean;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.ui.fragment.LoanConditionFragment;
import com.dorleno.indon.uangcash.ui.fragment.LoanStepFragment;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.FormatUtils;
import com.dorleno.indon.uangcash.utils.PopupUtils;
import com.dorleno.indon.uangcash.widget.RangeSelectPopup;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for three things: tab selection scrolls the page, clicks are
 * dispatched by view id, and range picks update the loan summary.
 */
public class LoanDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, RangeSelectPopup.RangeSelectListener {

    private TextView scoresText, requestAmountTitleText, cardAmountTitleText, handleFeeTitleText, amountRangeText, timeRangeText,
            requestAmountValueText, cardAmountValueText, handleFeeValueText, loanAmountText, loanTimeText, productNameText, scoreText,
            detailButton, submitButton, shareButton;
    private ImageView backButton;
    private TabLayout tabLayout;
    private LoanConditionFragment conditionFragment;
    private LoanStepFragment stepFragment;
    private List<RangeValuesBean> amountOptions = new ArrayList<>();
    private List<RangeValuesBean> timeOptions = new ArrayList<>();
    private FrameLayout actionBarLayout;
    private RangeSelectPopup rangePopup;

    /**
     * Scroll target for the Guide tab, taken from the bottom of layoutGuideStart. It stays 0 until
     * the first window focus change, so selecting Guide before then scrolls to the top.
     */
    private int guideTop = 0;

    private String productId;
    private View errorView;
    private ViewGroup contentContainer;
    private String emptyText = "";
    private NestedScrollView scrollView;
    private View guideStartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash_detail);

        contentContainer = findViewById(R.id.ll_default);

        // The layout is inflated with no parent, so it gets its layout params only when addView
        // attaches it. Retry sends the same request again with the stored productId.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_error, null);
        errorView.findViewById(R.id.tv_page_error_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProductDetail();
            }
        });
        // The error view is added before initViews, which hides it just before the first request
        // goes out.
        contentContainer.addView(errorView);

        initViews();
    }

    private void initViews() {
        a_2.a(this, 0);
        actionBarLayout = findViewById(R.id.actionBar);
        actionBarLayout.setPadding(0, a_2.a(), 0, 0);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getText(R.string.txt_detail)), true);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getText(R.string.txt_guide)));
        tabLayout.addOnTabSelectedListener(this);
        // 设置Tab宽度
        adjustTabWidths(tabLayout);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        detailButton = findViewById(R.id.btnDetail);
        detailButton.setOnClickListener(this);

        submitButton = findViewById(R.id.btnSubmit);
        shareButton = findViewById(R.id.btnshare);
        submitButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        scrollView = findViewById(R.id.nestedScrollView);
        guideStartLayout = findViewById(R.id.layoutGuideStart);


        // The id is read once here and reused by every retry from the error view.
        productId = getIntent().getStringExtra("productId");
        productNameText = findViewById(R.id.proName);
        scoreText = findViewById(R.id.proScore);
        scoresText = findViewById(R.id.proScores);

        conditionFragment = new LoanConditionFragment();
        // fragmentManager and fragmentTransaction are inherited fields. A fresh transaction is
        // started for each fragment because a committed transaction cannot be reused.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contentLoanCdt, conditionFragment);
        fragmentTransaction.commit();

        loanAmountText = findViewById(R.id.loanAmount);
        loanAmountText.setOnClickListener(this);

        loanTimeText = findViewById(R.id.loanTime);
        loanTimeText.setOnClickListener(this);


        amountRangeText = findViewById(R.id.loanAmountRange);
        timeRangeText = findViewById(R.id.loanTimeRange);

        requestAmountValueText = findViewById(R.id.loanRequestAmount);
        cardAmountValueText = findViewById(R.id.loanCardAmount);
        handleFeeValueText = findViewById(R.id.loanHandleFeeAmount);

        amountRangeText.setTypeface(FormatUtils.getRobotoLightFont());
        timeRangeText.setTypeface(FormatUtils.getRobotoLightFont());
        requestAmountValueText.setTypeface(FormatUtils.getRobotoMediumFont());
        cardAmountValueText.setTypeface(FormatUtils.getRobotoMediumFont());
        handleFeeValueText.setTypeface(FormatUtils.getRobotoMediumFont());
        loanAmountText.setTypeface(FormatUtils.getRobotoMediumFont());
        loanTimeText.setTypeface(FormatUtils.getRobotoMediumFont());

        // The step fragment starts empty and is filled later by setLoanSteps and setAuditInfos in
        // the success callback.
        stepFragment = LoanStepFragment.newInstance(null, null);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layoutLoanStep, stepFragment);
        fragmentTransaction.commit();

        errorView.setVisibility(View.GONE);
        loadProductDetail();

        requestAmountTitleText = findViewById(R.id.loanRequestAmountTxt);
        requestAmountTitleText.setTypeface(FormatUtils.getRobotoLightFont());
        cardAmountTitleText = findViewById(R.id.loanCardAmountTxt);
        cardAmountTitleText.setTypeface(FormatUtils.getRobotoLightFont());
        handleFeeTitleText = findViewById(R.id.loanHandleFeeAmountTxt);
        handleFeeTitleText.setTypeface(FormatUtils.getRobotoLightFont());
    }

    private void loadProductDetail() {
        // The request posts only productId. CallBackProxy unwraps the JsApiResult envelope and
        // passes the inner ProductInfoBean to the SimpleCallBack. The empty body at the end makes
        // an anonymous subclass, which keeps the generic type arguments readable at runtime.
        EasyHttp.post(ApiPaths.productDetail).params("productId", productId)
                .execute(new CallBackProxy<JsApiResult<ProductInfoBean>, ProductInfoBean>(new SimpleCallBack<ProductInfoBean>() {
                    @Override
                    public void onSuccess(ProductInfoBean productInfoBean) {
                        bindProductInfo(productInfoBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failure shows the server or network message and reveals the retry view.
                        // Whatever was already bound stays on screen.
                        AppUtils.showToast(e.getMessage());
                        errorView.setVisibility(View.VISIBLE);
                    }

                    public void bindProductInfo(ProductInfoBean productInfoBean) {
                        errorView.setVisibility(View.GONE);
                        // productInfo is set here first. Until then btnDetail does nothing, and
                        // updateLoanSummary leaves the three repayment figures blank.
                        productInfo = productInfoBean;
                        productNameText.setText(productInfoBean.getName());
                        scoreText.setText(productInfoBean.getGrade() + " ");
                        scoresText.setText(String.format(App.getInstance().getResources().getString(R.string.proDetialScore),
                                productInfoBean.getPassRateGrade(), productInfoBean.getLendingRateGrade(), productInfoBean.getServiceChargeGrade()));

                        conditionFragment.updateConditions(productInfoBean.getLoanCondition());
                        String amountMax = productInfoBean.getLoanCounts().getAmountMax();
                        String amountMin = productInfoBean.getLoanCounts().getAmountMin();
                        String timeMax = productInfoBean.getLoanTimes().getTimeMax();
                        String timeMin = productInfoBean.getLoanTimes().getTimeMin();


                        // The defaults are the cheapest choice. For example, if amountMin is
                        // "500000" and timeMin is "7", the summary is first computed for 500000
                        // over 7 before the user picks anything.
                        selectedAmount = amountMin;
                        selectedTime = timeMin;
                        // productInfo is already assigned above, so this call also fills the
                        // request, card and fee amounts.
                        updateLoanSummary(selectedAmount, selectedTime);

                        // Only the amount bounds go through formatNumber. The term bounds are
                        // shown as the raw strings.
                        amountRangeText.setText(String.format(getResources().getString(R.string.txt_loan_amount_range),
                                FormatUtils.formatNumber(amountMin, false), FormatUtils.formatNumber(amountMax, false)));
                        timeRangeText.setText(String.format(getResources().getString(R.string.txt_loan_time_range), timeMin, timeMax));

                        stepFragment.setLoanSteps(productInfoBean.getLoanStep());
                        stepFragment.setAuditInfos(productInfoBean.getAuditInfo());

                        // These lists replace the empty lists from construction. Before a load
                        // succeeds, tapping the amount or term shows the "empty!" toast instead of
                        // a popup.
                        amountOptions = productInfoBean.getLoanCounts().getAmountValues();
                        timeOptions = productInfoBean.getLoanTimes().getTimeValues();


                        // The label is "Buka" when the package is installed and "Unduh dan pinjam"
                        // otherwise. onResume repeats this check so the label updates after the
                        // user comes back from installing.
                        String packageName = productInfo.getPackageName();
                        if (AppUtils.isAppInstalled(getContext(), packageName)) {
                            // 打开
                            submitButton.setText("Buka");
                        } else {
                            //下载
                            submitButton.setText("Unduh dan pinjam");
                        }

                    }

                }) {
                });
    }

    /**
     * type is 1 for amount and 2 for term. The popup passes it back to onRangeSelected unchanged.
     * A null or empty list only shows a toast.
     */
    private void showRangePopup(List<RangeValuesBean> options, int type) {
        if (options != null && options.size() > 0) {
            // A new popup is built on every tap and replaces the previous reference.
            rangePopup = new RangeSelectPopup(getContext(), this, options, type);
            rangePopup.showAtLocation((View) findViewById(R.id.contentDetail),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            rangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Full opacity comes back whenever the popup closes, however it was dismissed,
                    // to undo the 0.5 dimming set after showing it.
                    setWindowAlpha(1f);
                }


            });

            //改变透明度
            setWindowAlpha(0.5f);
        } else {
            AppUtils.showToast("empty!");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnDetail:
                // This is ignored until a product has loaded, because the intro link comes from
                // productInfo.
                if (productInfo == null) {
                    break;
                }
                Intent toDetail = new Intent(getContext(), ProductDetailActivity.class);
                // The product's introduction link is passed under the "url" extra for
                // ProductDetailActivity to open.
                toDetail.putExtra("url", productInfo.getProductIntroduceLink());
                startActivity(toDetail);
                break;
            case R.id.btnshare:
                PopupUtils.showSharePopup(this, v);
                break;
            case R.id.btnSubmit:
                applyLoan();
                break;

            case R.id.loanAmount:
                // Type 1 tells onRangeSelected to update the amount.
                showRangePopup(amountOptions, 1);
                break;
            case R.id.loanTime:
                // Type 2 tells onRangeSelected to update the term.
                showRangePopup(timeOptions, 2);
                break;
            default:
                break;
        }

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout has finished by the time the window gains focus, so getBottom returns a real
        // position. It is re-read on every focus change, whether focus is gained or lost.
        guideTop = guideStartLayout.getBottom();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a tab whose text equals "Guide" scrolls to guideTop. Any other tab stops the
        // current fling and scrolls back to the top.
        if (tab.getText().toString().equals("Guide")) {
            scrollView.smoothScrollTo(0, guideTop);
        } else {
            scrollView.fling(0);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setWindowAlpha(float bgAlpha) {
        // alpha applies to the whole activity window, so the page dims behind the range popup: 0.5
        // while it is open and 1 after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * These hold the rangeOther strings of the current picks. They are null until the first
     * successful load sets them to the minimums.
     */
    private String selectedAmount;
    private String selectedTime;

    /**
     * RangeSelectPopup.RangeSelectListener 回调接口
     *
     * @param bean
     */
    @Override
    public void onRangeSelected(RangeValuesBean bean, int type) {
        // The type values match the ones passed in onClick. Any other type changes neither value,
        // but the summary is still redrawn.
        if (type == 1) {
            // 金额
            selectedAmount = bean.getRangeOther();
        } else if (type == 2) {
            // 期限
            selectedTime = bean.getRangeOther();
        }

        updateLoanSummary(selectedAmount, selectedTime);
    }

    private void updateLoanSummary(String amount, String time) {
        // The amount and term are formatted the same way. The repayment figures below need
        // productInfo, so before a load only these two lines change.
        loanAmountText.setText(String.format(getResources().getString(R.string.txt_loan_amount), FormatUtils.formatNumber(amount, false)));
        loanTimeText.setText(String.format(getResources().getString(R.string.txt_loan_time), FormatUtils.formatNumber(time, false)));
        if (productInfo != null) {
            // Only indexes 0 to 2 are read: the request amount, the amount paid to the card and
            // the handling fee, in that order.
            String[] payAmountArray = productInfo.computerPayAmount(amount, time);
            requestAmountValueText.setText(String.format(getResources().getString(R.string.txt_loan_amount_l), FormatUtils.formatNumber(payAmountArray[0], false)));
            cardAmountValueText.setText(String.format(getResources().getString(R.string.txt_loan_amount_l), FormatUtils.formatNumber(payAmountArray[1], false)));
            handleFeeValueText.setText(String.format(getResources().getString(R.string.txt_loan_amount_l), FormatUtils.formatNumber(payAmountArray[2], false)));
        }
    }

    private ProductInfoBean productInfo;

    /**
     * AppUtils.openProduct receives productInfo exactly as stored, including before any load.
     */
    private void applyLoan() {
        AppUtils.openProduct(productInfo, this);
    }

    /**
     * * 设置tabLayout下划标签宽度
     *
     * @param tabLayout
     */
    public void adjustTabWidths(final TabLayout tabLayout) {
        // The work is posted so it runs after the TabLayout has laid out its tab views and their
        // text widths can be read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child of the TabLayout is treated as the strip that holds one view
                    // per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int leftDip = b_2.a(25F);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // The tab view's private "mTextView" field is read by reflection. If it is
                        // missing, the exception ends the loop and the remaining tabs keep their
                        // default size.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是 字多宽 线就多宽，所以测量了 mTextView 的宽度
                        int width = mTextView.getWidth();

                        // A width of 0 means the text is not laid out yet. measure(0, 0) passes
                        // UNSPECIFIED specs, which gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();

                        }

                        // 设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab is exactly as wide as its text, so the underline matches the
                        // word. leftDip is used as both the left and right margin.
                        params.width = width;
                        params.leftMargin = leftDip;
                        params.rightMargin = leftDip;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first load, productInfo is null and the label is left as it is.
        // bindProductInfo sets it once data arrives.
        if (productInfo != null) {
            String packageName = productInfo.getPackageName();
            if (AppUtils.isAppInstalled(getContext(), packageName)) {
                //已安装
                submitButton.setText("Buka");
            } else {
                //未安装 下载
                submitButton.setText("Unduh dan pinjam");
            }
        }
    }
}
