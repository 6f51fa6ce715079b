/*
 * Binds a product-style ad template onto an already inflated view: image, price with currency
 * symbol, saving amount, title and call-to-action text come from the config's template data, and
 * then an accessory overlay is attached. getLayoutId returns one layout for every orientation.
 * bindView fills that layout by looking each child up by id and skipping any child that is
 * missing. Field binding and accessory attachment sit in separate try blocks, so a failure in one
 * is logged or swallowed without stopping the other.
 */
package com.vallania.sdk.flow.components.video.template;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telreno.shifts.R;
import com.dravivan.sdk.ad.video.LogMessages;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent;
import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.flow.components.FullscreenContainerInitConfig;
import com.vallania.sdk.utils.weight.PriceTextView;
import com.vallania.sdk.utils.weight.RoundedImageView;

public final class Template1203Layer extends TemplateLayer {

    /**
     * Kept after bindView so the CTA view can be reached later; it stays null until bindView runs
     * and finds a view with the cta_button id.
     */
    public TextView ctaButton;

    @Override
    public final int getLayoutId(int orientation) {
        // The orientation argument is ignored, so portrait and landscape both get this landscape
        // layout.
        return R.layout.layout_zm_template_horizontal_landscape;
    }

    @Override
    public final void bindView(View view, FullscreenContainerInitConfig initConfig) {
        TemplateData templateData = initConfig.templateData;
        if (templateData != null) {
            try {
                if (view.getContext() != null) {
                    RoundedImageView imageView = view.findViewById(R.id.zm_template_image);
                    if (imageView != null) {
                        imageView.setCornerRadius(4);
                        loadImage(imageView, templateData.getImageUrl());
                    }

                    PriceTextView priceTextView = view.findViewById(R.id.zm_ad_price);
                    if (priceTextView != null) {
                        // Price and symbol are replaced only when non-empty, otherwise the
                        // layout's own text stays; the two sizes are always applied, and
                        // invalidate forces a redraw with them.
                        if (!TextUtils.isEmpty(templateData.getPrice())) {
                            priceTextView.setPrice(templateData.getPrice());
                        }
                        priceTextView.setPriceSize(20.0F);
                        if (!TextUtils.isEmpty(templateData.getCurrency())) {
                            priceTextView.setSymbol(templateData.getCurrency());
                        }
                        priceTextView.setSymbolSize(14.0F);
                        priceTextView.invalidate();
                    }
                    TextView saveTextView = view.findViewById(R.id.zm_ad_save_price);
                    if (saveTextView != null) {
                        // An empty saving result hides the saving view entirely; otherwise the
                        // localized format receives the currency first and the saving amount
                        // second.
                        String save_price = TemplateUtils.getSavePrice(templateData.getPrice(), templateData.getOriginalPrice());
                        if (!TextUtils.isEmpty(save_price)) {
                            String saveFormat = view.getResources().getString(R.string.vallania_ad_template_save);
                            String text = String.format(saveFormat, templateData.getCurrency(), save_price);
                            saveTextView.setText(text);
                        } else {
                            saveTextView.setVisibility(View.GONE);
                        }
                    }
                    TextView titleTextView = view.findViewById(R.id.zm_template_title);
                    // An empty title leaves whatever text the layout already holds.
                    if (titleTextView != null && !TextUtils.isEmpty(templateData.getTitle())) {
                        titleTextView.setText(templateData.getTitle());
                    }
                    ctaButton = view.findViewById(R.id.cta_button);
                    if (ctaButton != null && !TextUtils.isEmpty(templateData.getCtaText())) {
                        ctaButton.setText(templateData.getCtaText());
                    }
                }
            } catch (Exception e) {
                // Any exception from field binding, including a null view, is logged here, and
                // control still reaches the accessory step below.
                VallaniaLog.log(AdLogEvent.CUSTOM,
                        LogMessages.withError("    >> [Template1203Layer] bindTemplateFields Failed: ", e));
            }
        }
        // Runs even when templateData is null, because addAccessory itself returns early on null
        // data; exceptions in this step are dropped without logging.
        if (view != null) {
            try {
                FrameLayout accessory = view.findViewById(R.id.accessory);
                if (accessory != null) {
                    TemplateAccessoryLayer.addAccessory(accessory, templateData);
                }
            } catch (Exception ignore) {
            }
        }
    }

}
