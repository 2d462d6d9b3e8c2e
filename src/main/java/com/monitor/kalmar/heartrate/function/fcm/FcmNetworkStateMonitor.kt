/*
 * One-shot network callback that FcmMessagingService registers while offline: on the first
 * available network it fetches the current FCM token, hands it to requestSendFcmMessage, then
 * unregisters itself.
 */
package com.monitor.kalmar.heartrate.function.fcm

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.google.firebase.messaging.FirebaseMessaging
import com.monitor.kalmar.heartrate.App

class FcmNetworkStateMonitor : ConnectivityManager.NetworkCallback() {
    companion object {
        var instance: FcmNetworkStateMonitor? = null
        
        val connectivityManager: Lazy<ConnectivityManager> = lazy {
            App.instance.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        }
    }
    
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        
        // retry sending the token now that a network is available
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                FcmMessagingService.requestSendFcmMessage(task.result)
            }
        }
        
        instance?.also {
            connectivityManager.value.unregisterNetworkCallback(it)
        }
        // Clearing instance lets registerNetworkStateMonitor create a new monitor the next time a
        // send finds no network; a failed token fetch gets no further retry from this callback.
        instance = null
    }
}
