/*
 * Endpoint paths for the API server, used as the path argument of EasyHttp or
 * ApiClient.postSigned. They group into product, ad, version, login, user, sign-in and wallet
 * calls.
 */
package com.dorleno.indon.uangcash.config;

/**
 * The server's endpoints, relative to {@link AppConfig#baseUrl}.
 */
public class ApiPaths {
    /**
     * No path starts with '/', so each one is joined after the trailing '/' of the base URL.
     */
    public static final String PRODUCT_LIST = "api/product/page";
    public static final String AD_INFO_LIST = "api/ad/list";
    public static final String productList = "api/product/list";
    public static final String productOrderList = "api/product/orderList";
    public static final String productDetail = "api/product/detail";
    public static final String productAppsFlyerClick = "api/product/click";
    public static final String userProdClickList = "api/user/prodClickList";
    public static final String versionInfo = "api/version/info";
    public static final String userVerify = "api/user/verify";
    public static final String loginRegister = "api/login/register";
    public static final String loginPhone = "api/login/phone";
    public static final String userResetPassword = "api/user/resetPassword";
    public static final String logout = "api/login/logout";
    public static final String userInfo = "api/user/info";
    public static final String userSignInfo = "api/user/signInfo";
    public static final String userSignSubmit = "api/user/signSubmit";
    public static final String userSignPushOpen = "api/user/signPushOpen";
    public static final String walletInfo = "api/wallet/info";
    public static final String walletWithdrawal = "api/wallet/withdrawal";
}
