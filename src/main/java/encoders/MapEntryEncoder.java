/*
 * Encodes objects for the Firebase encoders library, with the int given to the constructor
 * choosing the behaviour. Kind 1 writes a Map.Entry into the object context as two entries: its
 * key under c_2.g, then its value under c_2.h. Every other kind rejects the object with an
 * EncodingException naming its canonical class name, so an instance can act as the fallback for
 * unregistered types.
 */
package encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    /**
     * Fixed at construction: 1 selects the Map.Entry branch, and any other value selects a
     * rejecting branch.
     */
    public final int type;

    public MapEntryEncoder(int i) {
        this.type = i;
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.type) {
            case 0:
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                MapEntryEncoder mapEntryEncoder = JsonDataEncoderBuilder.e;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // The object must be a Map.Entry, or this cast throws ClassCastException before
                // anything is written.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) obj2;
                Object key = entry.getKey();
                // The key is added first and the value second, each under its own c_2 descriptor.
                objectEncoderContext2.add(com.google.firebase.encoders.proto.c_2.g, key);
                objectEncoderContext2.add(com.google.firebase.encoders.proto.c_2.h, entry.getValue());
                return;
            default:
                ObjectEncoderContext objectEncoderContext3 = (ObjectEncoderContext) obj2;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
