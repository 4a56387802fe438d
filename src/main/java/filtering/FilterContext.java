package filtering;

/**
 * The context a filter is built for (app.filter.FilterFactory.create). Written from its callers,
 * which only pass it on; they call no member of it.
 */
public interface FilterContext {
}
