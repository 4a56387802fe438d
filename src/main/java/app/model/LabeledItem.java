/*
 * Base entity type for labeled items that adds a revision field starting out as null.
 */
package app.model;

public abstract class LabeledItem extends BaseEntity {
    public Long revision = null;
}
