// Stand-in name: the maker's ads SDK native ad (adsapi.NativeAdResult) under another name.
package s5

typealias NativeAdResult = adsapi.NativeAdResult
