package com.rennonix.sdk.base;

import java.util.Arrays;
import java.util.List;

public class YiUSDKHelper {
    // The game's permanent SKUs: bought once and never consumed.
    private static final List<String> PERMANENT_ITEMS = Arrays.asList("remove_ads");

    public static boolean isPermanentItem(String sku) {
        return PERMANENT_ITEMS.contains(sku);
    }
}
