// Stand-in name: the maker's ads SDK native ad (adsapi.NativeAdResult) under another name.
package ad

typealias NativeAdResult = adsapi.NativeAdResult
