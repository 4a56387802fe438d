package json

/**
 * The key a field takes in the server's JSON. JsonFieldNamingStrategy reads it when Gson maps a
 * field; a field without it keeps its own name.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class JsonFieldName(val value: String)
