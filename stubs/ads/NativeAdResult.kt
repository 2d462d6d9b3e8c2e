// Stand-in name: the maker's ads SDK native ad (adsapi.NativeAdResult) under another name.
package ads

typealias NativeAdResult = adsapi.NativeAdResult
