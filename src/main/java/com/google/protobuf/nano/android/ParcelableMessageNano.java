package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * A nano message that is also Parcelable: the parcel holds the message's wire bytes, and each
 * subclass's CREATOR (creator.MessageCreator) parses them back.
 *
 * The static helpers below are shared by the app's hand-written messages. Strings that are null or
 * empty and null nested messages are left out of the output, so a caller may set a string field to
 * null without writeTo failing.
 */
public abstract class ParcelableMessageNano extends MessageNano implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(MessageNano.toByteArray(this));
    }

    protected static void writeString(CodedOutputByteBufferNano output, int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            output.writeString(field, value);
        }
    }

    protected static int stringSize(int field, String value) {
        return value == null || value.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    protected static void writeStrings(CodedOutputByteBufferNano output, int field, String[] values) throws IOException {
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    output.writeString(field, value);
                }
            }
        }
    }

    protected static int stringsSize(int field, String[] values) {
        int size = 0;
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(field, value);
                }
            }
        }
        return size;
    }

    protected static void writeMessages(CodedOutputByteBufferNano output, int field, MessageNano... values) throws IOException {
        if (values != null) {
            for (MessageNano value : values) {
                if (value != null) {
                    output.writeMessage(field, value);
                }
            }
        }
    }

    protected static int messagesSize(int field, MessageNano... values) {
        int size = 0;
        if (values != null) {
            for (MessageNano value : values) {
                if (value != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(field, value);
                }
            }
        }
        return size;
    }

    protected static <T extends MessageNano> T readMessage(CodedInputByteBufferNano input, T message) throws IOException {
        input.readMessage(message);
        return message;
    }

    /** Returns a copy of array with value added at the end (a repeated field met once more). */
    protected static <T> T[] append(T[] array, T value) {
        T[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    protected static long[] append(long[] array, long value) {
        long[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    protected static int[] append(int[] array, int value) {
        int[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }
}
