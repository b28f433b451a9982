/*
 * Supplies the class of a HomepageVM subclass, not an instance.
 */
package com.renrirex.xm.router.provider;

public interface HomePageVMProvider {
    Class<? extends HomepageVM> getHomePageVM();
}
