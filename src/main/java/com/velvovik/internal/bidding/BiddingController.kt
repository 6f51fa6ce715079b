/*
 * Groups an array of bid ads into one mediation unit group, loads their bids on request and passes
 * auction results between them. The constructor gives each bidder a weak reference back to this
 * controller. Once a MediationRequest is linked through mediation, run() either hands control
 * straight back through requestAd() or reuses cached bids and starts loadBid on the other bidders.
 * updateUnit() receives each result as it arrives and, when isFinished() holds, posts a task that
 * resumes the linked request. notifyWin and notifyLoss spread the outcome of an auction to the
 * bidders.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.mediation.MediationAdHolder
import com.velvovik.internal.mediation.MediationRequest
import com.velvovik.internal.mediation.MediationUnitGroup
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdContent
import com.velvovik.sdk.base.AppThreads
import logging.AdLog
import ads.task.TaskRunner
import java.lang.ref.WeakReference
import java.util.UUID

internal class BiddingController(
    val bidders: Array<BaseBidAd>,
    var priority: Int
) : MediationUnitGroup, Runnable {

    /**
     * While true, isFinished() reports false; run() clears it on every path except the
     * postponed-flow return.
     */
    var paused = false

    /**
     * While null the group is unlinked: run() and updateUnit() do nothing, and getLogTag() uses
     * "Unlinked".
     */
    var mediation: MediationRequest? = null

    /**
     * A weak reference lets bidders reach this group without keeping it reachable themselves.
     */
    init {
        bidders.forEach { bidAd ->
            bidAd.handlerRef.provider = WeakReference(this)
        }
    }

    override fun size(): Int {
        return bidders.size
    }

    override fun getUnit(index: Int): MediationAdHolder {
        return bidders[index]
    }

    override fun getLogTag() = (mediation?.getLogTag() ?: "Unlinked") + " > Bidding"

    /**
     * Every bidder in the group, loaded or not, gets reason 103 together with the given holder's
     * source id and price.
     */
    override fun notifyLoss(holder: MediationAdHolder) {
        val loserPrice = holder.loader.costPerMille
        val lossMediationId = holder.getSourceId()
        bidders.forEach { bidder ->
            bidder.notifyBidLoss(103, lossMediationId, loserPrice)
        }
    }

    /**
     * The recorded price is the highest competing price: it starts from the winner's (0.0 and id
     * 33 when winner is null), and any other available bidder priced higher replaces it. For
     * example, winner 1.2 and another bidder 1.5 give price 1.5 with that bidder's source id.
     * holder must be a BaseBidAd, or the cast throws.
     */
    override fun notifyWin(holder: MediationAdHolder, winner: MediationAdHolder?) {
        val bidder = holder as BaseBidAd
        var price = winner?.loader?.costPerMille ?: 0.0
        var prevMediationId = winner?.currentAd?.getSourceId() ?: 33
        bidders.forEach { cur ->
            if (cur !== holder && cur.isAdAvailable()) {
                val curPrice = cur.loader.costPerMille
                if (price < curPrice) {
                    prevMediationId = cur.getSourceId()
                    price = curPrice
                }
                cur.notifyBidLoss(102, bidder.getSourceId(), bidder.loader.costPerMille)
            }
        }
        bidder.lossReason = prevMediationId
        bidder.price = price
    }

    /**
     * Each result raises the request floor to this holder's price. When no bidder is still
     * loading, a TaskRunner with code 7 is posted to the background handler.
     */
    override fun updateUnit(holder: MediationAdHolder, fill: Boolean) {
        val mediation = mediation ?: return
        mediation.checkListener(holder, this)
        mediation.applyFloor(holder.loader.costPerMille)
        if (isFinished()) {
            val task = TaskRunner(mediation, 7, holder)
            AppThreads.backgroundHandler.post(task)
        }
    }

    /**
     * The three skip cases clear paused and call requestAd() so the request does not wait on this
     * group. A postponed flow returns without clearing paused, so isFinished() stays false. A unit
     * id of "Core" bypasses the postponement check.
     */
    override fun run() {
        val mediation = mediation ?: return
        val adInfo = mediation.adContainer
        if (adInfo == null) {
            ServiceLocator.log(Log.DEBUG, this, "Skip with no load params")
            paused = false
            mediation.requestAd()
            return
        }
        val bids = bidders
        if (bids.isEmpty()) {
            ServiceLocator.log(Log.VERBOSE, this, "Skip empty request")
            paused = false
            mediation.requestAd()
            return
        }
        if (priority != mediation.priority) {
            ServiceLocator.log(Log.VERBOSE, this, "Skip low priority request")
            paused = false
            mediation.requestAd()
            return
        }
        val core = adInfo.unitId == "Core"
        if (!core && ServiceLocator.isFlowPostponed(this)) {
            ServiceLocator.log(Log.VERBOSE, this, "Flow was postponed")
            return
        }

        // Thin banners accept only native bids
        val isThinBanner = adInfo is AdContent
                && (adInfo as BannerSize).sizeMode == 3
        // One auction id is shared by every bidder loaded during this run.
        val adapterAuctionId = UUID.randomUUID().toString()

        for (bidder in bids) {
            if (bidder.skipLoad()) continue
            val loader = bidder.loader
            if (isThinBanner && loader.format != 7) {
                ServiceLocator.log(Log.DEBUG, bidder, "Skip as not intended for Thin banner size")
                continue
            }
            // A cached bid that is compatible is registered and raises the floor without a reload.
            // An incompatible one is destroyed and then loaded again below.
            if (bidder.isAdAvailable()) {
                if (adInfo.isCompatibleWith(loader)) {
                    val adapter = bidder.currentAd
                    if (adapter != null && AdLog.isEnabled(bidder, Log.DEBUG)) {
                        val bid = ServiceLocator.priceFormat.format(loader.costPerMille)
                        ServiceLocator.log(Log.DEBUG, bidder, adapter.getSourceName() + ": " + "Cached Bid ".concat("\$$bid"))
                    }
                    mediation.checkListener(bidder, this)
                    mediation.applyFloor(loader.costPerMille)
                    continue
                }
                ServiceLocator.log(Log.DEBUG, bidder, "The ad will be destroyed due to a change in the requested ad size.")
                bidder.destroyAd()
            }
            bidder.loadBid(adInfo, adapterAuctionId, mediation.requestFloor)
            mediation.checkListener(bidder, this)
        }
        // requestAd() runs here only if no bidder is still in state 10; otherwise updateUnit()
        // resumes the request later.
        paused = false
        if (isFinished()) {
            mediation.requestAd()
        }
    }

    /**
     * Returns the highest-priced available bidder, or null if none is available. Ties go to the
     * later bidder because it replaces the current best unless that one is strictly higher: two
     * bids at 1.0 return the second.
     */
    fun getBestBid(): MediationAdHolder? {
        var result: MediationAdHolder? = null
        for (item in bidders) {
            if (item.isAdAvailable()) {
                val current = result
                if (current == null || !(current.loader.costPerMille > item.loader.costPerMille)) {
                    result = item
                }
            }
        }
        return result
    }

    /**
     * Finished means not paused and no bidder in state 10; an empty bidder array counts as
     * finished.
     */
    fun isFinished(): Boolean {
        if (paused) return false
        for (item in bidders) {
            if (item.state == 10) return false
        }
        return true
    }
}
