/*
 * Parses a JSON response into a RecordBean, whose nested ResultBean carries just an accountId and
 * a status string, alongside outer code, message and paging strings. Each of the two classes has
 * four static Gson parsers: the whole text as one object or as a list, and the same two after
 * first reading the value under a given key of an outer JSON object. The keyed forms catch
 * JSONException and return null (single object) or an empty list; the unkeyed forms let parse
 * errors escape.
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
 * Fields are matched to JSON keys by their exact names, so renaming one silently stops it from
 * being filled.
 */
public class RecordBean {
    private String code;
    private String msg;
    private String pageNo;
    private String pageSize;
    private String paging;
    /**
     * Null whenever the parsed JSON lacks a "result" object, even when code and msg are present.
     */
    private ResultBean result;
    private String totalPage;
    private String totalSize;

    public static RecordBean objectFromData(String str) {

        return new Gson().fromJson(str, RecordBean.class);
    }

    /**
     * getString fetches the text under key and Gson parses it again as a RecordBean; a missing
     * key, or str that is not a JSON object, ends in the catch and a null return.
     */
    public static RecordBean objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), RecordBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<RecordBean> arrayRecordBeanFromData(String str) {

        // TypeToken's anonymous subclass keeps ArrayList<RecordBean> visible at runtime despite
        // erasure, so list elements come back as RecordBean.
        Type listType = new TypeToken<ArrayList<RecordBean>>() {
        }.getType();
        List<RecordBean> recordBeanList = new Gson().fromJson(str, listType);
        return recordBeanList;
    }

    public static List<RecordBean> arrayRecordBeanFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<RecordBean>>() {
            }.getType();
            List<RecordBean> recordBeanList = new Gson().fromJson(jsonObject.getString(key), listType);
            return recordBeanList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only on JSONException; a Gson syntax error is a different exception and
        // propagates instead.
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
     * Built by Gson from the "result" key when a whole RecordBean is parsed; status is kept as
     * text and not checked here.
     */
    public static class ResultBean  {
        private String accountId;
        private String status;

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
            // Empty list on JSONException, mirroring the outer class.
            return new ArrayList<>();
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
