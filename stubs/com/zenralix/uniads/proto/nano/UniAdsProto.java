// Stand-in for the maker's ads SDK configuration message, which can't be had here: the ads
// configuration the policy delivers (field 1 version, field 2 provider names); other fields are
// skipped.
package com.zenralix.uniads.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.ArrayList;

public final class UniAdsProto {
    private UniAdsProto() {}

    public static final class AdsConfiguration extends MessageNano {
        public long version;
        public String[] providers = new String[0];

        @Override
        public AdsConfiguration mergeFrom(CodedInputByteBufferNano input) throws IOException {
            ArrayList<String> names = new ArrayList<>();
            for (String p : providers) names.add(p);
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                if (tag == 8) version = input.readInt64();
                else if (tag == 18) names.add(input.readString());
                else if (!WireFormatNano.parseUnknownField(input, tag)) break;
            }
            providers = names.toArray(new String[0]);
            return this;
        }

        public static AdsConfiguration parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdsConfiguration(), data);
        }
    }
}
