/*
 * Turns JSON text into an AppUpdateInfoBean, or a list of them, with Gson. The outer object
 * carries status and paging strings, and the nested ResultBean carries one version record with its
 * link, update level and tips. Both classes expose the same four static parsers: the whole text to
 * one object, the whole text to a list, and each of those applied to the value under one key of an
 * outer JSON object. The keyed parsers catch JSONException and fall back to null or an empty list,
 * while the plain ones let Gson's own exceptions reach the caller. No state is shared, and each
 * call builds a fresh Gson.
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
 * Gson fills each field from the JSON key of the same name; unknown keys are skipped and absent
 * keys leave the field null.
 */
public class AppUpdateInfoBean {
    private String code;
    private String msg;
    private String pageNo;
    private String pageSize;
    private String paging;
    /**
     * Read from the nested object under "result"; it stays null when that key is absent, so check
     * it before calling its getters.
     */
    private ResultBean result;
    private String totalPage;
    private String totalSize;


    /**
     * Parses the whole text as one object; a malformed document raises Gson's JsonSyntaxException,
     * which is not caught here.
     */
    public static AppUpdateInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, AppUpdateInfoBean.class);
    }

    /**
     * Parses str as a JSON object, fetches the value under key with getString and gives that text
     * to Gson. A missing key, or text that is not a JSON object, throws JSONException, which is
     * caught and turns into a null return; Gson's own exceptions are not JSONException and still
     * escape.
     */
    public static AppUpdateInfoBean objectFromData(String str,String key){
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppUpdateInfoBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AppUpdateInfoBean> arrayAppUpdateInfoBeanFromData(String str) {
        // The anonymous TypeToken subclass keeps the element type ArrayList<AppUpdateInfoBean> at
        // runtime, so Gson builds beans rather than generic maps.
        Type listType = new TypeToken<ArrayList<AppUpdateInfoBean>>() {
        }.getType();
        List<AppUpdateInfoBean> appUpdateInfoBeanList = new Gson().fromJson(str, listType);
        return appUpdateInfoBeanList;
    }


    /**
     * Same lookup as the keyed objectFromData, but on JSONException it returns a new empty
     * ArrayList instead of null, so callers can iterate without a null check.
     */
    public static List<AppUpdateInfoBean> arrayAppUpdateInfoBeanFromData(String str,String key){
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AppUpdateInfoBean>>() {
            }.getType();
            List<AppUpdateInfoBean> appUpdateInfoBeanList = new Gson().fromJson(jsonObject.getString(key), listType);
            return appUpdateInfoBeanList;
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
     * When the whole response is parsed, Gson builds this from the "result" key; its own parsers
     * take text that already is the result part.
     */
    public static class ResultBean  {
        private String id;
        private String isDelete;
        private String link;
        private String osType;
        private String updateLevel;
        private String updateTime;
        private String updateTips;
        private String version;

        /**
         * Same four parser shapes as the outer class, typed to ResultBean.
         */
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
            // Null here means the outer text was not a JSON object or had no such key.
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
            return new ArrayList<>();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOsType() {
            return osType;
        }

        public void setOsType(String osType) {
            this.osType = osType;
        }

        public String getUpdateLevel() {
            return updateLevel;
        }

        public void setUpdateLevel(String updateLevel) {
            this.updateLevel = updateLevel;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTips() {
            return updateTips;
        }

        public void setUpdateTips(String updateTips) {
            this.updateTips = updateTips;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
