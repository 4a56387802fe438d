/*
 * Models a form's workflow status as four constants with fixed codes 0 to 3, and maps each status
 * to an icon, a color and a label. fromCode looks a code up in a SparseArray filled once in the
 * static block and returns null for unknown codes. Every helper treats null as the to-do state,
 * giving the clock icon, gray color and a to-do label. Color and label lookups need a Context:
 * they use the host's when the host is running and otherwise fall back to the application context.
 */
package app.formreport;

import app.fragments.FragmentHost;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

public enum FormStatus {
    ToDo(0),
    InProgress(1),
    Done(2),
    WaitingForFinalisation(3);

    public int code;

    private static SparseArray<FormStatus> byCode = new SparseArray<>();

    FormStatus(int code)
    {
        this.code = code;
    }

    public static int count() {
        return values().length;
    }

    static {
        for(FormStatus status : values())
            byCode.put(status.code, status);
    }

    public static int getIconResource(FormStatus status)
    {
        if (status == null)
            return R.drawable.ic_clock;

        switch(status) {
            case InProgress:
                return R.drawable.ic_hammer;
            case Done:
                return R.drawable.ic_check;
            case WaitingForFinalisation:
                return R.drawable.ic_pencil_case;
        }

        return R.drawable.ic_clock;
    }

    public static int getColor(FragmentHost host, FormStatus status)
    {
        if (status == null)
            return Color.GRAY;

        Context context;

        // When there is neither a running host nor an application context, the method returns gray
        // instead of failing.
        if (host == null || !host.isRunning()) {
            if (SolreFenApplication.getAppContext() == null)
                return Color.GRAY;

            context = SolreFenApplication.getAppContext();
        }
        else {
            context = host.getContext();
        }

        switch(status) {
            case InProgress:
                return ContextCompat.getColor(context, R.color.inProgressColor);
            case Done:
                return ContextCompat.getColor(context, R.color.doneColor);
            case WaitingForFinalisation:
                return ContextCompat.getColor(context, R.color.waitingForFinalisationColor);
            case ToDo:
                return ContextCompat.getColor(context, R.color.todoColor);
        }

        return Color.GRAY;
    }

    public static FormStatus fromCode(int code) { return byCode.get(code); }

    public int getCode() { return code; }

    /**
     * An unknown code such as 7 becomes null in fromCode and therefore yields gray.
     */
    public static int getColorForCode(FragmentHost host, int code) {
        return getColor(host, fromCode(code));
    }

    public static int getLabelResource(FormStatus status)
    {
        if (status == null)
            return R.string.status_todo;

        switch(status) {
            case InProgress:
                return R.string.status_in_progress;
            case Done:
                return R.string.status_done;
            case WaitingForFinalisation:
                return R.string.status_waiting_for_finalisation;
        }

        return R.string.status_todo;
    }

    public static String getLabelForCode(FragmentHost host, int code) {
        return getLabel(host, fromCode(code));
    }

    public static String getLabel(FragmentHost host, FormStatus status)
    {
        // These fallbacks are literal strings rather than resources.
        if (status == null)
            return "To do";

        Context context;

        if (host == null || !host.isRunning()) {
            if (SolreFenApplication.getAppContext() == null)
                return "To do";

            context = SolreFenApplication.getAppContext();
        }
        else {
            context = host.getContext();
        }

        switch(status) {
            case InProgress:
                return context.getString(R.string.status_in_progress);
            case Done:
                return context.getString(R.string.status_done);
            case WaitingForFinalisation:
                return context.getString(R.string.status_waiting_for_finalisation);
            case ToDo:
                return context.getString(R.string.status_todo);
        }

        return "To do";
    }

    /**
     * True only for code 2.
     */
    public static boolean isDone(int code) {
        return code == Done.getCode();
    }
}
