// Stand-in for Firebase core, which can't be had here: one default app per process, no services
// behind it.
package com.google.firebase;

import android.content.Context;
import androidx.annotation.Nullable;

public final class FirebaseApp {
    @Nullable private static FirebaseApp instance;
    private FirebaseApp() {}

    @Nullable
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
