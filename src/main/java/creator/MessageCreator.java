/*
 * Rebuilds a ParcelableMessageNano subclass from a Parcel by parsing the written byte array into a
 * fresh instance built reflectively from the class given to the constructor. Arrays are typed to
 * that same class.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.android.ParcelableMessageNano;

import java.lang.reflect.Array;

/**
 * Parcelable.Creator for a nano message: reads back the wire bytes that
 * ParcelableMessageNano.writeToParcel wrote and parses them into a new instance of the class.
 */
public class MessageCreator<T extends ParcelableMessageNano> implements Parcelable.Creator<T> {
    private final Class<T> clazz;

    public MessageCreator(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T createFromParcel(Parcel in) {
        // A null array read back from the parcel is parsed as an empty one, so the new instance
        // stays as its constructor left it.
        byte[] bytes = in.createByteArray();
        try {
            return ParcelableMessageNano.mergeFrom(clazz.getDeclaredConstructor().newInstance(), bytes != null ? bytes : new byte[0]);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException("Bad " + clazz.getName() + " in parcel", e);
        } catch (ReflectiveOperationException e) {
            // Reflection failures mean the class itself cannot be instantiated, unlike malformed
            // bytes in the parcel.
            throw new IllegalStateException(clazz.getName() + " needs a public no-argument constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        // Array.newInstance creates a real array of the class at runtime, so this unchecked cast
        // holds.
        return (T[]) Array.newInstance(clazz, size);
    }
}
