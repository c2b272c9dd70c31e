/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk; not served): a loaded ad and the network that filled it.
 */
package prinerel.sdk.model;

public class LoadedAd {
    public BannerResponseItem mBannerResponseItem;

    public static class BannerResponseItem {
        public String Network;
        public int PureWeight;
    }
}
