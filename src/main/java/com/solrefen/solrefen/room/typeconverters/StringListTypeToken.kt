/*
 * Captures List<String> as a reusable Gson type, since generics vanish at runtime.
 */
package com.solrefen.solrefen.room.typeconverters

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
