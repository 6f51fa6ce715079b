/*
 * A single View.OnClickListener class serves many click sources by switching on a fixed action
 * number and casting target to the type each branch expects. Branches 0 and 17 to 19 hold app
 * behaviour. They hide the day-edit hint, start the remove-ads purchase from the drawer, run a
 * navigation row's own action, or toggle a settings switch. The remaining branches forward the
 * clicked view, and for action 1 the target string, to static handlers on library view classes.
 * Because target is typed Any?, a mismatched action and target pairing fails with
 * ClassCastException only when the view is clicked, not when the listener is built.
 */
package app.calendar

import com.telreno.shifts.utils.analytics.Analytics
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.drawer.DrawerFragment
import com.inmobi.media.Ao
import com.inmobi.media.Bo
import com.inmobi.media.Z3
import com.inmobi.media.l4_2
import com.mbridge.msdk.config.component.style.StyleCpt
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.n1_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import app.settings.ui.NavigationItem
import app.settings.ui.SwitchViewHolder
import com.telreno.shifts.R
import app.ui.LogUtils
import prefs.PackageUtils
import yads.cy4
import yads.el2
import yads.km2

/**
 * action and target are fixed at construction, so one instance always runs the same branch on the
 * same receiver.
 */
class ClickHandler(
    val action: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // The preference write happens only when readBoolean reports day.edit.hint as true, so
            // later clicks skip the write. The apply call stores the value asynchronously on disk.
            0 -> {
                val activity = target as CalendarActivity
                if (LogUtils.readBoolean(activity, 0, "day.edit.hint", true)) {
                    activity.getSharedPreferences(PackageUtils.getPreferencesName(activity), 0).edit().putBoolean("day.edit.hint", false)
                        .apply()
                }
                // findViewById returns null when the current layout has no hint view, and the null
                // check keeps the click from throwing in that case.
                val hint = activity.findViewById<View>(R.id.day_edit_hint)
                if (hint != null) {
                    hint.visibility = View.GONE
                }
            }
            // From here on, most branches only bridge the click to a static method of the target's
            // own class, passing both the target and the clicked view.
            1 -> com.velvovik.internal.services.l_2.e.A(target as String)
            2 -> StyleCpt.j(target as StyleCpt, v)
            3 -> ComponentButton.a(target as ComponentButton, v)
            4 -> ComponentFrameLayout.a(target as ComponentFrameLayout, v)
            5 -> ComponentGridView.a(target as ComponentGridView, v)
            6 -> ComponentHorizontalScrollView.a(target as ComponentHorizontalScrollView, v)
            7 -> ComponentImageView.a(target as ComponentImageView, v)
            8 -> ComponentInduceClickView.a(target as ComponentInduceClickView, v)
            9 -> ComponentLinearLayout.a(target as ComponentLinearLayout, v)
            10 -> ComponentListView.a(target as ComponentListView, v)
            11 -> ComponentRelativeLayout.a(target as ComponentRelativeLayout, v)
            12 -> ComponentScrollView.a(target as ComponentScrollView, v)
            13 -> ComponentTextView.a(target as ComponentTextView, v)
            14 -> MoreOfferContainerView.c(target as MoreOfferContainerView, v)
            15 -> SoundImageView.c(target as SoundImageView, v)
            16 -> NativeAd.a(target as NativeAd, v)
            // Logs the drawer remove-ads event through an Analytics instance held in a Kotlin
            // Lazy. Reading value creates that instance on first use. The branch then closes the
            // drawer if the activity has one and starts the purchase.
            17 -> {
                val fragment = target as DrawerFragment
                ((fragment.lazyHolder as Lazy<*>).value as Analytics).logEvent("RemoveAddsInAppDrawer", null)
                // The fragment's listener must be a CalendarActivity; any other host makes this
                // cast throw.
                val activity = fragment.listener as CalendarActivity
                val drawer = activity.drawerLayout
                if (drawer != null) {
                    drawer.closeDrawers()
                }
                activity.startPurchase()
            }
            // The row carries its own click lambda, so this listener needs no knowledge of what
            // the row does.
            18 -> (target as NavigationItem).onClick.invoke()
            // The first element of the holder's binding pair is cast to SwitchCompat and its
            // checked state is flipped, so clicking anywhere on the row behaves like tapping the
            // switch.
            19 -> ((target as SwitchViewHolder).binding.first as SwitchCompat).toggle()
            20 -> {
                (target as com.google.android.material.datepicker.f_2).h()
                throw NullPointerException()
            }
            // Branches 21 to 28 follow the same forwarding pattern; for 21 and 24 the static
            // method lives on a different class from the target's cast type.
            21 -> Ao.a(target as Bo, v)
            22 -> Z3.a(target as Z3, v)
            23 -> l4_2.a(target as l4_2, v)
            24 -> com.vungle.ads.internal.ui.view.k_2.a(target as n1_2, v)
            25 -> com.vungle.ads.internal.ui.view.m_2.a(target as com.vungle.ads.internal.ui.view.m_2, v)
            26 -> IntegrationInspectorActivity.i(target as IntegrationInspectorActivity, v)
            27 -> cy4.a(target as cy4, v)
            28 -> el2.a(target as el2, v)
            else -> km2.a(target as km2, v)
        }
    }
}
