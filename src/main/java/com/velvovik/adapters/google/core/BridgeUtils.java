/*
 * Reconciles a finished Google load with the core adapter work tracked in a GoogleBridge.
 * applyAdInfo detaches the bridge from the listener, works out a source id from the adapter class
 * that Google reports, and drops the bridge from the bridges map. Under the bridge lock, it then
 * checks whether the core adapter produced the served ad. If it did, the wrapped ad's information
 * is copied and the wrapper is returned. If not, any core ad still held is reported as a loss or
 * destroyed, and price, unit id and extras are filled from the floor and Google's response before
 * null is returned.
 */
package com.velvovik.adapters.google.core;

import android.os.BaseBundle;
import android.util.Log;

import com.velvovik.adapters.google.wrapper.MediationAdBridge;
import com.velvovik.internal.content.AdContentBase;
import com.velvovik.internal.content.ContentAdConfig;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.mediation.AdNetwork;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BiddingAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import networks.AdNetworks;
import text.StringUtils;
import text.ValueSupplier;

public abstract class BridgeUtils {

    public static final AtomicInteger idCounter = new AtomicInteger();
    /**
     * Live bridges keyed by bridgeId; applyAdInfo removes an entry once its result is applied.
     */
    public static final ConcurrentHashMap<Integer, GoogleBridge> bridges = new ConcurrentHashMap<>();

    /**
     * A single failure object with code 0 that GoogleBridge passes to the Google load callback
     * whenever it rejects a result.
     */
    public static final AdError internalError = new AdError(0, "Internal", "com.velvovik");

    /**
     * Takes the simple class name after the last dot, then removes an "Adapter" suffix and after
     * that a "Mediation" suffix, leaving a network name for lookup by name.
     */
    public static final String toAdapterName(String className) {
        return StringUtils.removeSuffix(StringUtils.removeSuffix(StringUtils.substringAfterLast(className, '.'), "Adapter"), "Mediation");
    }

    public static int loadTimeoutMs = 1000;

