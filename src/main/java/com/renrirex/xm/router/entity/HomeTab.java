/*
 * Holds one home-screen tab as a plain mutable bean. It carries the title, normal and selected
 * icons, selection and nav-bar flags, and link data: config URL, package, module and download
 * address. Only the title is required at construction. Every other field is null or false until
 * its setter is called.
 */
package com.renrirex.xm.router.entity;

import android.graphics.drawable.Drawable;

public class HomeTab {
    private String title;
    /**
     * Icons are kept as Drawable objects, not resource ids. The class implements neither
     * Serializable nor Parcelable.
     */
    private Drawable defaultIcon;
    private Drawable selectedIcon;
    private String configUrl;
    /**
     * Each tab keeps its own flag. Selecting one tab does not change the flag on any other tab.
     */
    private boolean selected;
    private boolean showNavBar;
    private boolean nativeApp;

    private String packageName;
    private String moduleName;
    private String downloadAddress;

    public HomeTab(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowNavBar() {
        return showNavBar;
    }

    public void setShowNavBar(boolean showNavBar) {
        this.showNavBar = showNavBar;
    }

    public boolean isNativeApp() {
        return nativeApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setNativeApp(boolean nativeApp) {
        this.nativeApp = nativeApp;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
