// Stand-in for InMobi ad SDK internal (not served): called members only.
package com.inmobi.media;

public class Nq {
}
