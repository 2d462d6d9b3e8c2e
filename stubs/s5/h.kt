// Stand-in name: the maker's ads SDK loader factory (see AdsFactory) where the shrinker left it.
package s5

typealias h = AdsFactory
