/*
 * Describes one mediation placement as a network, a label, a raw settings string and a level,
 * built directly or from a JSON entry whose numeric id is resolved to a network. fullName joins
 * the network alias or name with the label and serves as toString and as the tag in settings
 * errors. initParameters parses the settings into parameters and reports failures instead of
 * throwing.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.content.ParameterHolder
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.MediationItem
import fb.AdNetworkFactory
import h.ErrorReporter
import ig.TextUtils
import org.json.JSONObject
import app.data.toJSONObject

class MediationPlacement(
    val network: AdNetwork,
    override val label: String,
    val settings: String,
    val level: Int
) : ParameterHolder(null), MediationItem {

    /**
     * If flag bit 2 is set the label is empty, otherwise it is "Endless"; settings are empty and
     * level is 0.
     */
    constructor(network: AdNetwork, flags: Int) : this(
        network,
        if ((flags and 2) != 0) "" else "Endless",
        "",
        0
    )

    constructor(json: JSONObject) : this(
        network = json.resolveNetwork(),
        label = json.optString("label"),
        settings = json.optString("settings"),
        level = json.optInt("lvl", 0)
    )

    val fullName: String
        get() {
            val placement = label
            // An empty label gives just the alias or name; otherwise the label follows an
            // underscore, so name "N" and label "L" give "N_L".
            return if (placement.isEmpty()) {
                network.alias ?: network.name
            } else (network.alias ?: network.name) + '_' + placement
        }

    override fun initParameters() {
        val logger = ServiceLocator.logger
        val tagMessage = fullName
        val json = settings
        val errorMessage = "Invalid json $tagMessage: $json"

        try {
            parameters = json.toJSONObject()
        } catch (e: AssertionError) {
            throw e
        } catch (e: Throwable) {
            // On a parse failure, parameters keep their earlier value.
            ErrorReporter.report(e, TextUtils.append(errorMessage, ' '), logger, Log.ERROR)
        }
    }

    override fun toString(): String {
        return fullName
    }
}

private fun JSONObject.resolveNetwork(): AdNetwork {
    val networkId = optInt("id", 1)
    if (networkId == 14 || networkId == 44 || networkId == 53) {
        return AdNetwork.DIRECT
    }
    // Ids mapped to a fixed network
    when (networkId) {
        29, 77 -> return AdNetwork.LEGACY
        67 -> return AdNetworkFactory.byId(2)
        68 -> return AdNetworkFactory.byId(26)
    }
    // Lookup and insertion share one lock, so two parses of the same unknown id create a single
    // registry entry.
    synchronized(AdNetwork.registryLock) {
        var adNetwork = AdNetwork.registry.getOrNull(networkId)
        if (adNetwork == null) {
            val existingName = opt("net")?.toString()
            adNetwork = if (existingName == "AdMob") {
                AdNetwork(30, networkId, "DSPExchange", null, null)
            } else {
                if (existingName != null) {
                    // A network found by name is returned without being stored in the registry.
                    AdNetworkFactory.byName(existingName)?.let { return it }
                }
                AdNetwork(32, networkId, existingName ?: "Custom", null, null)
            }
            // Negative ids are not cached. For other ids the list is padded with nulls up to the
            // id, so size 35 and id 40 add six nulls before index 40 is set.
            if (networkId >= 0) {
                AdNetwork.registry.let { list ->
                    while (list.size <= networkId) list.add(null)
                    list[networkId] = adNetwork
                }
            }
        }
        return adNetwork!!
    }
}
