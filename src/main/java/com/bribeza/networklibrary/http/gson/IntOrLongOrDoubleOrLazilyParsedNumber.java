package com.bribeza.networklibrary.http.gson;

import com.google.gson.JsonParseException;
import com.google.gson.ToNumberStrategy;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads an untyped JSON number as Integer when it fits, else Long, else Double, else (too large or
 * too precise) as a lazily parsed number, instead of always as Double.
 */
public class IntOrLongOrDoubleOrLazilyParsedNumber implements ToNumberStrategy {

    @Override
    public Number readNumber(JsonReader in) throws IOException {
        // Takes the number's text unparsed, so every numeric type can be tried in turn.
        String value = in.nextString();
        try {
            // "42" gives Integer; "2147483648" overflows int and falls through to Long.
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
        }
        // "1.5" or "9223372036854775808" end up here as Double.
        try {
            Double d = Double.valueOf(value);
            if (!d.isInfinite() && !d.isNaN()) {
                return d;
            }
            // Only lenient readers accept NaN or infinity; "1e400" parses to infinity and is
            // rejected otherwise.
            if (!in.isLenient()) {
                throw new JsonParseException("JSON forbids NaN and infinities: " + d + "; at path " + in.getPreviousPath());
            }
            return d;
        } catch (NumberFormatException ignored) {
        }
        // Reached only when Double.valueOf rejects the text; the number keeps its original string.
        return new LazilyParsedNumber(value);
    }
}
