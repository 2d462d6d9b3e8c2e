package app.decode;

import android.net.Uri;
import android.view.ContentInfo;

public final class t0_2 {
    public static void d(ContentInfo.Builder builder, Uri uri) {
        // Attaches the link the content came from.
        builder.setLinkUri(uri);
    }
}
