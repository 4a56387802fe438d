/*
 * Converts biometric signature data to and from a JSONObject, using the same four keys in both
 * directions so that serialized output can be read back. Deserialization copies only the keys that
 * are present into a builder, so absent keys leave that field unset by this code. Any
 * JSONException in either direction is logged and rethrown through ErrorWrapper.wrap.
 */
package com.pspdfkit.internal.db.signatures;

import C9.ErrorWrapper;

import androidx.annotation.Nullable;

import com.pspdfkit.internal.utilities.serialization.JsonSerializationUtils;
import com.pspdfkit.internal.utilities.serialization.JsonSerializer;
import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.utils.PdfLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON serializer for {@link BiometricSignatureData}.
 */
public class BiometricSignatureDataJsonSerializer implements JsonSerializer<BiometricSignatureData> {
    /**
     * Both serialize and deserialize read these keys, so renaming one stops earlier output from
     * being read back.
     */
    private static final String KEY_PRESSURE_POINTS_LIST = "pressurePoints";
    private static final String KEY_TIME_POINTS_LIST = "timePoints";
    private static final String KEY_INPUT_METHOD = "inputMethod";
    private static final String KEY_TOUCH_RADIUS = "touchRadius";

    private final String LOG_TAG = "PSPDF.BioSignDatJsonSer";

    @Nullable
    @Override
    public BiometricSignatureData deserialize(@Nullable JSONObject json) {
        // A null object maps to null rather than to an empty signature, mirroring serialize.
        if (json == null) {
            return null;
        }

        try {
            BiometricSignatureData.Builder builder = new BiometricSignatureData.Builder();

            if (json.has(KEY_PRESSURE_POINTS_LIST)) {
                builder.setPressurePoints(JsonSerializationUtils.toFloatList(json.getJSONArray(KEY_PRESSURE_POINTS_LIST)));
            }
            if (json.has(KEY_TIME_POINTS_LIST)) {
                builder.setTimePoints(JsonSerializationUtils.toLongList(json.getJSONArray(KEY_TIME_POINTS_LIST)));
            }
            if (json.has(KEY_INPUT_METHOD)) {
                // An unrecognized name makes valueOf throw IllegalArgumentException, which the
                // JSONException handler below does not intercept.
                builder.setInputMethod(BiometricSignatureData.InputMethod.valueOf(json.getString(KEY_INPUT_METHOD)));
            }
            if (json.has(KEY_TOUCH_RADIUS)) {
                // The double from JSON is narrowed to float to match the builder's touch radius.
                builder.setTouchRadius((float) json.getDouble(KEY_TOUCH_RADIUS));
            }

            return builder.build();
        } catch (JSONException e) {
            PdfLog.e(LOG_TAG, e, "Error while deserializing biometric signature data.");
            throw ErrorWrapper.wrap(e);
        }
    }

    @Nullable
    @Override
    public JSONObject serialize(@Nullable BiometricSignatureData model) {
        if (model == null) {
            return null;
        }

        JSONObject data = new JSONObject();

        try {
            data.put(KEY_PRESSURE_POINTS_LIST, JsonSerializationUtils.toJsonArray(model.getPressurePoints()));
            data.put(KEY_TIME_POINTS_LIST, JsonSerializationUtils.toJsonArray(model.getTimePoints()));
            // Putting a null value removes the key in org.json, so a missing input method is
            // simply absent and deserialize skips it.
            data.put(KEY_INPUT_METHOD, model.getInputMethod() != null ? model.getInputMethod().name() : null);
            // This puts a double, which throws JSONException for NaN or infinite radii.
            data.put(KEY_TOUCH_RADIUS, model.getTouchRadius());
        } catch (JSONException e) {
            PdfLog.e(LOG_TAG, e, "Error while serializing biometric signature data.");
            throw ErrorWrapper.wrap(e);
        }

        return data;
    }
}
