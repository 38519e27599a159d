package com.torsaria.loginView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds a shown view of the entry screens by the words on it: its text or its hint.
 */
public final class Views {

    private Views() {
    }

    public static TextView find(Activity activity, int stringRes) {
        TextView view = find(activity.getWindow().getDecorView(), activity.getString(stringRes));
        if (view == null) {
            throw new AssertionError("nothing shows " + activity.getString(stringRes));
        }
        return view;
    }

    private static TextView find(View view, String words) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            if (words.equals(String.valueOf(text.getText())) || words.equals(String.valueOf(text.getHint()))) {
                return text;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
