// Stand-in name: the maker's ads SDK standalone ad (adcore.StandaloneAds) where the shrinker left it.
package s5

typealias c_2 = adcore.StandaloneAds
