/*
 * Lets Retrofit send String bodies as JSON-typed request bodies and read String responses as plain
 * text. For any other type it declines, and Retrofit moves on to the next registered converter
 * factory.
 */
package app.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StringConverterFactory extends Converter.Factory {
    protected String converterName = "StringConverter";

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only an exact String type is claimed; returning null tells Retrofit this factory cannot
        // convert the parameter.
        if (String.class.equals(type)) {
            return StringConverterFactory::toRequestBody;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // ResponseBody.string() reads the whole body into memory and closes it, so large
            // replies are held in full.
            return ResponseBody::string;
        }
        return null;
    }

    private static RequestBody toRequestBody(Object value) throws IOException {
        // getBytes() uses the platform default charset, while the media type carries no charset
        // parameter.
        return RequestBody.create(MediaType.parse("application/json"), ((String) value).getBytes());
    }
}
