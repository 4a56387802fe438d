/*
 * Base entity type that adds a revision field starting out as null.
 */
package app.model;

public abstract class BaseFormItem extends BaseEntity {
    public Long revision = null;
}
