/*
 * Holds the price, network and identity values of a loaded MediationAd for reporting its load and
 * impression. The constructor copies these values from the ad, adds it to the ad tracker with a
 * time three hours ahead, and posts a ready event carrying latency and load mode. processRevenue
 * does its work only on the first call, at impression. It decides whether the ad's current price
 * replaces the load-time one, updates the global impression and revenue counters, and posts an
 * ImpressionTask. It also posts an issue event when the price fell sharply or was not disclosed.
 * applyExtras and updateCostPerMille are shared by both paths to refresh the network fields and
 * the price and revenue pair.
 */
package com.velvovik.internal.content

import com.velvovik.internal.JsonWriter
import com.velvovik.internal.content.screen.BaseScreenAd
import com.velvovik.internal.content.screen.ScreenAdRequest
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.ImpressionTask
import com.velvovik.internal.main.MainAdListener
import com.velvovik.internal.mediation.AdNetwork
import com.velvovik.internal.services.AdIssueEvent
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.internal.services.TrackedAd
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.LogTagged
import com.velvovik.sdk.base.AppThreads
import app.ui.LogUtils
import logging.AdLog
import org.json.JSONArray
import kotlin.math.roundToLong

internal class AdContent(
    mainAd: MediationAd,
    request: ScreenAdRequest,
    loadingTask: Int
) : LogTagged {

    /**
     * Bit set of one-shot markers, read and set only through markFlag.
     */
    var flags = 0
    val adapterManager: MainAdListener

    val adType: Int
    var network: AdNetwork
        private set
    private var sourceType: String

    var costPerMille = 0.0
        private set

    var revenue = 0.0
        private set

    var revenuePrecision = 0
        private set

    var networkPrefix: String? = null
        private set

    var bidCode: String? = null
        private set

    var unitId: String
        private set

    var creativeId: String
        private set

    val casId: String
    val casPlacement: String?

    init {
        // Construction throws IllegalStateException when no main adapter is registered for the
        // request's CAS id, so that adapter must exist before an AdContent is created.
        val adapter = AdapterRegistry.getMainAdAdapter(request.casId)
            ?: error("Required Main ad adapter for CAS Id `${request.casId}` is not created yet")

        adapterManager = adapter.listener
        adType = request.adType
        casPlacement = request.getParameter("cas_placement")?.toString()
        casId = request.casId
        // Placeholders only: applyExtras below sets network and sourceType in both of its
        // branches.
        network = AdNetwork.DEFAULT
        sourceType = "cas"
        revenuePrecision = mainAd.getRevenuePrecision()
        unitId = mainAd.getUnitId()
        creativeId = mainAd.getCreativeId()
        // updateCostPerMille reads adapterManager.adsConfig, so it must run after adapterManager
        // is assigned above.
        updateCostPerMille(mainAd)
        applyExtras(mainAd)

        // 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours after construction.
        ServiceLocator.adTracker.add(TrackedAd(mainAd, System.currentTimeMillis() + 3 * 60 * 60 * 1000))

        // The event is built only when readyPolicy returns a task for 2; latency and an optional
        // load_mode are written to it before it is posted.
        adapterManager.readyPolicy.createEvent(2)?.let { task ->
            task.attach(this, null)
            val latency = request.getLatency()
            val writer = task.writer as JsonWriter
            writer.name("latency")
            writer.writeLong(latency)
            // loadingTask 0 to 3 map to M, A, R and I; any other value leaves load_mode out.
            val loadMode = when (loadingTask) {
                0 -> "M"
                1 -> "A"
                2 -> "R"
                3 -> "I"
                else -> null
            }
            if (loadMode != null) {
                writer.name("load_mode")
                writer.writeString(loadMode)
            }
            AppThreads.postToBackground(task)
        }
    }

    fun markFlag(flag: Int): Boolean {
        // Returns true only when every bit of flag is already set; otherwise it sets them and
        // returns false, so markFlag(2) returns false the first time and true afterwards.
        if ((flags and flag) == flag) {
            return true
        }
        flags = flags or flag
        return false
    }

    fun processRevenue(mainAd: MediationAd, issuer: BaseScreenAd): Boolean {
        // Only the first call on an instance goes on; later calls return false and change nothing.
        if (markFlag(2)) return false

        var code = 0
        val extras = mainAd.getExtras()
        if (extras != null) {
            val billing = extras.getParameter("cas_bid_bill")
            if (billing != null) {
                (extras as ParameterHolder).setParameter(null, "cas_bid_bill")
                if (AdLog.isLoggable(issuer, 2)) ServiceLocator.log(
                    2, issuer, mainAd.getSourceName()
                            + ": Post billing notice"
                )
                AppThreads.executeBackground(billing as Runnable)
            }
            // When the bid price was unknown, the impression CPM is written into the waterfall
            // table at every index whose unit shares this source id and has a label containing
            // "Bid".
            if (extras.getParameter("cas_bid_unknown") == 1) {
                val cpm = mainAd.getCostPerMille().toFloat()
                val networkId = mainAd.getSourceId()
                val adType = adType
                if (adType == 0) throw NullPointerException()
                for (index in 0 until adapterManager.waterfall.units.size) {
                    val button = adapterManager.waterfall.units[index]
                    if (button.network.sourceId != networkId || !button.label.contains("Bid")) {
                        continue
                    }
                    val values = adapterManager.waterfall.cpmTable[LogUtils.indexOf(adType)]
                    // A missing table for this ad type or an index past its end is logged as an
                    // error and nothing is written.
                    if (values != null && index < values.size) {
                        values[index] = cpm
                    } else {
                        val formatName = when (adType) {
                            1 -> "APP_OPEN"
                            2 -> "BANNER"
                            3 -> "INLINE_BANNER"
                            4 -> "MEDIUM_RECTANGLE"
                            5 -> "INTERSTITIAL"
                            6 -> "REWARDED"
                            7 -> "NATIVE"
                            else -> "null"
                        }
                        ServiceLocator.log(
                            6,
                            ServiceLocator,
                            "Invalid CPM update for " + formatName + " with index " + index
                        )
                    }
                }
            }
        }

        val previousCPM = costPerMille
        val network = network
        val networkId = network.networkId
        val ignoreCSSF = adapterManager.parameters.getParameter("ignore_fresh_irld_sc") as? JSONArray

        // Whether the price reported at impression replaces the price known at load
        val fresh = if (ignoreCSSF != null && ignoreCSSF.length() > 0) {
            // With a non-empty list, the price is fresh unless the network id is in the list, and
            // entries that are not integers read as -2. With no list, it is fresh for any source
            // other than 30, and for source 30 only when the network id is 61.
            var match = false
            repeat(ignoreCSSF.length()) {
                if (networkId == ignoreCSSF.optInt(it, -2)) {
                    match = true
                    // return@repeat ends only the current iteration, so the loop runs to the end;
                    // the result holds because match stays true.
                    return@repeat
                }
            }
            !match
        } else network.sourceId != 30 || networkId == 61

        if (fresh) {
            run {
                val currentCPM = mainAd.getCostPerMille()
                if (currentCPM > 0.0) {
                    // Flags a drop of more than 20%: previous 10.0 and current 7.5 drop by 2.5,
                    // which is more than 2.0, giving 32; a current price of 8.5 is not flagged.
                    if (previousCPM - currentCPM > previousCPM * 0.2) {
                        if (AdLog.isLoggable(issuer, 3)) ServiceLocator.log(
                            3, issuer, mainAd.getSourceName()
                                    + ": Revenue fell more than 20%"
                        )
                        code = 32
                    }
                } else if (mainAd.getRevenuePrecision() == 0) {
                    if (AdLog.isLoggable(
                            issuer, 5
                        )
                    ) ServiceLocator.log(
                        5, issuer, mainAd.getSourceName() + ": Revenue undisclosed"
                    )
                    code = 64
                }
            }
            unitId = mainAd.getUnitId()
            creativeId = mainAd.getCreativeId()
            revenuePrecision = mainAd.getRevenuePrecision()
            updateCostPerMille(mainAd)
            applyExtras(mainAd)
        } else {
            // When the price is not fresh, the ad is given back the load-time price and precision
            // so both report the same value.
            mainAd.setCostPerMille(previousCPM)
            mainAd.setRevenuePrecision(revenuePrecision)
        }

        ServiceLocator.impressionCount++
        if (revenue > 0.0) {
            // Revenue is added in thousandths: 0.0042 adds 4.
            ServiceLocator.revenueTotal += (revenue * 1000.0).roundToLong()
        }

        // previousCPM is the price held before this call, even when the fields were just
        // refreshed.
        AppThreads.handler.post(ImpressionTask(adapterManager, this, previousCPM))

        // code is 32 or 64 from the price checks; 0 posts no issue event.
        if (code != 0) {
            AppThreads.postToBackground(
                AdIssueEvent(
                    adLevel = code,
                    packageName = casId,
                    adType = adType,
                    networkName = this.network.networkId,
                    bidCode = bidCode,
                )
            )
        }

        ServiceLocator.adTracker.onImpression(mainAd)
        return true
    }

    fun getNetworkName(): String {
        val prefix = networkPrefix
        if (prefix != null) {
            return network.name + prefix
        }
        return network.name
    }

    fun applyExtras(from: MediationAd) {
        // Reset on each call so a prefix from an earlier source never carries over.
        networkPrefix = null

        val contentConfig = from.getExtras() as? ContentAdConfig
        if (contentConfig != null) {
            val unit = contentConfig.unitId
            bidCode = unit
            sourceType = contentConfig.tag
            if (from.getSourceId() == 30) {
                // For source 30, a unit id without 'x' gives its leading letters, uppercased, as
                // the prefix: "ab12" gives "AB". "12ab" gives none because it starts with a
                // non-letter, and an id made only of letters gives none because no non-letter is
                // reached.
                if (!unit.contains('x')) {
                    for (i in unit.indices) {
                        if (!unit[i].isLetter()) {
                            if (i != 0) {
                                networkPrefix = unit.substring(0, i).uppercase()
                            }
                            break
                        }
                    }
                }
            }
            network = contentConfig.mediationConfig
        } else {
            sourceType = "cas"
            bidCode = null
            network = AdNetwork.forSourceId(from.getSourceId())
        }
    }

    fun updateCostPerMille(from: MediationAd) {
        costPerMille = from.getCostPerMille()
        // A negative CPM zeroes both costPerMille and revenue. Otherwise revenue is the CPM times
        // priceMultiplier when bit 0x200 (512) is set, rounded to three decimals: 2.5 times 0.8
        // gives 2.0, and 1.23456 times 1 gives 1.235.
        revenue = if (from.getCostPerMille() < 0.0) {
            costPerMille = 0.0
            0.0
        } else {
            val config = adapterManager.adsConfig
            val price = if ((config.flags and 0x200) == 512) {
                config.priceMultiplier
            } else {
                1f
            }
            Math.rint(from.getCostPerMille() * price * 1000.0) / 1000.0
        }
    }

    override fun getLogTag(): String {
        return LogUtils.tagOf(adType)
    }
}
