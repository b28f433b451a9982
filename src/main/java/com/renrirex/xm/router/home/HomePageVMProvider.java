/*
 * Supplies the HomepageVM subclass to instantiate for the home page.
 */
package com.renrirex.xm.router.home;

public interface HomePageVMProvider {

    Class<? extends HomepageVM> getHomePageVM();

}
