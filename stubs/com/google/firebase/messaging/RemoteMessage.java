// Stand-in for Firebase Cloud Messaging's message, which can't be had here: its data and
// priorities, made directly (e.g. by a test).
package com.google.firebase.messaging;

import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Map<String, String> data;
    private final int priority;
    private final int originalPriority;

    public RemoteMessage(@NonNull Map<String, String> data, int priority, int originalPriority) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.priority = priority;
        this.originalPriority = originalPriority;
    }

    public RemoteMessage(@NonNull Map<String, String> data) { this(data, PRIORITY_NORMAL, PRIORITY_NORMAL); }

    @NonNull
    public Map<String, String> getData() { return data; }

    public int getPriority() { return priority; }

    public int getOriginalPriority() { return originalPriority; }
}
