/*
 * Turns a request object into a UTF-8 JSON body. The type adapter writes through a Gson JsonWriter
 * into an in-memory okio buffer, and the buffered bytes become the RequestBody.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset utf8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        // newJsonWriter applies this Gson instance's settings, such as writing nulls, to the
        // writer.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer. Reading the bytes before this point
        // could miss output that is still buffered.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
