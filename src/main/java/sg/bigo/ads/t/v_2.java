/*
 * Lays out interstitial icon ads in a layout chosen by the ad count. One or two ads use the wide
 * item layout in full-width rows styled with k. Three to six ads use the compact icon layout at a
 * fixed width j, spread across one or two rows by weighted spacers. The returned list holds the
 * item views in ad order, which the base class binds to ads by index. Only one or two ads set f,
 * so only those counts take the base's f_2.a path, and past six ads only the first six get views.
 */
package sg.bigo.ads.t;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.telreno.Shift_Work_Calendar.R;

import java.util.ArrayList;

public final class v_2 extends x_2 {
    /**
     * Column width from O0.u_2.a(d, 72), shared by every compact item. It is assigned only after
     * the base constructor returns, so the a() override that constructor calls must not read it.
     */
    public final int j = sg.bigo.ads.O0.u_2.a(this.d, 72.0f);
    /**
     * Spec passed explicitly for one or two ads. It has the same four values as the default e but
     * no Rect, whereas e's Rect has a top of O0.u_2.a(d, 12).
     */
    public final b_2 k;

    @Override
    public final b_2 a() {
        float dpToPx = (float) sg.bigo.ads.O0.u_2.a(this.d, 8.0f);
        return new b_2(dpToPx, dpToPx, dpToPx, dpToPx, new Rect(0, sg.bigo.ads.O0.u_2.a(this.d, 12.0f), 0, 0), this.h, null, this.g);
    }

    public v_2(sg.bigo.ads.v.a_2 adContainer, ArrayList arrayList, sg.bigo.ads.u.c_2 adConfig) {
        super(adContainer, arrayList, adConfig);
        // Built here rather than in a(), so e (made by a() during super) and k differ only in the
        // Rect.
        float dpToPx = (float) sg.bigo.ads.O0.u_2.a(this.d, 8.0f);
        this.k = new b_2(dpToPx, dpToPx, dpToPx, dpToPx, null, this.h, null, this.g);
    }

    // Three items on the top row, two (plus an optional sixth) on the bottom row
    public final ArrayList a(View firstItem, View secondItem, View thirdItem, View fourthItem, View fifthItem, View sixthItem) {
        // Each row runs spacer, item, spacer, item, and so on. Every spacer has width 0 and weight
        // 1, so the width left over after the j-wide items is split equally between the gaps.
        a(this.a, null);
        this.a.setOrientation(1);
        // The first five views are always listed; the sixth is appended only when present, so the
        // list holds 5 or 6 views in the order the base binder pairs with ads.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(firstItem);
        arrayList.add(secondItem);
        arrayList.add(thirdItem);
        arrayList.add(fourthItem);
        arrayList.add(fifthItem);
        // Only bottom padding on the container, from O0.u_2.a(d, 16).
        a(0, 0, 0, 16);
        LinearLayout linearLayout = new LinearLayout(this.d);
        linearLayout.setOrientation(0);
        this.a.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
        // Spacer height 60 is used as given and is not passed through O0.u_2.a.
        linearLayout.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        linearLayout.addView(firstItem, new LinearLayout.LayoutParams(this.j, -2));
        linearLayout.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        linearLayout.addView(secondItem, new LinearLayout.LayoutParams(this.j, -2));
        linearLayout.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        linearLayout.addView(thirdItem, new LinearLayout.LayoutParams(this.j, -2));
        linearLayout.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        LinearLayout bottomRow = new LinearLayout(this.d);
        bottomRow.setOrientation(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // Vertical gap between the two rows, from O0.u_2.a(d, 12).
        layoutParams.topMargin = sg.bigo.ads.O0.u_2.a(this.d, 12.0f);
        this.a.addView(bottomRow, layoutParams);
        bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        bottomRow.addView(fourthItem, new LinearLayout.LayoutParams(this.j, -2));
        bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        bottomRow.addView(fifthItem, new LinearLayout.LayoutParams(this.j, -2));
        bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        if (sixthItem != null) {
            arrayList.add(sixthItem);
            bottomRow.addView(sixthItem, new LinearLayout.LayoutParams(this.j, -2));
        } else {
            // A blank Space of width j fills the empty third slot, so the bottom row has the same
            // four spacers and three j-wide slots as the top row. For a row of width W every gap
            // is (W − 3j)/4 in both rows, and the fourth and fifth items line up under the first
            // and second.
            bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(this.j, -2));
        }
        bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
        return arrayList;
    }

