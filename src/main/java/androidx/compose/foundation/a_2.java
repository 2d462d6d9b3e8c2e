package androidx.compose.foundation;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.Dp;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

/**
 * Static helpers with no shared state sit beside the ComponentFactory entry point. Each helper
 * only touches the objects passed in.
 */
public final class a_2 implements ComponentFactory {
    public static MeasurePolicy b(Arrangement arrangement, Alignment.Horizontal horizontal, 
                                                      Composer composer, int changed, int keyHash) {
        // The column policy is built before the replaceable group starts, so it is not recorded
        // inside that group. The caller must end the group keyed by keyHash.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), horizontal, composer, changed);
        composer.startReplaceableGroup(keyHash);
        return measurePolicy;
    }

    /**
     * For example, builder "n=" with index 3 gives addition "n=3", and the result is a new builder
     * holding param.
     */
    public static StringBuilder c(StringBuilder builder, int index, StringBuilder addition, String param) {
        builder.append(index);
        addition.append(builder.toString());
        return new StringBuilder(param);
    }

    /**
     * Appends the Dp text form first, then param.
     */
    public static void d(float v, StringBuilder builder, String param) {
        builder.append(Dp.toString_impl(v));
        builder.append(param);
    }

    @Override
    public Object getComponents(ComponentContainer registrar) {
        return FirebaseMessagingRegistrar.a(registrar);
    }
}
