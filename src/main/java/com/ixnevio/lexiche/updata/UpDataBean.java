/*
 * Holds the details of one app version as four strings (code, name, description and path), each
 * read and written through its own getter and setter pair. The fields start as null and are filled
 * one by one through the setters, and toString joins all four into one line.
 */
package com.ixnevio.lexiche.updata;

public class UpDataBean {

    @Override
    public String toString() {
        // Fields appear in code, name, desc, path order, and any field not yet set prints as the
        // text null.
        return "UpDataBean [mVersion_code=" + mVersion_code
                + ", mVersion_name=" + mVersion_name + ", mVersion_desc="
                + mVersion_desc + ", mVersion_path=" + mVersion_path + "]";
    }

    /**
     * All four values are kept as plain strings, so the version code is never compared or parsed
     * as a number here.
     */
    private String mVersion_code;
    private String mVersion_name;
    private String mVersion_desc;
    private String mVersion_path;
    private void UpDataBean(String version_code,String version_name,String version_desc,String version_path) {
        mVersion_code=version_code;
        mVersion_desc=version_desc;
        mVersion_name=version_name;
        mVersion_path=version_path;
    }

    /**
     * 版本号
     * @return
     */
    public String getmVersion_code() {
        return mVersion_code;
    }

    public void setmVersion_code(String mVersion_code) {
        this.mVersion_code = mVersion_code;
    }

    /**
     * 新版本名字
     * @return
     */
    public String getmVersion_name() {
        return mVersion_name;
    }

    public void setmVersion_name(String mVersion_name) {
        this.mVersion_name = mVersion_name;
    }

    /**
     * 新版本说明
     * @return
     */
    public String getmVersion_desc() {
        return mVersion_desc;
    }

    public void setmVersion_desc(String mVersion_desc) {
        this.mVersion_desc = mVersion_desc;
    }

    /**
     * 新版本安装地址
     * @return
     */
    public String getmVersion_path() {
        return mVersion_path;
    }

    public void setmVersion_path(String mVersion_path) {
        this.mVersion_path = mVersion_path;
    }
}
