package com.solrefen.solrefen.features.meeting.addmeeting;
import android.view.View;
import android.widget.TextView;
class MeetingCreateTestTexts {
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(v.getClass().getSimpleName() + "#" + (v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId())) + ":" + ((TextView) v).getText());
        else if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) out.add(v.getClass().getSimpleName() + "#" + v.getResources().getResourceEntryName(v.getId()));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
