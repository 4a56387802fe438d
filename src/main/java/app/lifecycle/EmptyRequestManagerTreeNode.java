package app.lifecycle;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Glide request-manager tree node that reports no descendant request managers.
 */
final class EmptyRequestManagerTreeNode implements RequestManagerTreeNode {
    @Override
    public Set<RequestManager> getDescendants() {
        // An empty set means operations over descendants reach none.
        return Collections.emptySet();
    }
}
