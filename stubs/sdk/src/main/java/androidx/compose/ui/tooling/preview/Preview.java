package androidx.compose.ui.tooling.preview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Compose's Preview annotation (androidx.compose.ui:ui-tooling-preview, served by
 * Google's repository only; the JetBrains desktop artifact holds it in another package): marks a
 * composable for the IDE preview, which nothing here reads.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface Preview {
    boolean showBackground() default false;
}
