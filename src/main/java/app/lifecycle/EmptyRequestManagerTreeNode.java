package app.lifecycle;

import com.bumptech.glide.k_2;

import java.util.Collections;
import java.util.Set;

/**
 * Returns the immutable empty set; callers must not add to it.
 */
final class EmptyRequestManagerTreeNode implements RequestManagerTreeNode {
    @Override
    public Set<k_2> getDescendants() {
        return Collections.emptySet();
    }
}
