// Stand-in for an ironSource ad SDK internal (ad services are not rebuilt).
package com.ironsource;

public class ye_2 {
}
