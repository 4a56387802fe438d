package app.util2

import android.annotation.SuppressLint
import android.view.View
import com.solrefen.solrefen.utils.Logger

/**
 * Reads the click listener currently set on this view through reflection,
 * or returns null if none is set or it cannot be read.
 */
@SuppressLint("PrivateApi")
fun View.onClickListener(): View.OnClickListener? {

    // Only these three reflection failures are caught; other exceptions reach the caller.
    try {
        val viewClass = Class.forName("android.view.View")
        val listenerInfoField = viewClass.getDeclaredField("mListenerInfo")
        // The field is private, so access must be opened before reading it.
        listenerInfoField.isAccessible = true

        // Null when no listener of any kind has been set yet, which yields a null result below.
        val listenerInfo = listenerInfoField.get(this)

        // This field is made accessible before reading; a refusal ends in the
        // IllegalAccessException branch.
        val onClickListenerField =
            Class.forName("android.view.View\$ListenerInfo").getDeclaredField("mOnClickListener")
        onClickListenerField.isAccessible = true

        return listenerInfo?.let {
            (onClickListenerField.get(it) as? View.OnClickListener)
        }

    } catch (noSuchFieldException: NoSuchFieldException) {
        Logger.debug("Reflection", "No Such Field.")
    } catch (illegalAccessException: IllegalAccessException) {
        Logger.debug("Reflection", "Illegal Access.")
    } catch (classNotFoundException: ClassNotFoundException) {
        Logger.debug("Reflection", "Class Not Found.")
    }

    return null
}
