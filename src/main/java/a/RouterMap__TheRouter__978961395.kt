/*
 * Registers three TheRouter route entries: a scan screen, and a general fragment host activity in
 * plain and pad forms. init forwards to the companion's addRoute, which makes one addRouteItem
 * call per path. ROUTERMAP0 holds a JSON array of the same three paths and descriptions, but this
 * class never reads it.
 */
package a

import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem

public class RouterMap__TheRouter__978961395 : IRouterMapAPT {

  override fun init() = addRoute()
  public companion object {
    public const val TAG: String =
        "Created by sampledev, and KSP Version is 1.2.4."

    public const val THEROUTER_APT_VERSION: String = "1.2.4"

    public const val ROUTERMAP0: String =
        "[{\"path\":\"https://mobile.baowugroup.com/activity/feature/scan\",\"className\":\"com.baosight.feature.common.scan.BarcodeScanningActivity\",\"action\":\"\",\"description\":\"扫码\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/activity/common/fragment/pad\",\"className\":\"com.baosight.feature.common.fragment.CommonFragmentActivityPad\",\"action\":\"\",\"description\":\"通用FragmentActivity\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/activity/common/fragment\",\"className\":\"com.baosight.feature.common.fragment.CommonFragmentActivity\",\"action\":\"\",\"description\":\"通用FragmentActivity\",\"params\":{}}]"

    public const val COUNT: Int = 1

    @JvmStatic
    public fun addRoute(): Unit {
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/activity/feature/scan","com.renrirex.feature.common.scan.BarcodeScanningActivity","","扫码"))
      // The pad and plain fragment-host routes carry the same description text, so the path is the
      // only field that tells them apart.
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/activity/common/fragment/pad","com.renrirex.feature.common.fragment.CommonFragmentActivityPad","","通用FragmentActivity"))
      com.therouter.router.addRouteItem(RouteItem("https://mobile.baowugroup.com/activity/common/fragment","com.renrirex.feature.common.fragment.CommonFragmentActivity","","通用FragmentActivity"))
    }
  }
}
