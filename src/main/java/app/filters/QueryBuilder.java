package app.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a query string and its argument list in the same order as the placeholders.
 */
public class QueryBuilder {
    private String query;
    private List<String> args;

    public QueryBuilder() {
        query = "";
        args = new ArrayList<>();
    }

    public QueryBuilder(String query) {
        this.query = query;
        this.args = new ArrayList<>();
    }

    public QueryBuilder addWord(String word) {
        return appendWord(word);
    }

    public QueryBuilder appendQuery(QueryBuilder builder) {
        appendWord(builder.getQuery());
        addArgs(builder.getArgs());
        return this;
    }

    public QueryBuilder addArg(String param) {
        args.add(param);
        return this;
    }

    public QueryBuilder addArgs(String[] params) {
        for (String param: params)
            this.addArg(param);
        return this;
    }

    public QueryBuilder addLike(String param) {
        // Wraps the param in wildcards for a contains match; % or _ inside param still act as
        // wildcards.
        addArg("%"+param+"%");
        return this;
    }


    public QueryBuilder appendNumber(long number) {
        // Adds the number as literal text with a leading space, not as an argument.
        return appendRaw(" " + number);
    }

    /**
     * Add a word to the query - i.e. append a space to the current query if it is not empty and add the param as part of it
     * @param word word to add to the query
     * @return the builder to chain the addition of next words
     */
    public QueryBuilder appendWord(String word) {
        if (!query.isEmpty()) {
            query += " ";
        }
        return appendRaw(word);
    }

    /**
     * Add a part of the query. This is "raw" because it does not add automatically a space before
     * adding the param to the query
     * @param rawPart the query part to add to the whole query
     * @return the builder to chain the addition of next query parts
     */
    public QueryBuilder appendRaw(String rawPart) {
        query += rawPart;
        return this;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    public String getQuery() {
        // The trailing space lets further parts be joined on directly.
        return query + " ";
    }
}
