package parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Reads one value from a Lottie JSON reader; scale is the display density applied to sizes. */
public interface ValueParser {
    /**
     * IOException comes from malformed or truncated JSON in the reader.
     */
    Object parse(JsonReader jsonReader, float scale) throws IOException;
}
