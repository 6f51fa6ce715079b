/*
 * Handles the single-ad case itself by stacking a first-page view and a word-icon view in a black
 * FrameLayout, which is added to the container at a height of O0.u_2.a(d, 32). Any other ad count
 * is passed to q_2. It also caps the width of the sponsored label.
 */
package sg.bigo.ads.t;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telreno.Shift_Work_Calendar.R;

import java.util.ArrayList;

import sg.bigo.ads.O0.X;
import sg.bigo.ads.j.L;

public final class w_2 extends q_2 {
    @Override
    public final void a(TextView textView) {
        // The maximum width is O0.u_2.c(d) minus O0.u_2.a(d, 60). The base binder calls this hook
        // for the sponsored label.
        textView.setMaxWidth(sg.bigo.ads.O0.u_2.c(this.d) - sg.bigo.ads.O0.u_2.a(this.d, 60.0f));
    }

    public w_2(sg.bigo.ads.v.a_2 adContainer, ArrayList arrayList, sg.bigo.ads.u.c_2 adConfig) {
        super(adContainer, arrayList, adConfig);
    }

    @Override
    public final ArrayList a(a_2 itemBinder) {
        if (this.b.size() != 1) {
            return super.a(itemBinder);
        }
        View wordIconView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_word_icon, this.a, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        FrameLayout frameLayout = new FrameLayout(this.d);
        frameLayout.setBackgroundColor(-16777216);
        View firstPageView = sg.bigo.ads.O0.a_2.a(this.d, (int) R.layout.bigo_ad_layout_word_icon_first_page, frameLayout, false);
        X.a(firstPageView, frameLayout, layoutParams, -1);
        X.a(wordIconView, frameLayout, layoutParams, -1);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, sg.bigo.ads.O0.u_2.a(this.d, 32.0f));
        X.a(frameLayout, this.a, containerParams, -1);
        L.a(firstPageView, wordIconView);
        ArrayList<View> arrayList = new ArrayList<>();
        // wordIconView comes first, so the single ad is bound to it. With only one ad, the base
        // loop stops before it reaches firstPageView at index 1.
        arrayList.add(wordIconView);
        arrayList.add(firstPageView);
        this.f = true;
        return arrayList;
    }
}
