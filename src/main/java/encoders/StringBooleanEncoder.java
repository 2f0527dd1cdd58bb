/*
 * Writes a String or a Boolean straight into a ValueEncoderContext, with the constructor's int
 * choosing which: 0 treats the value as a String, and any other number treats it as a Boolean. A
 * value of the wrong type for the chosen kind fails with ClassCastException at the cast.
 */
package encoders;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class StringBooleanEncoder implements ValueEncoder {
    public final int type;

    public StringBooleanEncoder(int i) {
        this.type = i;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.type) {
            case 0:
                String str = (String) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
                MapEntryEncoder mapEntryEncoder = JsonDataEncoderBuilder.e;
                valueEncoderContext.add(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ValueEncoderContext valueEncoderContext2 = (ValueEncoderContext) obj2;
                MapEntryEncoder mapEntryEncoder2 = JsonDataEncoderBuilder.e;
                // Unboxing throws NullPointerException if the Boolean is null.
                valueEncoderContext2.add(bool.booleanValue());
                return;
        }
    }
}
