// STAND-IN for IronSource's ad placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    public Placement(String placementName) {
    }
}
