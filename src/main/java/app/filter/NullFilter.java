/*
 * Filter whose test returns false for every item, shared as one instance that its factory hands
 * out for any context or flag.
 */
package app.filter;

import filtering.FilterContext;

public class NullFilter<R> implements Filter<R> {

    static final NullFilter<?> INSTANCE = new NullFilter<>();


    @SuppressWarnings("unchecked")
    public static <R> FilterFactory<R> getFactory() {
        return (FilterFactory<R>) FACTORY;
    }


    private static final FilterFactory<?> FACTORY = new NullFilterFactory<>();


    public static class NullFilterFactory<R> implements FilterFactory<R> {

        @Override
        public Filter<R> create(final FilterContext context, final boolean forLoader) {
            // Both arguments are ignored, and the single shared instance is cast to the requested
            // type.
            return (Filter<R>) INSTANCE;
        }

    }

    @Override
    public boolean test(final R item, final FilterCallback callback) {
        return false;
    }

}
