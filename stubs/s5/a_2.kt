// Stand-in name: the maker's ads SDK native ad (adsapi.NativeAdResult) where the shrinker left it.
package s5

typealias a_2 = adsapi.NativeAdResult
