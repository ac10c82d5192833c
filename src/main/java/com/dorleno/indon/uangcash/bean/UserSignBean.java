/*
 * Reads a JSON response into a UserSignBean. Its outer part holds code, message and paging
 * strings, and its nested ResultBean holds an award string and an isComplete flag kept as text.
 * The outer and nested classes each provide four static Gson parsers, for a single object and for
 * a list, each working either from the full text or from the value stored under a key in an outer
 * JSON object. Keyed parsers turn a JSONException into null or an empty list; the others pass
 * parsing errors to the caller.
 */
package com.dorleno.indon.uangcash.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, so numeric codes arrive as text and must be compared with equals rather
 * than as numbers.
 */
public class UserSignBean {
    private String code;
    private String msg;
    private String pageNo;
    private String pageSize;
    private String paging;
    /**
     * Stays null when the JSON has no "result" object.
     */
    private ResultBean result;
    private String totalPage;
    private String totalSize;

    public static UserSignBean objectFromData(String str) {

        return new Gson().fromJson(str, UserSignBean.class);
    }

    /**
     * A fresh JSONObject is built from str on each call; a JSONException from that constructor or
     * from getString(key) is printed and yields null.
     */
    public static UserSignBean objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserSignBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UserSignBean> arrayUserSignBeanFromData(String str) {

        // The TypeToken subclass carries the generic ArrayList<UserSignBean> type, which a plain
        // class literal cannot express.
        Type listType = new TypeToken<ArrayList<UserSignBean>>() {
        }.getType();
        List<UserSignBean> userSignBeanList = new Gson().fromJson(str, listType);
        return userSignBeanList;
    }

    /**
     * Unlike the keyed single-object parser, on a JSONException this returns an empty ArrayList
     * rather than null.
     */
    public static List<UserSignBean> arrayUserSignBeanFromData(String str, String key){
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UserSignBean>>() {
            }.getType();
            List<UserSignBean> userSignBeanList = new Gson().fromJson(jsonObject.getString(key), listType);
            return userSignBeanList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPaging() {
        return paging;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * isComplete and award are plain Strings; nothing here converts isComplete to a boolean, so
     * callers compare its text.
     */
    public static class ResultBean  {
        private String award;
        private String isComplete;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        public static ResultBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ResultBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ResultBean> arrayResultBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ResultBean>>() {
            }.getType();
            // A malformed list raises Gson's JsonSyntaxException, which this method does not
            // catch.
            List<ResultBean> resultBeanList = new Gson().fromJson(str, listType);
            return resultBeanList;
        }

        public static List<ResultBean> arrayResultBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ResultBean>>() {
                }.getType();
                List<ResultBean> resultBeanList = new Gson().fromJson(jsonObject.getString(key), listType);
                return resultBeanList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }
    }
}
