package httpclient

import java.io.IOException
import java.net.NetworkInterface

/** Fails fast, before a request is built, when no network interface is up. */
object NetworkChecker {
    @Throws(IOException::class)
    fun checkNetwork() {
        val up = NetworkInterface.getNetworkInterfaces()?.asSequence()?.any { it.isUp } ?: false
        if (!up) throw IOException("No network")
    }
}
