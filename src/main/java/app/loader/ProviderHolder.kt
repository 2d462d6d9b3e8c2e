/*
 * Declares one accessor that returns a RemoteCallback to its callers.
 */
package app.loader

import callback.RemoteCallback

interface ProviderHolder {
    fun provider(): RemoteCallback
}
