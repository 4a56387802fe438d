package datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solrefen.solrefen.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows the date picker: opened on the given date (today when null), with a button that clears
 * the date besides the usual ones.
 */
public class DatePickerBuilder {

    private final Context context;

    public DatePickerBuilder(Context context) {
        this.context = context;
    }

    /**
     * @param date       the date the picker opens on, or null for today
     * @param cancelable whether back and a touch outside close the picker
     * @param onDateSet  receives the picked day
     * @param onClear    runs when the user clears the date
     */
    public DatePickerDialog show(Date date, boolean cancelable, DatePickerDialog.OnDateSetListener onDateSet, Runnable onClear) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, onDateSet,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.date_picker_clear), (d, which) -> {
            if (onClear != null) {
                onClear.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
