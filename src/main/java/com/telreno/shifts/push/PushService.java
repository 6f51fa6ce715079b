package com.telreno.shifts.push;

import com.google.firebase.messaging.FirebaseMessagingService;

/** Firebase messaging service that relies entirely on the base class behaviour. */
public final class PushService extends FirebaseMessagingService {}
