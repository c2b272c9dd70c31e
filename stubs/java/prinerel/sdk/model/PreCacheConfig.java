/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk; not served): the zones to pre-cache.
 */
package prinerel.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class PreCacheConfig {
    public List<String> Zones = new ArrayList<>();
}
