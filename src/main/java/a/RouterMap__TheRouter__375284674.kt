/*
 * Registers eleven route entries with TheRouter, each tying a URL path to a fragment or activity
 * class name plus a text description. The router reaches this class through IRouterMapAPT and
 * calls init, which forwards to the companion's addRoute. addRoute adds the entries one by one
 * with addRouteItem, naming each target class by a string rather than a class reference. The
 * companion also holds ROUTERMAP0, a JSON array with the same paths and descriptions, and version
 * text in TAG and THEROUTER_APT_VERSION. None of these constants are read by addRoute, so the
 * addRouteItem calls are the only thing this class actively does.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem

public class RouterMap__TheRouter__375284674 : IRouterMapAPT {

  /**
   * init is an expression body returning addRoute's Unit. Calling it twice would register every
   * entry twice; what the router does with a repeated path is up to addRouteItem.
   */
  override fun init() = addRoute()
  public companion object {
    public const val TAG: String =
        "Created by sampledev, and KSP Version is 1.2.4."

    public const val THEROUTER_APT_VERSION: String = "1.2.4"

    // Each JSON object carries path, className, action, description and an empty params map. The
    // objects appear in the same order as the addRoute calls below.
    public const val ROUTERMAP0: String =
        "[{\"path\":\"https://mobile.baowugroup.com/appstore/fragment/account/unlock/settings\",\"className\":\"com.baosight.feature.appstore.ui.security.UnlockSettingsFragment\",\"action\":\"\",\"description\":\"解锁方式\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/fragment/account/login/settings\",\"className\":\"com.baosight.feature.appstore.ui.security.LoginSettingsFragment\",\"action\":\"\",\"description\":\"登录设置\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/sandbox/inner\",\"className\":\"com.baosight.feature.appstore.ui.sandbox.inner.InnerBoxActivity\",\"action\":\"\",\"description\":\"内部网页沙盒\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/sandbox/html/pad\",\"className\":\"com.baosight.feature.appstore.ui.sandbox.html.HtmlBoxActivityPad\",\"action\":\"\",\"description\":\"接入应用沙盒Pad\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/sandbox/html\",\"className\":\"com.baosight.feature.appstore.ui.sandbox.html.HtmlBoxActivity\",\"action\":\"\",\"description\":\"接入应用沙盒\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/web/pad\",\"className\":\"com.baosight.feature.appstore.ui.page.WebPageActivityPad\",\"action\":\"\",\"description\":\"网页加载Pad\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/web\",\"className\":\"com.baosight.feature.appstore.ui.page.WebPageActivity\",\"action\":\"\",\"description\":\"网页加载\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/launch\",\"className\":\"com.baosight.feature.appstore.ui.launch.LaunchActivity\",\"action\":\"\",\"description\":\"启动页\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/home\",\"className\":\"com.baosight.feature.appstore.ui.home.HomeActivity\",\"action\":\"\",\"description\":\"首页\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/auth\",\"className\":\"com.baosight.feature.appstore.ui.auth.AuthActivity\",\"action\":\"\",\"description\":\"认证\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/app\",\"className\":\"com.baosight.feature.appstore.ui.app.AccessAppActivity\",\"action\":\"\",\"description\":\"应用中间页\",\"params\":{}}]"

    public const val COUNT: Int = 1

    // @JvmStatic lets Java code call addRoute as a static method of this class, without going
    // through Companion.
    @JvmStatic
    public fun addRoute(): Unit {
      // The RouteItem arguments are, in order, path, class name, action and description. Action is
      // the empty string in every entry. Because the class is named only as text, the compiler
      // does not check that it exists.
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/fragment/account/unlock/settings","com.renrirex.feature.appstore.ui.security.UnlockSettingsFragment","","解锁方式"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/fragment/account/login/settings","com.renrirex.feature.appstore.ui.security.LoginSettingsFragment","","登录设置"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/sandbox/inner","com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity","","内部网页沙盒"))
      // Pad and plain variants are separate entries. For example, .../sandbox/html/pad and
      // .../sandbox/html each get their own call, with the pad path registered first.
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/sandbox/html/pad","com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivityPad","","接入应用沙盒Pad"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/sandbox/html","com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity","","接入应用沙盒"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/web/pad","com.renrirex.feature.appstore.ui.page.WebPageActivityPad","","网页加载Pad"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/web","com.renrirex.feature.appstore.ui.page.WebPageActivity","","网页加载"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/launch","com.renrirex.feature.appstore.ui.launch.LaunchActivity","","启动页"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/home","com.renrirex.feature.appstore.ui.home.HomeActivity","","首页"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/auth","com.renrirex.feature.appstore.ui.auth.AuthActivity","","认证"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/appstore/activity/app","com.renrirex.feature.appstore.ui.app.AccessAppActivity","","应用中间页"))
    }
  }
}
