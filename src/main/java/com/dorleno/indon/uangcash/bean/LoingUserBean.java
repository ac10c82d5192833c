package com.dorleno.indon.uangcash.bean;

/**
 * The account a login signed in.
 */
public class LoingUserBean extends UserBean {
}
