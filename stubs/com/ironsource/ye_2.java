// Stand-in for an ironSource ad SDK internal (not served).
package com.ironsource;

public class ye_2 {
}
