// Stand-in name: the maker's ads SDK banner ad (adsapi.BannerAdResult) under another name.
package s5

typealias BannerAdResult = adsapi.BannerAdResult
