package q4;

import com.google.protobuf.nano.android.ParcelableMessageNano;

import creator.MessageCreator;

/** Shrunk name of creator.MessageCreator, as fcm.nano.Fcm still calls it. */
public class a_2<T extends ParcelableMessageNano> extends MessageCreator<T> {
    public a_2(Class<T> clazz) {
        super(clazz);
    }
}
