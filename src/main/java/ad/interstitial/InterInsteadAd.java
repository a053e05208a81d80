/*
 * Marker interface with no members; BaseAd holds its substitute interstitial as this type.
 */
package ad.interstitial;

public interface InterInsteadAd {
}
