// Stand-in for a Mintegral ad SDK config callback (not served).
package com.mbridge.msdk.config.manager.callback;

public class c_2 {
}
