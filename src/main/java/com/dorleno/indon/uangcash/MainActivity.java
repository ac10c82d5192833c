/*
 * Drives the home screen: a product list whose header holds an image carousel and a horizontal
 * strip of order tabs, each filled by its own network request. onCreate prepares user and device
 * state and builds the views, and initView fires the first product and banner loads. Product data
 * flows into the shared uangCrashList that backs the adapter. A first page clears that list, and
 * load-more appends to it, keyed by the last item's orderCode. Taps on items, banners and tabs
 * open a detail screen, a web page or another app, chosen by fields of the tapped bean.
 */
package com.dorleno.indon.uangcash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.appsflyer.j;
import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.adapter.MainTabAdper;
import com.dorleno.indon.uangcash.adapter.UangCrashAdapter;
import com.dorleno.indon.uangcash.bean.AppUpdateInfoBean;
import com.dorleno.indon.uangcash.bean.BannerBean;
import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.bean.OrderListtBean;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.bean.UangCrashBean;
import com.dorleno.indon.uangcash.bean.UserSignInfo;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.dialog.UpdateDialog;
import com.dorleno.indon.uangcash.ui.activity.BaseActivity;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.OnlyReadH5Activity;
import com.dorleno.indon.uangcash.ui.activity.SigninActivity;
import com.dorleno.indon.uangcash.ui.activity.UserActivty;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.BannerImageLoader;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.LinearLayoutManager;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.dorleno.indon.uangcash.widget.ActionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.e_2;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the listener for the back-to-top button, the adapter's item
 * taps, the refresh layout (through refreshLayout.a) and the carousel's taps. Each role is served
 * by a method further down.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.c_2, e_2, OnBannerListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView tabRecyclerView;
    private ImageView backToTopButton; // Nút quay về đầu trang
    private Banner banner;
    private MainTabAdper tabAdapter;
    private ActionBar actionBar;
    private UangCrashAdapter adapter;
    /**
     * The adapter is built around this same list object, so changes made here and followed by
     * notifyDataSetChanged are what the screen shows. Its last element's orderCode keys the next
     * page, and onClick checks its size before scrolling.
     */
    private List<UangCrashBean> uangCrashList = new ArrayList<>();
    /**
     * OnBannerClick indexes this list by carousel position, so it must hold the same items, in the
     * same order, as the carousel was given.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Given to the carousel only as its initial, empty image set. setBanners later hands the
     * carousel bannerList instead.
     */
    private List<Integer> bannerImages = new ArrayList<>();
    /**
     * footerView is one no-data footer reused by every load. bannerHeaderView holds the carousel
     * and the tab strip.
     */
    private View footerView, bannerHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserUtils.initPackageInfo(getPackageManager());
        UserUtils.loadDeviceInfo();
        // The version code is stored as a String by concatenating it with an empty string.
        AppConfig.versionCode = "" + AppUtils.getVersionCode();
        
        // initView must run before the calls below, because loadOrderList's callback writes into
        // tabRecyclerView, which is created there.
        initView();
        // Only a real user ID signs the analytics profile in; null, empty and "-1" are all
        // skipped.
        if (UserUtils.getUserId() != null && !UserUtils.getUserId().equals("") && !UserUtils.getUserId().equals("-1")) {
            MobclickAgent.onProfileSignIn(UserUtils.getUserId());
        }
        
        checkAppUpdate();
        j.c().a(AppConfig.udid);
        AppUtils.initStatistics();
        // The tab adapter is only built in this request's success callback, so the tab strip stays
        // empty until the response arrives.
        loadOrderList();
        UserUtils.syncUserInfo();
        UserUtils.bindActivity(this);
    }

    private void initView() {
        System.out.println("MainActivity.initView");
        a_2.a(this, 0);
        backToTopButton = findViewById(R.id.btnTop);
        backToTopButton.setOnClickListener(this);
        
        actionBar = findViewById(R.id.action_bar);
        actionBar.setLeftButton(R.mipmap.ic_user_head_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getContext(), UserActivty.class);
            }
        }).setCenterIcon(0, a_2.a());
        recyclerView = findViewById(R.id.recyclerView);
        // This is the project's own LinearLayoutManager from utils, not the support one used for
        // the tabs. Whether updateBackToTopVisibility ever acts depends on this class passing its
        // instanceof check against the support class.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = findViewById(R.id.refresh_layout);
        adapter = new UangCrashAdapter(uangCrashList);
        bannerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, null);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_product_list_footer_no_data, null);
        // The header view is handed to adapter.b before the adapter is set on the list.
        adapter.b(bannerHeaderView);

        actionBar.setsiginOnclike(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getContext(), SigninActivity.class);
            }
        });
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event, so the button's visibility follows the list both
                // down and back up.
                updateBackToTopVisibility(recyclerView, dx, dy);
            }
        });
        this.refreshLayout.a(this);
        //Banner
        banner = bannerHeaderView.findViewById(R.id.banner);
        tabRecyclerView = bannerHeaderView.findViewById(R.id.tab_recy);
        // Danh sách tab cuộn theo chiều ngang
        android.support.v7.widget.LinearLayoutManager layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        layoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(layoutManager);

        // Thiết lập bộ chuyển banner
        this.banner.setImageLoader(new BannerImageLoader());
        this.banner.setImages(this.bannerImages);
        this.banner.isAutoPlay(true);
        // 1500 ms between automatic slides.
        this.banner.setDelayTime(1500);
        this.banner.setIndicatorGravity(6);
        this.banner.setOnBannerListener(this);
        // Tải dữ liệu lần đầu tiên
        this.refreshLayout.i();

        // These two requests start together and finish independently; neither waits for the other.
        loadProducts();
        loadBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, for example after SigninActivity closes,
        // so the sign-in indicator reflects the latest state.
        refreshSignState();
    }

    private void loadProducts() {
        // The first page sends no orderCode parameter; loadMoreProducts adds one to ask for the
        // items after the current list.
        EasyHttp.post(ApiPaths.PRODUCT_LIST)
                .execute(new CallBackProxy<JsApiResult<List<UangCrashBean>>, List<UangCrashBean>>(new SimpleCallBack<List<UangCrashBean>>() {

                    @Override
                    public void onSuccess(List<UangCrashBean> response)
                    {
                        setProductList(response);
                    }

                    @Override
                    public void onError(ApiException e)
                    {
                        try {
                            // On error the empty layout is shown, but uangCrashList is not
                            // cleared, so items from an earlier load stay in the data.
                            MainActivity.this.adapter.a(R.layout.layout_empty, MainActivity.this.recyclerView);
                            MainActivity.this.refreshLayout.g();
                        } catch (Exception e2) {
                        }
                    }

                    public void setProductList(List<UangCrashBean> list)
                    {
                        try {
                            // An empty or null list shows the empty layout; a null list adds nothing.
                            // A fresh first page drops the end-of-list footer an earlier load-more left.
                            if (list == null || list.size() <= 0) {
                                MainActivity.this.adapter.a(R.layout.layout_empty, MainActivity.this.recyclerView);
                            }
                            MainActivity.this.adapter.e(MainActivity.this.footerView);
                            // Clearing before addAll makes a refresh replace the list rather than
                            // append a duplicate of it.
                            MainActivity.this.uangCrashList.clear();
                            if (list != null) {
                                MainActivity.this.uangCrashList.addAll(list);
                            }
                            MainActivity.this.adapter.notifyDataSetChanged();
                            MainActivity.this.refreshLayout.g();
                        } catch (Exception e) {
                            // Any exception in this update is logged and swallowed, so a failed
                            // refresh leaves whatever state the list had reached.
                            Log.i("gcers", "list errore");
                        }
                    }
                }) {
                });
    }

    private void loadBanners() {
        System.out.println("MainActivity.getBanner");
        EasyHttp.post(ApiPaths.AD_INFO_LIST).execute(new CallBackProxy<JsApiResult<List<BannerBean>>, List<BannerBean>>(new SimpleCallBack<List<BannerBean>>() {
            public void onError(ApiException e) {
               MainActivity.this.refreshLayout.g();
            }

            @Override
            public void onSuccess(List<BannerBean> response) {
                setBanners(response);
            }

            public void setBanners(List<BannerBean> result) {
                try {
                    MainActivity.this.bannerList.clear();
                    // A null result makes addAll throw after the clear has already run; the catch
                    // below logs it.
                    MainActivity.this.bannerList.addAll(result);
                    // The carousel gets the same list that OnBannerClick indexes, so a click
                    // position maps straight to its BannerBean.
                    MainActivity.this.banner.setImages(MainActivity.this.bannerList);
                    MainActivity.this.banner.start();
                } catch (Exception e) {
                    Log.i("gcers", "banner errore");
                }
            }
        }) {
        });
    }

    private void loadMoreProducts(String orderCode) {
        try {
            // Before the request, footerView is passed to adapter.e, the same call a fresh first
            // page makes, and the list is redrawn.
            this.adapter.e(this.footerView);
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        // The last item's orderCode is sent so the request is keyed to the end of the current
        // list.
        EasyHttp.post(ApiPaths.PRODUCT_LIST).params("orderCode", orderCode)
                .execute(new CallBackProxy<JsApiResult<List<UangCrashBean>>, List<UangCrashBean>>(new SimpleCallBack<List<UangCrashBean>>() {
                    public void onError(ApiException e) {
                        // The load-more paths call refreshLayout.h(), while the first-page paths
                        // call g().
                        MainActivity.this.refreshLayout.h();
                    }

                    @Override
                    public void onSuccess(List<UangCrashBean> list) {
                        appendProducts(list);
                    }

                    public void appendProducts(List<UangCrashBean> list) {
                        try {
                            // A non-empty page is appended to the shared list. An empty or null
                            // page takes the else branch instead, which passes footerView to d
                            // after e; that footer is the no-data layout inflated in initView.
                            if (list != null && list.size() > 0) {
                                MainActivity.this.uangCrashList.addAll(list);
                                MainActivity.this.adapter.e(MainActivity.this.footerView);
                                MainActivity.this.adapter.notifyDataSetChanged();
                            } else {
                                MainActivity.this.adapter.e(MainActivity.this.footerView);
                                MainActivity.this.adapter.d(MainActivity.this.footerView);
                                MainActivity.this.adapter.notifyDataSetChanged();
                            }
                            MainActivity.this.refreshLayout.h();
                        } catch (Exception e) {
                            Log.i("gcers", "loadMoreProduct");
                        }
                    }
                }) {
                });
    }

    // Tải thêm sản phẩm bắt đầu từ mã đơn cuối cùng
    @Override
    public void a(@NonNull i refreshLayout) {
        // With items loaded, the last one keys the request. For example, with 10 items the
        // orderCode at index 9 is sent. An empty list has nothing to key on, so no request is made
        // and refreshLayout.l() is called instead.
        if (this.uangCrashList.size() > 0) {
            loadMoreProducts(this.uangCrashList.get(this.uangCrashList.size() - 1).getOrderCode());
        } else {
            refreshLayout.l();
        }
    }

    // Làm mới danh sách sản phẩm
    @Override
    public void b(@NonNull i refreshLayout) {
        // Only the product list is reloaded here; banners and order tabs keep their first-loaded
        // data.
        loadProducts();
    }

    // Xử lý khi nhấn vào một sản phẩm
    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {

        // position indexes the list returned by adapter.g().
        UangCrashBean result = (UangCrashBean) adapter.g().get(position);
        System.out.println(result.getLinkType() + ":::::" + result.getActivityUrl() + "::::::::::" + result.getDownloadUrl() + ":::::::::" + result.getOpenType());
        // linkType "0" opens the loan detail with the product id, "1" hands the product fields to
        // AppUtils.openProduct, and "2" opens activityUrl as a web page. Any other value does
        // nothing, and a null linkType makes the String switch throw NullPointerException.
        switch (result.getLinkType()) {
            case "0":
                Intent intent = new Intent(getContext(), LoanDetailActivity.class);
                intent.putExtra("productId", result.getId());
                startActivity(intent);
                break;
            case "1":
                ProductInfoBean prBean = new ProductInfoBean();
                // openType and id must be numeric strings, because Integer.parseInt throws
                // NumberFormatException on anything else.
                prBean.setOpenType(Integer.parseInt(result.getOpenType()));
                prBean.setDownloadUrl(result.getDownloadUrl());
                prBean.setId(Integer.parseInt(result.getId()));
                prBean.setPackageName(result.getPackageName());
                prBean.setAfAppid(result.getAfAppid());
                AppUtils.openProduct(prBean, this);
                break;
            case "2":
                IntentUtils.openWeb(this, result.getActivityUrl());
                break;
        }
    }

    public void OnBannerClick(int position) {
        BannerBean bannerBean = this.bannerList.get(position);
        if (bannerBean != null && !d_2.a(bannerBean.getLinkUrl())) {
            Intent intent;
            // A link containing "http" anywhere opens in the read-only web screen with the
            // banner's title. Any other non-empty link is treated as a product id; for example,
            // "12" opens LoanDetailActivity with productId "12".
            if (bannerBean.getLinkUrl().contains("http")) {
                intent = new Intent(getContext(), OnlyReadH5Activity.class);
                intent.putExtra("url", bannerBean.getLinkUrl());
                intent.putExtra("title", bannerBean.getTitle());
                startActivity(intent);
                return;
            }
            intent = new Intent(getContext(), LoanDetailActivity.class);
            intent.putExtra("productId", bannerBean.getLinkUrl());
            startActivity(intent);
        }
    }

    public void onClick(View v) {
        // The scroll only happens when the list has items; position 0 is the top of the list.
        if (v.getId() == R.id.btnTop && this.uangCrashList.size() > 0) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    private void checkAppUpdate() {
        // Sends the version parameters through ApiClient.postSigned. A network error is ignored,
        // so the screen simply shows no dialog.
        ApiClient.postSigned(ApiPaths.versionInfo, AppUtils.getVersionParams(), new ResultCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    AppUpdateInfoBean bean = AppUtils.getJsonHelper().fromJson(response, AppUpdateInfoBean.class);
                    // Only update levels "1" and "2" show the dialog; other values are ignored,
                    // and a malformed answer or a missing result or level is swallowed by the catch.
                    if (bean.getResult().getUpdateLevel().equals("1") || bean.getResult().getUpdateLevel().equals("2")) {
                        // The dialog receives the tips, level and link and is shown with the
                        // support fragment manager under the tag "update".
                        new UpdateDialog(bean.getResult().getUpdateTips(), bean.getResult().getUpdateLevel(), bean.getResult().getLink()).show(MainActivity.this.getSupportFragmentManager(), "update");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String data) {
            }
        });
    }

    /**
     * Reads the last visible position from the layout manager and sets the button to VISIBLE or
     * GONE. For example, position 7 hides the button and 8 shows it. GONE, unlike INVISIBLE, also
     * frees the button's space.
     */
    private void updateBackToTopVisibility(RecyclerView recyclerView, int dx, int dy) {
        try {
            // Xác định nếu RecyclerView đã cuộn đến một vị trí nhất định mới hiển thị nút
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof android.support.v7.widget.LinearLayoutManager) {
                // Nếu là loại LinearLayoutManager, lấy vị trí cuộn
                android.support.v7.widget.LinearLayoutManager linearLayoutManager = (android.support.v7.widget.LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // Hiển thị nút Quay về đầu trang nếu vị trí từ 8 trở lên
                if (lastVisibleItemPosition >= 8) {
                    backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    backToTopButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.i("gcers", "rescrll errore");
        }
    }



    /**
     * Builds the order-tab strip from the response. Any parse failure is logged, which leaves the
     * strip without an adapter.
     */
    private void loadOrderList() {
        ApiClient.postSigned(ApiPaths.productOrderList, new HttpParams(), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    OrderListtBean orderList = AppUtils.getJsonHelper().fromJson(response, OrderListtBean.class);
                    // A new adapter is created per response. In the code shown, loadOrderList runs
                    // once, from onCreate.
                    MainActivity.this.tabAdapter = new MainTabAdper(R.layout.main_tab_item_layout, orderList.getResult());
                    MainActivity.this.tabRecyclerView.setAdapter(MainActivity.this.tabAdapter);
                    MainActivity.this.tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.a_2() {

                        @Override
                        public void a(BaseQuickAdapter adapter, View view, int position) {
                            // position indexes the captured orderList result. Each tapped entry's
                            // key, type and name are passed to IntentUtils.openMainItem.
                            IntentUtils.openMainItem(MainActivity.this, orderList.getResult().get(position).getOrderKey(), orderList.getResult().get(position).getOrderType(), orderList.getResult().get(position).getOrderName());
                        }
                    });
                } catch (Exception e) {
                    Log.i("gcers", "orderlist errore");
                }
            }

            @Override
            public void onError(String data) {
            }
        });
    }

    /**
     * User type "0" shows the sign-in animation without any request. Otherwise the server's isSign
     * value decides: "0" shows the animation, and any other value marks the user as signed in.
     * Failures are logged or ignored, leaving the action bar as it was.
     */
    public void refreshSignState() {
        if (UserUtils.getUserType().equals("0")) {
            this.actionBar.showSigninAnimation();
        } else {
            ApiClient.postSigned(ApiPaths.userSignInfo, new HttpParams(), new ResultCallback() {
                @Override
                public void onSuccess(String response)
                {
                    try {
                        if (AppUtils.getJsonHelper().fromJson(response, UserSignInfo.class).getResult().getIsSign().equals("0")) {
                            MainActivity.this.actionBar.showSigninAnimation();
                        } else {
                            MainActivity.this.actionBar.markSignedIn();
                        }
                    } catch (Exception e) {
                        Log.i("gcers", "signinfo errore");
                    }
                }

                public void onError(String data) {
                }
            });
        }
    }
}
