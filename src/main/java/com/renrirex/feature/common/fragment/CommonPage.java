/*
 * Describes a page to be shown elsewhere: the page's class name, an optional title, three display
 * flags and a Bundle of extra arguments. It is Parcelable so it can travel inside an Intent or
 * Bundle. writeToParcel and the Parcel constructor must keep the same field order, because the
 * fields are written and read by position with no keys.
 */
package com.renrirex.feature.common.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CommonPage implements Parcelable {

    private String title;//title
    private final String pageClassName;//要显示的页面class
    private boolean hideActionBar;//隐藏标题栏
    private boolean hideTitleBack;//隐藏返回按钮
    private boolean forbidKeyDownBack;//禁止返回按键
    /**
     * Starts as an empty Bundle, so getExtra returns a bundle that callers can fill in place until
     * setExtra replaces it.
     */
    private Bundle mExtra = new Bundle();//其他参数

    protected CommonPage(Parcel in) {
        title = in.readString();
        pageClassName = in.readString();
        hideActionBar = in.readByte() != 0;
        hideTitleBack = in.readByte() != 0;
        forbidKeyDownBack = in.readByte() != 0;
        // Passing this class's loader lets the Bundle unmarshal custom Parcelable values placed in
        // the extras.
        mExtra = in.readBundle(getClass().getClassLoader());
    }

    public CommonPage(Class<?> clazz) {
        // Only the class name string is stored, and title stays null until setTitle is called.
        this.pageClassName = clazz.getName();
    }

    public CommonPage(Class<?> clazz, String title) {
        this.pageClassName = clazz.getName();
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters other than setExtra return this so calls can be chained, e.g. new
     * CommonPage(cls).setTitle(t).setHideActionBar(true).
     */
    public CommonPage setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPageClassName() {
        return pageClassName;
    }

    public boolean isHideActionBar() {
        return hideActionBar;
    }

    public CommonPage setHideActionBar(boolean hideActionBar) {
        this.hideActionBar = hideActionBar;
        return this;
    }

    public boolean isHideTitleBack() {
        return hideTitleBack;
    }

    public CommonPage setHideTitleBack(boolean hideTitleBack) {
        this.hideTitleBack = hideTitleBack;
        return this;
    }

    public boolean isForbidKeyDownBack() {
        return forbidKeyDownBack;
    }

    public CommonPage setForbidKeyDownBack(boolean forbidKeyDownBack) {
        this.forbidKeyDownBack = forbidKeyDownBack;
        return this;
    }

    public Bundle getExtra() {
        return mExtra;
    }

    public void setExtra(Bundle extra) {
        mExtra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(pageClassName);
        // Each boolean is stored as one byte, 1 for true and 0 for false, matching the != 0 checks
        // on read.
        dest.writeByte((byte) (hideActionBar ? 1 : 0));
        dest.writeByte((byte) (hideTitleBack ? 1 : 0));
        dest.writeByte((byte) (forbidKeyDownBack ? 1 : 0));
        dest.writeBundle(mExtra);
    }

    public static final Creator<CommonPage> CREATOR = new Creator<CommonPage>() {
        @Override
        public CommonPage createFromParcel(Parcel in) {
            return new CommonPage(in);
        }

        @Override
        public CommonPage[] newArray(int size) {
            return new CommonPage[size];
        }
    };
}