    @Override
    public final ArrayList a(a_2 itemBinder) {
        int size = this.b.size();
        if (size == 0) {
            return new ArrayList();
        }
        if (size == 1) {
            // One ad: a single wide item in the container, styled with k instead of the default.
            this.f = true;
            View itemView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style1, this.a, false);
            b_2 adStyleSpec = this.k;
            a(this.a, adStyleSpec);
            this.a.setOrientation(0);
            ArrayList<View> items = new ArrayList<>();
            items.add(itemView);
            // Padding of 20, 16, 20, 16 is set after styling with k, so a drawable in k cannot
            // zero it.
            a(20, 16, 20, 16);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, sg.bigo.ads.O0.u_2.a(this.d, 60.0f));
            this.a.addView(itemView, layoutParams);
            return items;
        } else if (size == 2) {
            this.f = true;
            View firstView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style1, this.a, false);
            View secondView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style1, this.a, false);
            b_2 adStyleSpec = this.k;
            a(this.a, adStyleSpec);
            this.a.setOrientation(1);
            ArrayList<View> items = new ArrayList<>();
            items.add(firstView);
            items.add(secondView);
            a(20, 16, 20, 16);
            int itemHeight = sg.bigo.ads.O0.u_2.a(this.d, 60.0f);
            LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(-1, itemHeight);
            this.a.addView(firstView, firstParams);
            LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(-1, itemHeight);
            // Gap between the two stacked items, from O0.u_2.a(d, 20).
            secondParams.topMargin = sg.bigo.ads.O0.u_2.a(this.d, 20.0f);
            this.a.addView(secondView, secondParams);
            return items;
        } else if (size == 3) {
            View firstView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false);
            View secondView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false);
            View thirdView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false);
            // Three ads: three compact items on one horizontal row with spacers around them. f is
            // left unchanged here.
            a(this.a, null);
            this.a.setOrientation(0);
            ArrayList<View> items = new ArrayList<>();
            items.add(firstView);
            items.add(secondView);
            items.add(thirdView);
            a(0, 0, 0, 16);
            p_2.a(0, 60, 1.0f, this.a, new Space(this.d));
            this.a.addView(firstView, new LinearLayout.LayoutParams(this.j, -2));
            p_2.a(0, 60, 1.0f, this.a, new Space(this.d));
            this.a.addView(secondView, new LinearLayout.LayoutParams(this.j, -2));
            p_2.a(0, 60, 1.0f, this.a, new Space(this.d));
            this.a.addView(thirdView, new LinearLayout.LayoutParams(this.j, -2));
            p_2.a(0, 60, 1.0f, this.a, new Space(this.d));
            return items;
        } else if (size == 4) {
            View firstView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false);
            View secondView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false);
            View thirdView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false);
            View fourthView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false);
            a(this.a, null);
            this.a.setOrientation(1);
            // Gravity 1 centres the rows horizontally.
            this.a.setGravity(1);
            ArrayList<View> items = new ArrayList<>();
            items.add(firstView);
            items.add(secondView);
            items.add(thirdView);
            items.add(fourthView);
            items.add(fourthView);
            a(0, 0, 0, 16);
            // Four ads: two items on each of two rows. Each row has three weighted spacers, so the
            // pair is centred with equal gaps.
            LinearLayout topRow = new LinearLayout(this.d);
            topRow.setOrientation(0);
            this.a.addView(topRow, new LinearLayout.LayoutParams(-1, -2));
            topRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
            topRow.addView(firstView, new LinearLayout.LayoutParams(this.j, -2));
            topRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
            topRow.addView(secondView, new LinearLayout.LayoutParams(this.j, -2));
            topRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
            LinearLayout bottomRow = new LinearLayout(this.d);
            bottomRow.setOrientation(0);
            LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(-1, -2);
            // The bottom row is offset by a top margin of O0.u_2.a(d, 12).
            bottomRowParams.topMargin = sg.bigo.ads.O0.u_2.a(this.d, 12.0f);
            this.a.addView(bottomRow, bottomRowParams);
            bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
            bottomRow.addView(thirdView, new LinearLayout.LayoutParams(this.j, -1));
            bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
            bottomRow.addView(fourthView, new LinearLayout.LayoutParams(this.j, -2));
            bottomRow.addView(new Space(this.d), new LinearLayout.LayoutParams(0, 60, 1.0f));
            return items;
        } else if (size != 5) {
            // Six or more ads: six compact views. Ads after the sixth get none, because the base
            // binder stops at the shorter of the two lists.
            return a(sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false));
        } else {
            // Exactly five ads: passing null puts the blank placeholder into the bottom row's
            // third slot.
            return a(sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_style, this.a, false), null);
        }
    }
}
