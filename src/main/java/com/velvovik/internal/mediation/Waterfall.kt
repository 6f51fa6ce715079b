/*
 * Loads a fixed array of mediation holders one at a time, in order, using index as a cursor. The
 * cursor starts past the end, so run does nothing until it is moved back. run walks from the
 * cursor, skipping nodes below the request priority and stopping at the request floor. It then
 * either passes the first available, compatible ad to the request or starts exactly one load and
 * returns. updateUnit handles load results and posts run again on the background handler.
 * logStatus ends each finished pass by parking the cursor and finishing the request.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.BidAd
import com.velvovik.sdk.base.AppThreads
import mq.AdLog
import x8.AdCallback
import java.lang.ref.WeakReference

class Waterfall(
    val nodes: Array<MediationAdHolder>,
    useWaterfall: Boolean
) : MediationUnitGroup, Runnable {

    var loader: MediationRequest? = null

    var index = nodes.size
    /**
     * A value of -1 turns off tracking. Any other value records the cursor of the node whose ad
     * was passed to the request.
     */
    var readyIndex = if (useWaterfall) 0 else -1

    init {
        for (i in nodes.indices) {
            // Each node keeps only a weak link back to this group
            nodes[i].eventHandler.groupRef = WeakReference(this)
        }
    }

    override fun size(): Int {
        return nodes.size
    }

    override fun getUnit(index: Int): MediationAdHolder {
        return nodes[index]
    }

    fun findReadyNode(): MediationAdHolder? {
        nodes.forEach {
            if (it.isAdAvailable()) {
                return it
            }
        }
        return null
    }

    override val logTag: String get() = (loader?.logTag ?: "Unlinked") + " > Waterfall"

    /**
     * A successful load leaves the cursor in place, so the reposted pass revisits that node. A
     * loaded BidAd is destroyed and handled as a failure with code 10.
     */
    override fun updateUnit(holder: MediationAdHolder, loaded: Boolean) {
        val request = loader ?: return
        val currentIndex = index
        val nodes = nodes
        if (loaded) {
            val ad = holder.syncCurrentAd
            if (ad is BidAd) {
                val error = AdCallback(
                    10,
                    "Bid Ad not supported in the processing"
                )
                val message = error.toString()
                if (AdLog.isLoggable(holder, Log.ERROR)) {
                    ServiceLocator.log(
                        Log.ERROR, holder, ad.sourceName + ": " + message
                    )
                }
                holder.destroyAd()
                holder.applyResponseTimeout(error, true)
                request.checkListener(holder, this)
            } else {
                request.applyFloor(holder.adState.costPerMille)
            }
        } else {
            // A failure moves the cursor only when it comes from the node at the cursor, so
            // results from other nodes cannot skip ahead.
            if (currentIndex < nodes.size && nodes[currentIndex] === holder) {
                index++
                request.checkListener(holder, this)
            }
        }
        // Continue with the next node
        if (currentIndex < nodes.size) {
            // A pass is reposted only if the cursor was inside the array on entry.
            AppThreads.backgroundHandler.post(this)
        }
    }

    override fun run() {
        val request = this.loader ?: return
        val adRequest = request.adContainer
        if (adRequest == null) {
            ServiceLocator.log(Log.DEBUG, this, "Skipped with no load params")
            logStatus(request)
            return
        }

        // Only "Core" requests ignore postponement, and a postponed pass returns without finishing
        // the request.
        if (adRequest.unitId != "Core" && ServiceLocator.shouldPostpone(this)) {
            ServiceLocator.log(
                Log.VERBOSE, this, "Request was postponed"
            )
            return
        }

        val nodes = nodes
        val priority = request.priority
        var cpm = 0.0

        while (index < nodes.size) {
            val node = nodes[index]
            val provider = node.adProvider
            val adLoader = node.adState

            if (provider.level < priority) {
                index++
                continue
            }

            val floor = request.requestFloor
            // A positive floor ends the pass at the first cheaper node: with floor 2.0 and node
            // price 1.5 the loop breaks and the request finishes.
            if (floor > 0.0 && adLoader.costPerMille < floor) {
                ServiceLocator.log(Log.DEBUG, this, "Skipped with floor $floor")
                break
            }

            // 10 marks a node that is loading
            if (node.state == 10) {
                // A node that is still loading ends this pass, and its result comes back through
                // updateUnit.
                return
            }

            if (node.shouldSkipLoad()) {
                index++
                continue
            }

            if (node.isAdAvailable()) {
                if (adRequest.isCompatibleWith(adLoader)) {
                    cpm = adLoader.costPerMille
                    request.checkListener(node, this)
                    request.applyFloor(cpm)
                    if (readyIndex >= 0) {
                        readyIndex = index
                    }
                    break
                } else {
                    ServiceLocator.log(
                        Log.DEBUG,
                        node,
                        "The ad will be destroyed due to a change in the requested ad size."
                    )
                    // After its wrong-size ad is destroyed, the node falls through and is loaded
                    // again.
                    node.destroyAd()
                }
            }
            if (node.state != 10) {
                node.response = null
                node.syncCurrentAd = null
                node.state = 10
                adLoader.copyStateFrom(adRequest)
                adLoader.setCallback(node)
                adLoader.initializeAdapter()
            }
            request.checkListener(node, this)
            return
        }

        // Index has completed its course
        if (readyIndex >= 0 && index >= nodes.size) {
            readyIndex = 0
        }
        logStatus(request)
    }

    fun logStatus(request: MediationRequest) {
        val nodes = nodes
        index = nodes.size
        if (AdLog.isLoggable(this, Log.VERBOSE) && nodes.isNotEmpty()) {
            val sb = StringBuilder()
            for (node in nodes) {
                val state = node.state
                // Each node adds one character: '_' for states 1 and 15, '~' for loading, '>' for
                // state 16, '+' for available, '*' for no response and '-' otherwise.
                val int = when {
                    state == 1 -> '_'
                    state == 10 -> '~'
                    state == 15 -> '_'
                    state == 16 -> '>'
                    node.isAdAvailable() -> '+'
                    node.response == null -> '*'
                    else -> '-'
                }
                sb.append(int)
            }
            ServiceLocator.log(Log.VERBOSE, this, sb.toString())
        }
        request.finishRequest()
    }

    override fun notifyWin(winner: MediationAdHolder, loser: MediationAdHolder?) {

    }

    override fun notifyLoss(holder: MediationAdHolder) {

    }
}
