/*
 * Two kinds of entry a report can hold: notes and forms.
 */
package app.formreport;

public enum EntryKind {

    Note,
    Form
}
