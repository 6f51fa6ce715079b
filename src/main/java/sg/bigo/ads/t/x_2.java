/*
 * Base for interstitial icon-ad layouts. The constructor stores the container, the ad list and the
 * config, derives a stroke width and a radius, then builds the default style through the
 * subclass's a(). A caller then runs a(a_2, boolean), which clears the container and asks the
 * subclass's a(a_2) to build and attach the item views. It pairs each returned view with the ad at
 * the same index, fills and tags the known child views, styles the call-to-action button and
 * registers the views with the ad. Subclasses set f to decide whether m_2 ads also go through
 * f_2.a.
 */
package sg.bigo.ads.t;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telreno.Shift_Work_Calendar.R;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.O0.A;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.common.view.RoundedFrameLayout;

public abstract class x_2 {
    public final Context d;
    /**
     * Stroke width from O0.u_2.a(d, 1), used for the icon frames and the CTA outline.
     */
    public final float h;
    /**
     * Radius for all four corners of the CTA background, from O0.u_2.a(d, 4).
     */
    public final float i;
    public final b_2 e;
    public final sg.bigo.ads.u.b_2 g;
    public final sg.bigo.ads.v.a_2 a;
    public final List b;
    /**
     * Set by subclasses in their constructor or in a(a_2). It is read only after that call, so the
     * value for the current layout decides whether f_2.a runs.
     */
    public boolean f = false;
    public final sg.bigo.ads.u.c_2 c;

    public abstract b_2 a();

    public x_2(sg.bigo.ads.v.a_2 adContainer, ArrayList arrayList, sg.bigo.ads.u.c_2 adConfig) {
        this.a = adContainer;
        this.b = arrayList;
        this.c = adConfig;
        this.d = adContainer.getContext();
        this.g = adConfig.j;
        this.h = sg.bigo.ads.O0.u_2.a(this.d, 1.0f);
        this.i = sg.bigo.ads.O0.u_2.a(this.d, 4.0f);
        // Built last, since subclasses derive the default style from the fields above
        this.e = a();
    }

    /**
     * Each side goes through O0.u_2.a before setPadding on the container. This replaces any
     * earlier padding, including the zero padding a styled container gets.
     */
    public final void a(int left, int top, int right, int bottom) {
        int leftPx = sg.bigo.ads.O0.u_2.a(this.d, left);
        int topPx = sg.bigo.ads.O0.u_2.a(this.d, top);
        int rightPx = sg.bigo.ads.O0.u_2.a(this.d, right);
        int bottomPx = sg.bigo.ads.O0.u_2.a(this.d, bottom);
        this.a.setPadding(leftPx, topPx, rightPx, bottomPx);
    }

    public final void a(LinearLayout linearLayout) {
        // Row padding of 12, 0, 12, 12, each side passed through O0.u_2.a.
        linearLayout.setPadding(sg.bigo.ads.O0.u_2.a(this.d, 12.0f), sg.bigo.ads.O0.u_2.a(this.d, 0.0f), sg.bigo.ads.O0.u_2.a(this.d, 12.0f), sg.bigo.ads.O0.u_2.a(this.d, 12.0f));
    }

    public final void a(LinearLayout linearLayout, b_2 styleSpec) {
        // A null spec falls back to the default e. If e is also null, nothing is applied.
        if (styleSpec == null) {
            styleSpec = this.e;
        }
        if (styleSpec != null && linearLayout != null) {
            Drawable drawable = styleSpec.j;
            // A drawable background forces the padding to zero, so callers that want padding must
            // set it afterwards. Without a drawable, the spec is applied only when the layout is a
            // Q0.c_2.
            if (drawable != null) {
                linearLayout.setBackground(drawable);
                linearLayout.setPadding(0, 0, 0, 0);
            } else if (linearLayout instanceof sg.bigo.ads.Q0.c_2) {
                ((sg.bigo.ads.Q0.c_2) linearLayout).setBlurStyle(styleSpec);
            }
        }
    }

    /**
     * No-op hook, called for the sponsored label. w_2 overrides it.
     */
    public void a(TextView textView) {
    }

