/*
 * Extends a multi-token autocomplete field for '@' and '#' mentions: a tokenizer marks where a
 * token starts and ends around the cursor, and a text watcher reacts to each edit. Typing '@'
 * opens the suggestion drop-down, while other edits shift the stored start index of every tagged
 * user at or after the edit, so userList stays aligned with the text. The list comes in through
 * setUserList, and the watcher changes its GroupUser objects in place.
 */
package com.torsaria.utility.userMentionUtils;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.torsaria.R;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MentionsAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    /**
     * Replaced as a whole by setUserList; it starts empty, so edits shift nothing until a list is
     * set.
     */
    List<GroupUser> userList = new ArrayList<>();


    public MentionsAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(textWatcher);
        setTokenizer(new CharTokenizer());
    }

    public void setUserList(List<GroupUser> userList) {
        this.userList = userList;
    }

    public MentionsAutoCompleteTextView(Context context) {
        this(context, null);
        addTextChangedListener(textWatcher);
        setTokenizer(new CharTokenizer());
    }

    public MentionsAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoCompleteTextViewStyle);
        addTextChangedListener(textWatcher);
        setTokenizer(new CharTokenizer());
    }

    private List<GroupUser> getTagPositionsBefore(int cursorPos) {
        List<GroupUser> tagStartPosList = new ArrayList<>();
        if (cursorPos > 0) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getStartIndex() < cursorPos) {
                    tagStartPosList.add(userList.get(i));
                }
            }
        }
        return tagStartPosList;
    }

    /**
     * Returns list indexes, not users, of tags starting strictly after cursorPos, so the caller
     * can update them through userList.get(i).
     */
    private List<Integer> getTagPositionsAfter(int cursorPos) {
        List<Integer> tagStartPosList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getStartIndex() > cursorPos) {
                tagStartPosList.add(i);
            }
        }
        return tagStartPosList;
    }

    private final TextWatcher textWatcher = new TextWatcher() {


        // Flipped at the end of every onTextChanged call, so the body below runs only on alternate
        // calls, starting with the second.
        boolean mToggle = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d("=============> start: " + start + " count :" + count + " after:" + after);

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mToggle) {

                LogUtil.d("=============> start: " + start + " before:" + before + " count :" + count);

                // start is where the change begins; the guard skips an empty field and a deletion
                // at the very end, where no character remains at start.
                if (!TextUtils.isEmpty(s) && start < s.length()) {

                    // After a deletion this is the character that now sits at start, not the one
                    // removed.
                    char charAt = s.charAt(start);

                    switch (charAt) {
                        case '#':
                            break;
                        case '@':
                            showDropDown();
                            break;
                        // Any other character shifts each tag that starts at or after it
                        // by the characters inserted less those removed.
                        default:
                            LogUtil.d("POSITION: " + getSelectionStart());
                            // Passing start - 1 lets the strict test include a tag beginning
                            // exactly at start; e.g. replacing one character at 5 with two gives
                            // count - before = 1, so tags at 5 and 9 move to 6 and 10.
                            List<Integer> cdl = getTagPositionsAfter(start - 1);
                            for (int i : cdl) {
                                userList.get(i).increaseStartPos(count - before);
                            }
                            break;
                    }

                }
            }
            mToggle = !mToggle;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private class CharTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        private final Collection<Character> chars = new ArrayList<Character>();

        CharTokenizer() {
            chars.add('#');
            chars.add('@');
        }

        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;

            while (i > 0 && !(chars.contains(text.charAt(i - 1)))) {
                i--;
            }

            while (i < cursor && text.charAt(i) == ' ') {
                i++;
            }

            // No trigger character before the cursor: hide the suggestions
            if (i == 0 && isPopupShowing()) {
                dismissDropDown();
            }
            return i;

        }

        /**
         * Returns the index of the first trigger character at or after cursor, or the text length
         * when none follows.
         */
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();

            while (i < len) {
                if (chars.contains(text.charAt(i))) {
                    return i;
                } else {
                    i++;
                }
            }

            return len;
        }

        /**
         * Ignoring trailing spaces, text that already ends in a trigger is returned unchanged;
         * otherwise one space is appended, and for Spanned text its spans are copied onto the new
         * string so styling survives.
         */
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            while (i > 0 && text.charAt(i - 1) == ' ')
                i--;

            if (i > 0 && (chars.contains(text.charAt(i - 1)))) {
                return text;
            } else {
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                    return sp;
                } else {
                    return text + " ";
                }
            }
        }
    }
}
