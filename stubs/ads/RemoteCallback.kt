// Stand-in name: the maker's ads SDK load callback (adsapi.RemoteCallback) under another name.
package ads

typealias RemoteCallback<T> = adsapi.RemoteCallback<T>