    public final void a(a_2 itemBinder, boolean applyTextColor) {
        int type;
        // Cleared first, so calling again does not stack views on top of an earlier layout.
        this.a.removeAllViews();
        List items = a(itemBinder);
        if (!A.a(items)) {
            // Bound by both lists. For example, u_2 with five ads returns three rows, so only the
            // first three ads are bound and registered.
            for (int index = 0; index < items.size() && index < this.b.size(); index++) {
                View view = (View) items.get(index);
                NativeAd nativeAd = (NativeAd) this.b.get(index);
                // A missing view or ad is skipped, and the loop goes on to the next index.
                if (!(view == null || nativeAd == null)) {
                    // Collects the found child views. This list is passed to
                    // registerViewForInteraction.
                    ArrayList<View> arrayList = new ArrayList<>();
                    RoundedFrameLayout roundedFrameLayout = (RoundedFrameLayout) view.findViewById(R.id.inter_icon_ads_icon_item_layout);
                    if (roundedFrameLayout != null) {
                        roundedFrameLayout.setStrokeWidth(this.h);
                        roundedFrameLayout.setStrokeColor(this.g.g);
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.inter_icon_ads_item_icon);
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Tags 1, 2, 3, 6 and 7 mark the icon, title, sponsored label, description
                        // and CTA in that list.
                        imageView.setTag(Integer.valueOf(1));
                        arrayList.add(imageView);
                        imageView.setBackgroundColor(this.g.f);
                        // The icon starts with the bundled default drawable on a background of
                        // colour g.f.
                        Drawable drawable = sg.bigo.ads.O0.a_2.c(imageView.getContext(), R.drawable.bigo_ad_icon_default);
                        imageView.setImageDrawable(drawable);
                    }
                    TextView textView = (TextView) view.findViewById(R.id.inter_icon_ads_item_title);
                    if (textView != null) {
                        // When applyTextColor is false, the texts keep the colours from their
                        // layouts.
                        if (applyTextColor) {
                            textView.setTextColor(this.g.d);
                        }
                        textView.setText(nativeAd.getTitle());
                        textView.setTag(Integer.valueOf(2));
                        arrayList.add(textView);
                    }
                    TextView textView2 = (TextView) view.findViewById(R.id.inter_icon_ads_item_sponsored);
                    if (textView2 != null) {
                        if (applyTextColor) {
                            textView2.setTextColor(this.g.d);
                        }
                        textView2.setText(nativeAd.getSponsored());
                        textView2.setTag(Integer.valueOf(3));
                        a(textView2);
                        arrayList.add(textView2);
                    }
                    TextView textView3 = (TextView) view.findViewById(R.id.inter_icon_ads_item_desc);
                    if (textView3 != null) {
                        if (applyTextColor) {
                            textView3.setTextColor(this.g.d);
                        }
                        textView3.setText(nativeAd.getDescription());
                        textView3.setTag(Integer.valueOf(6));
                        arrayList.add(textView3);
                    }
                    Button button = (Button) view.findViewById(R.id.inter_icon_ads_item_btn_cta);
                    if (button != null) {
                        button.setText(nativeAd.getCallToAction());
                        button.setTag(Integer.valueOf(7));
                        arrayList.add(button);
                        float radius = this.i;
                        sg.bigo.ads.u.b_2 adStyle = this.g;
                        int fillColor = adStyle.h;
                        int strokeColor = adStyle.i;
                        float stroke = this.h;
                        // The CTA background is a filled drawable with radius i on every corner
                        // and fill colour g.h.
                        Drawable createRoundedDrawable = sg.bigo.ads.O0.t_2.a(radius, radius, radius, radius, null, fillColor);
                        // Layer a stroked outline over the filled background when a stroke is configured
                        if (!(strokeColor == 0 || stroke <= 0.0f)) {
                            Drawable createRoundedDrawable2 = sg.bigo.ads.O0.t_2.a(radius, radius, radius, radius, strokeColor, stroke, null);
                            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{createRoundedDrawable, createRoundedDrawable2});
                            // 16908288 is android.R.id.background. If strokeColor is 0 or stroke
                            // is 0, the plain fill is used as is.
                            layerDrawable.setId(0, 16908288);
                            createRoundedDrawable = layerDrawable;
                        }
                        button.setBackground(createRoundedDrawable);
                    }
                    // With one returned view the whole container is registered. Otherwise each
                    // item view is registered on its own, which for u_2 is the ad's row.
                    ViewGroup viewGroup = items.size() == 1 ? this.a : (ViewGroup) view;
                    if (nativeAd instanceof sg.bigo.ads.F.m_2) {
                        sg.bigo.ads.F.m_2 impressionValidAd = (sg.bigo.ads.F.m_2) nativeAd;
                        // Only 1, 2 and 3 are accepted; anything else falls back to 3
                        sg.bigo.ads.u.c_2 config = this.c;
                        // For example, h = 5 gives type 3 and h = 2 gives type 2.
                        if (config.h != 1 && config.h != 2 && config.h != 3) {
                            type = 3;
                        } else {
                            type = config.h;
                        }
                        impressionValidAd.g0 = type;
                        if (this.f) {
                            sg.bigo.ads.u.c_2 currentConfig = this.c;
                            // Recomputes the same clamped value from c, so f_2.a gets the type
                            // just stored in g0.
                            if (currentConfig.h != 1 && currentConfig.h != 2 && currentConfig.h != 3) {
                                type = 3;
                            } else {
                                type = currentConfig.h;
                            }
                            sg.bigo.ads.F.f_2.a(viewGroup, viewGroup, 1, impressionValidAd, type);
                        }
                    }
                    // Registers the chosen view group with the icon ImageView and the collected
                    // views. The ImageView argument is null when the layout has no icon.
                    nativeAd.registerViewForInteraction(viewGroup, null, imageView, null, arrayList);
                }
            }
        }
    }

    public abstract ArrayList a(a_2 itemBinder);
}
