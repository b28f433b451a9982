/*
 * Describes a page to open by its class name, along with a title resource, action-bar and back-key
 * flags and an extra Bundle, and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: int
 * title id, class name, three flag bytes, then the Bundle. Adding a field means changing both
 * methods together, or every later read is shifted.
 */
package com.renrirex.xm.router.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CommonPage implements Parcelable {
    public static final Parcelable.Creator<CommonPage> CREATOR = new Parcelable.Creator<CommonPage>() {
        @Override
        public CommonPage createFromParcel(Parcel source) {
            return new CommonPage(source);
        }

        @Override
        public CommonPage[] newArray(int size) {
            return new CommonPage[size];
        }
    };
    /**
     * Stays 0 when the one-argument constructor is used, meaning no title resource was given.
     */
    private int titleResId;
    /**
     * Stored as a name string instead of a Class so it can be written to a Parcel. Being final, it
     * is fixed per instance.
     */
    private final String pageClassName;
    private boolean hideActionBar;
    private boolean hideTitleBack;
    private boolean forbidKeyDownBack;//屏蔽返回键

    /**
     * Starts as an empty Bundle, so getExtra on a new instance is non-null. setExtra can replace
     * it, including with null.
     */
    private Bundle mExtra = new Bundle();

    public CommonPage(Class<?> pageClass) {
        this.pageClassName = pageClass.getName();
    }


    public CommonPage(Class<?> pageClass, int titleResId) {
        this.pageClassName = pageClass.getName();
        this.titleResId = titleResId;
    }

    protected CommonPage(Parcel in) {
        this.titleResId = in.readInt();
        this.pageClassName = in.readString();
        // Booleans travel as bytes, and any non-zero byte reads back as true, matching the 1 or 0
        // written in writeToParcel.
        this.hideActionBar = in.readByte() != 0;
        this.hideTitleBack = in.readByte() != 0;
        this.forbidKeyDownBack = in.readByte() != 0;
        // Passing this class's loader lets custom types stored in the Bundle be unmarshalled.
        this.mExtra = in.readBundle(getClass().getClassLoader());
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * The setters return this so calls can be chained, e.g. new
     * CommonPage(cls).setHideActionBar(true).setTitleResId(id).
     */
    public CommonPage setTitleResId(int titleResId) {
        this.titleResId = titleResId;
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

    public void setExtra(Bundle mExtra) {
        this.mExtra = mExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.titleResId);
        parcel.writeString(this.pageClassName);
        parcel.writeByte(this.hideActionBar ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hideTitleBack ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.forbidKeyDownBack ? (byte) 1 : (byte) 0);
        parcel.writeBundle(this.mExtra);
    }


}
