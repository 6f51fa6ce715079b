// Stand-in for a Mintegral ad SDK config callback (ad services are not rebuilt).
package com.mbridge.msdk.config.manager.callback;

public class c_2 {
}
