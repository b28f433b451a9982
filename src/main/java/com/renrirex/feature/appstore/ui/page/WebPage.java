/*
 * Immutable, serializable pair of a page title and address, fixed at construction and only read
 * afterwards.
 */
package com.renrirex.feature.appstore.ui.page;

import java.io.Serializable;

/**
 * 普通网页：标题和地址
 */
public class WebPage implements Serializable {

    private final String title;

    private final String address;

    public WebPage(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
