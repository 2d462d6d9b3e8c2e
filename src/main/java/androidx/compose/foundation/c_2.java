package androidx.compose.foundation;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class c_2 {
    /**
     * Asks for the content as any image MIME type. The null cancellation signal means the open
     * cannot be cancelled.
     */
    public static AssetFileDescriptor a(ContentResolver resolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        return resolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static void c(RenderNode renderNode, float x) {
        renderNode.setTranslationX(x);
    }
}