    public static final MediationAdBridge applyAdInfo(BannerMediationAd adCallback, BridgeListener bridgeListener, ResponseInfo info, MediationRequest pendingAd) {
        // With no bridge, the ad came straight from this load. Creative, unit and source ids come
        // from the loader and response, with source 30 when the unit id contains a slash and 0
        // otherwise. Precision is 2 without markup and 1 with it.
        GoogleBridge bridge = bridgeListener.getBridge();
        if (bridge == null) {
            adCallback.setCreativeId(info.getResponseId());
            BaseAdLoader loader = (BaseAdLoader) pendingAd;
            adCallback.setSourceId(StringUtils.contains(loader.unitId, '/') ? 30 : 0);
            adCallback.setUnitId(loader.unitId);
            adCallback.setRevenuePrecision(loader.markup == null ? 2 : 1);
            return null;
        }
        // Detaching first means a second call for the same listener takes the no-bridge path
        // above.
        bridgeListener.setBridge(null);

        // 0 - served by Google itself, 33 - served through the CAS bridge, 32 - unknown network
        int sourceId;
        // Any exception while resolving the name leaves the source as 32.
        try {
            String gadClassName = info.getMediationAdapterClassName();
            if (gadClassName == null) {
                sourceId = 0;
            } else if (gadClassName.equals(CASBridge.class.getName())) {
                sourceId = 33;
            } else {
                String networkName = toAdapterName(gadClassName);
                // This one adapter name maps directly to 11 instead of going through AdNetworks;
                // names that match no network become 32 and are logged.
                if (networkName.equals("Fyber")) {
                    sourceId = 11;
                } else {
                    AdNetwork network = AdNetworks.findByName(networkName);
                    sourceId = network != null ? network.networkId : 32;
                }
                if (sourceId == 32)
                    Log.e("CAS.AI_C","Loaded ad with no match name: " + gadClassName);
            }
        } catch (Throwable e) {
            sourceId = 32;
        }
        adCallback.setSourceId(sourceId);

        bridges.remove(bridge.bridgeId);

        // The lock makes the check of wrappedAd and the taking of coreAd one step against
        // GoogleBridge.onAdLoaded, which sets those fields under the same lock. Every branch
        // unlocks before calling into ad code or logging.
        ReentrantLock lock = bridge.lock;
        lock.lock();
        MediationAdBridge wrappedAd = bridge.wrappedAd;
        if (wrappedAd != null) {
            lock.unlock();
            if (ServiceLocator.isDebugMode()) {
                Log.i("CAS.AI_C","(D) Core adapter applied ad to GAD");
            }
        } else {
            MediationAd coreAd = bridge.coreAd;
            if (coreAd == null) {
                lock.unlock();
                AdError loadError = bridge.loadError;
                if (loadError != null) {
                    Log.d("CAS.AI_C","Core adapter load error: " + loadError.getMessage());
                } else {
                    Log.d("CAS.AI_C","Core adapter not loading");
                }
            } else {
                // coreAd is cleared while still locked, so the core ad is reported or destroyed
                // only once. A bidding ad gets a loss notice with reason 102, the resolved source
                // id and the floor as price (0.0 without a floor); any other ad is destroyed.
                if (coreAd instanceof BiddingAd) {
                    bridge.coreAd = null;
                    lock.unlock();

                    try {
                        Double floor = bridge.floor;
                        double lossPrice = floor != null ? floor : 0.0;
                        ((BiddingAd) coreAd).notifyLoss(102, sourceId, lossPrice);
                    } catch (AssertionError e) {
                        throw e;
                    } catch (Throwable e) {
                        ServiceLocator.log(6, bridge, "Notice loss " + Log.getStackTraceString(e));
                    }
                } else {
                    bridge.coreAd = null;
                    lock.unlock();

                    try {
                        coreAd.destroy();
                    } catch (Throwable e) {
                        Log.w("CAS.AI_C","Destroy ad failed",e);
                    }
                }

                if (ServiceLocator.isDebugMode()) {
                    Log.d("CAS.AI_C","(D) Core adapter loss in GAD");
                }
            }

            wrappedAd = null;
        }

        // A wrapper means the core adapter's ad is the one Google served, so its mediation data is
        // copied onto the ad.
        if (wrappedAd != null) {
            adCallback.setInformation(wrappedAd.mediationAd);
            if (ServiceLocator.isDebugMode()) {
                AdapterResponseInfo gadAdapter1 = info.getLoadedAdapterResponseInfo();
                if (gadAdapter1 != null) {
                    BaseBundle gadAd1 = gadAdapter1.getCredentials();
                    if (gadAd1 != null) {
                        String priceString = gadAd1.getString("label");
                        if (priceString != null) {
                            Number priceNumber = ValueSupplier.parseNumber(priceString);
                            if (priceNumber != null) {
                                double price = priceNumber.doubleValue();
                                // Debug-only check. When the label credential parses to 1.00, a
                                // stored cost of 0.99 is logged as below the floor, while 0.996
                                // passes within the 0.005 margin.
                                if (adCallback.getCostPerMille() < price - 0.005) {
                                    Log.e("CAS.AI_C","(D) Invalid Mediation logic. Ad loaded price " + adCallback.getCostPerMille() + " bellow the floor " + price);
                                }
                            }
                        }
                    }
                }
            }

            return wrappedAd;
        } else {
            Number floorValue = bridge.floor;
            // On the lost path the price is an estimate from the floor: a floor of 2.0 gives 1.5,
            // a floor of 0.3 gives 0.01 because of the lower bound, and a missing floor gives 0.0.
            double costPerMille = floorValue != null ? Math.max(floorValue.doubleValue() - 0.5, 0.01) : 0.0;
            adCallback.setCostPerMille(costPerMille);
            adCallback.setRevenuePrecision(3);
            String adUnitId;
            // Source 0 takes unit and creative ids from the loader and the response; any other
            // source reads the unit id from Google's adapter credentials.
            if (sourceId == 0) {
                BaseAdLoader loader = (BaseAdLoader)pendingAd;
                adCallback.setUnitId(loader.unitId);
                adCallback.setCreativeId(info.getResponseId());
            } else {
                AdapterResponseInfo gadAdapter = info.getLoadedAdapterResponseInfo();
                if (gadAdapter != null) {
                    BaseBundle gadAd = gadAdapter.getCredentials();
                    // Each network keeps its placement id under its own credential key
                    String unitId;
                    switch(sourceId) {
                        case 1:
                            unitId = gadAd.getString("placementID");
                            break;
                        case 3:
                            unitId = gadAd.getString("adLocation");
                            break;
                        case 4:
                            unitId = gadAd.getString("zoneId");
                            break;
                        case 5:
                            unitId = gadAd.getString("zone_id");
                            break;
                        case 9:
                            unitId = gadAd.getString("placement_id");
                            if (unitId == null) {
                                unitId = gadAd.getString("pubid");
                            }
                            break;
                        case 10:
                            unitId = gadAd.getString("placementid");
                            break;
                        case 11:
                            unitId = gadAd.getString("spotId");
                            break;
                        case 14:
                            unitId = gadAd.getString("instanceId");
                            break;
                        case 23:
                            unitId = gadAd.getString("ad_unit_id");
                            break;
                        case 24:
                            unitId = gadAd.getString("placementid");
                            break;
                        default:
                            unitId = null;
                            break;
                    }

                    // Missing keys, unknown sources and absent adapter info all store the literal
                    // string "null" as the unit id.
                    if (unitId == null) {
                        unitId = "null";
                    }

                    adUnitId = unitId;
                } else {
                    adUnitId = "null";
                }

                adCallback.setUnitId(adUnitId);
            }

            // Extras that are already set are kept. Otherwise the new extras name "Lost" for other
            // sources or the loader's network for source 0, with the network looked up by source
            // id.
            if (adCallback.getExtras() == null) {
                String networkName;
                if (sourceId != 0) {
                    networkName = "Lost";
                } else {
                    AdContentBase content = (AdContentBase)pendingAd;
                    networkName = content.getNetworkName();
                }

                adCallback.setExtras(new ContentAdConfig(null, networkName, "gad", AdNetworks.findById(sourceId)));
            }

            return null;
        }
    }
}
