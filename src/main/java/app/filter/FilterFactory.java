/*
 * Builds a Filter from a filter context and a flag that marks whether it is for a loader.
 */
package app.filter;

import filtering.FilterContext;

public interface FilterFactory<R> {

    Filter<R> create(FilterContext context, boolean forLoader);

}
