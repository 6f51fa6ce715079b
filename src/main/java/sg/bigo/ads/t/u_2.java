/*
 * Lays out the icon-ad items of an interstitial as one vertical stack, inflating the same item
 * layout for every ad at a height of O0.u_2.a(d, 60). With one ad the item sits directly in the
 * container. With two ads, or three or more, each item is wrapped in its own horizontal row, and
 * the rows are returned rather than the inflated views, so the base class binds each ad to its
 * row. The constructor sets f, so the base class takes its f_2.a path for every m_2 ad this class
 * lays out.
 */
package sg.bigo.ads.t;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.telreno.Shift_Work_Calendar.R;

import java.util.ArrayList;

public final class u_2 extends x_2 {
    /**
     * Default style: four equal leading values of O0.u_2.a(d, 8), a Rect whose only non-zero side
     * is a top of O0.u_2.a(d, 10), then the base's h and g.
     */
    @Override
    public final b_2 a() {
        float dpToPx = (float) sg.bigo.ads.O0.u_2.a(this.d, 8.0f);
        return new b_2(dpToPx, dpToPx, dpToPx, dpToPx, new Rect(0, sg.bigo.ads.O0.u_2.a(this.d, 10.0f), 0, 0), this.h, null, this.g);
    }

    public u_2(sg.bigo.ads.v.a_2 adContainer, ArrayList arrayList, sg.bigo.ads.u.c_2 adConfig) {
        super(adContainer, arrayList, adConfig);
        this.f = true;
    }

    @Override
    public final ArrayList a(a_2 itemBinder) {
        int size = this.b.size();
        // No ads gives an empty list, which the base binder skips, so the container it cleared
        // stays empty.
        if (size == 0) {
            return new ArrayList();
        }
        if (size == 1) {
            View itemView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style2, this.a, false);
            // Styles the container with the default spec e. A spec with a drawable zeroes the
            // padding, so the padding call below has to come after this one.
            a(this.a, null);
            this.a.setOrientation(0);
            ArrayList<View> items = new ArrayList<>();
            items.add(itemView);
            // Padding of 12, 0, 12, 12 on the container, each value passed through O0.u_2.a.
            a(12, 0, 12, 12);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, sg.bigo.ads.O0.u_2.a(this.d, 60.0f));
            this.a.addView(itemView, layoutParams);
            return items;
        } else if (size != 2) {
            // Three or more ads: three stacked rows
            View firstView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style2, this.a, false);
            View secondView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style2, this.a, false);
            View thirdView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style2, this.a, false);
            // Only three ads are shown even when more exist. The base binder pairs returned views
            // with ads by index, so the fourth ad and later ones get no view.
            this.a.setOrientation(1);
            ArrayList<View> rows = new ArrayList<>();
            int itemHeight = sg.bigo.ads.O0.u_2.a(this.d, 60.0f);
            LinearLayout firstRow = new LinearLayout(this.d);
            firstRow.setOrientation(0);
            a(firstRow, null);
            // Must follow a(row, null): styling with a drawable zeroes the row's padding, and the
            // 12/0/12/12 padding set here would otherwise be lost.
            a(firstRow);
            LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(-1, -2);
            this.a.addView(firstRow, firstRowParams);
            // Rows wrap their content, so each row's height is the item height plus its bottom
            // padding.
            firstRow.addView(firstView, new LinearLayout.LayoutParams(-1, itemHeight));
            rows.add(firstRow);
            LinearLayout secondRow = new LinearLayout(this.d);
            secondRow.setOrientation(0);
            a(secondRow, null);
            a(secondRow);
            LinearLayout.LayoutParams secondRowParams = new LinearLayout.LayoutParams(-1, -2);
            // Only the middle row gets top and bottom margins, which leaves equal gaps between the
            // three rows.
            secondRowParams.topMargin = sg.bigo.ads.O0.u_2.a(this.d, 8.0f);
            secondRowParams.bottomMargin = sg.bigo.ads.O0.u_2.a(this.d, 8.0f);
            this.a.addView(secondRow, secondRowParams);
            secondRow.addView(secondView, new LinearLayout.LayoutParams(-1, itemHeight));
            rows.add(secondRow);
            LinearLayout thirdRow = new LinearLayout(this.d);
            thirdRow.setOrientation(0);
            a(thirdRow, null);
            a(thirdRow);
            LinearLayout.LayoutParams thirdRowParams = new LinearLayout.LayoutParams(-1, -2);
            this.a.addView(thirdRow, thirdRowParams);
            thirdRow.addView(thirdView, new LinearLayout.LayoutParams(-1, itemHeight));
            rows.add(thirdRow);
            return rows;
        } else {
            // Two ads use the same row construction, and only the second row gets a top margin to
            // separate the pair.
            View firstView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style2, this.a, false);
            View secondView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_interstitial_icon_item_cta_des_style2, this.a, false);
            this.a.setOrientation(1);
            ArrayList<View> rows = new ArrayList<>();
            int itemHeight = sg.bigo.ads.O0.u_2.a(this.d, 60.0f);
            LinearLayout firstRow = new LinearLayout(this.d);
            firstRow.setOrientation(0);
            a(firstRow, null);
            a(firstRow);
            LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(-1, -2);
            this.a.addView(firstRow, firstRowParams);
            firstRow.addView(firstView, new LinearLayout.LayoutParams(-1, itemHeight));
            rows.add(firstRow);
            LinearLayout secondRow = new LinearLayout(this.d);
            secondRow.setOrientation(0);
            a(secondRow, null);
            a(secondRow);
            LinearLayout.LayoutParams secondRowParams = new LinearLayout.LayoutParams(-1, -2);
            secondRowParams.topMargin = sg.bigo.ads.O0.u_2.a(this.d, 8.0f);
            this.a.addView(secondRow, secondRowParams);
            secondRow.addView(secondView, new LinearLayout.LayoutParams(-1, itemHeight));
            rows.add(secondRow);
            return rows;
        }
    }
}
