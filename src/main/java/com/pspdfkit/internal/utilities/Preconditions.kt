@file:JvmName("Preconditions")

package com.pspdfkit.internal.utilities

import android.text.TextUtils
import java.util.concurrent.Callable

// Simple assertions for preconditions.

/** Takes a condition to assert; does not evaluate it. */
fun assertThat(
  condition: Callable<Boolean>
) {
}

/** Takes an exception caught in an area that should never throw; does nothing with it. */
fun throwIfDebug(exception: Throwable) {
}

/**
 * Ensures an argument is not null and returns it to the caller. This should be used for non-null arguments.
 *
 * @param argument The argument to be validated.
 * @param argumentName The name of the argument.
 * @param additionalMessage Optional Additional information accompanying this exception.
 */
fun <T : Any> requireArgumentNotNull(argument: T?, argumentName: String, additionalMessage: String?): T {
  if (argument == null) {
    var errorMessage = "Argument '$argumentName' may not be null."
    if (additionalMessage != null) {
      errorMessage += " " + additionalMessage
    }

    throw IllegalArgumentException(errorMessage)
  }

  return argument
}

/** Ensures the argument is not empty. */
fun requireArgumentNotEmpty(argument: CharSequence?, exceptionMessage: String?) {
  require(!TextUtils.isEmpty(argument), exceptionMessage)
}

/** Ensures the argument is not empty. */
fun requireArgumentNotEmpty(argument: Collection<*>?, exceptionMessage: String?) {
  require(!argument.isNullOrEmpty(), exceptionMessage)
}

/** Ensures the argument is not empty. */
fun requireArgumentNotEmpty(argument: Array<*>?, exceptionMessage: String?) {
  require(!argument.isNullOrEmpty(), exceptionMessage)
}

/** Ensures an argument is not null and returns it to the caller. */
fun <T : Any> requireArgumentNotNull(argument: T?, argumentName: String): T {
  return requireArgumentNotNull(argument, argumentName, null)
}

/** Ensures the value is not null and throws [NullPointerException] with the given message otherwise. */
fun <T : Any> requireNotNull(value: T?, message: String): T {
  if (value == null) {
    throw NullPointerException(message)
  }
  return value
}

/** Ensures that the collection doesn't contain null items and throws [IllegalArgumentException] if this condition is not met. */
fun requireArgumentContainsNoNullItems(argument: Collection<*>, exceptionMessage: String) {
  for (item in argument) {
    kotlin.require(item != null) { exceptionMessage }
  }
}

/** Check that the following state is valid. */
fun requireState(stateAssertion: Boolean, exceptionMessage: String?) {
  check(stateAssertion, exceptionMessage)
}

private fun check(stateAssertion: Boolean, exceptionMessage: String?) {
  if (exceptionMessage != null) {
    kotlin.check(stateAssertion) { exceptionMessage }
  } else {
    kotlin.check(stateAssertion)
  }
}

private fun require(value: Boolean, exceptionMessage: String?) {
  if (exceptionMessage != null) {
    kotlin.require(value) { exceptionMessage }
  } else {
    kotlin.require(value)
  }
}
