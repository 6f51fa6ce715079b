/*
 * Shared contract that both the bidding and waterfall queues fulfil: indexed unit access plus win,
 * loss and update notifications.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.LogTagged;

public interface MediationUnitGroup extends LogTagged {

    void updateUnit(MediationAdHolder unit, boolean requestError);

    void notifyWin(MediationAdHolder win, MediationAdHolder loss);

    void notifyLoss(MediationAdHolder win);

    int size();

    MediationAdHolder getUnit(int index);
}
