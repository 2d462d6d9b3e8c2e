package fcm.nano;

import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;

import java.io.IOException;

import q4.a_2;

/**
 * Outer class of the Fcm nano messages; each message is a static nested class.
 */
public final class Fcm {
    private Fcm() {
    }

/**
 * Nano protobuf message: field 1 fcmToken, field 2 timeZone (int64), field 3
 * firebaseAppInstanceId.
 */
public static final class UpdateClientInfoRequest extends ParcelableMessageNano {
    public static final Parcelable.Creator<UpdateClientInfoRequest> CREATOR;
    private static volatile UpdateClientInfoRequest[] _emptyArray;
    public String fcmToken;
    public String firebaseAppInstanceId;
    public long timeZone;

    static {
        Class<UpdateClientInfoRequest> cls = UpdateClientInfoRequest.class;
        CREATOR = new a_2<>(cls);
        _emptyArray = null;
    }

    public UpdateClientInfoRequest() {
        clear();
    }

    /**
     * Lazily builds one shared zero-length array; volatile lets the unlocked first check see a
     * fully built array.
     */
    public static UpdateClientInfoRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateClientInfoRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateClientInfoRequest clear() {
        this.fcmToken = "";
        this.timeZone = 0L;
        this.firebaseAppInstanceId = "";
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Fields 1 and 2 are always counted, even when empty or zero; field 3 only when non-empty.
        // writeTo must follow the same rule or the size will be wrong.
        int computeStringSize = computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.fcmToken);
        computeSerializedSize = computeStringSize + CodedOutputByteBufferNano.computeInt64Size(2, this.timeZone);
        return !this.firebaseAppInstanceId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.firebaseAppInstanceId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        codedOutputByteBufferNano.writeString(1, this.fcmToken);
        codedOutputByteBufferNano.writeInt64(2, this.timeZone);
        if (!this.firebaseAppInstanceId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.firebaseAppInstanceId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public UpdateClientInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            // A tag is the field number times 8 plus the wire type: 10 is field 1 and 26 is field
            // 3 (length-delimited), 16 is field 2 (varint). 0 means end of input.
            if (readTag == 0) {
                break;
            } else if (readTag == 10) {
                this.fcmToken = input.readString();
            } else if (readTag != 16) {
                if (readTag != 26) {
                    // Unknown fields are skipped; a false return ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, readTag)) {
                        break;
                    }
                } else {
                    this.firebaseAppInstanceId = input.readString();
                }
            } else {
                this.timeZone = input.readInt64();
            }
        }
        return this;
    }

    public static UpdateClientInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateClientInfoRequest().mergeFrom(input);
    }

    public static UpdateClientInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateClientInfoRequest(), data);
    }
}
}
