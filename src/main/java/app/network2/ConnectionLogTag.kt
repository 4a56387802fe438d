/*
 * Exposes a shared log tag taken from the client class's simple name.
 */
package app.network2

val TAG: String = ConnectionClient::class.java.simpleName
