package json

import com.google.gson.FieldNamingStrategy
import java.lang.reflect.Field

/**
 * Lets Gson read and write a field under the key its JsonFieldName gives. A field without the
 * annotation keeps its own name. Install it with GsonBuilder.setFieldNamingStrategy.
 */
class JsonFieldNamingStrategy : FieldNamingStrategy {
    override fun translateName(f: Field): String {
        return f.getAnnotation(JsonFieldName::class.java)?.value ?: f.name
    }
}
