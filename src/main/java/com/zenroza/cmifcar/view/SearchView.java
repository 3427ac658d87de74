/*
 * Search bar that builds its own input field and search button and reports to one
 * SearchViewListener. The button and the keyboard search key both go through search, which sends
 * the trimmed text, and every text change sends the raw text for autocomplete.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索框：输入框和搜索按钮。按钮或键盘的搜索键触发 onSearch，文字变化触发 onRefreshAutoComplete
 */
public class SearchView extends LinearLayout {
    private EditText mInput;
    private SearchViewListener mListener;

    public interface SearchViewListener {
        void onSearch(String text);

        void onRefreshAutoComplete(String text);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mInput = new EditText(context);
        mInput.setHint("输入城市名");
        mInput.setSingleLine(true);
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the input take all space the button leaves.
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(context);
        search.setText("搜索");
        addView(search, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other editor actions return false so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, programmatic ones included, with untrimmed text; nothing
                // is sent until a listener is set.
                if (mListener != null) {
                    mListener.onRefreshAutoComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Leading and trailing spaces are trimmed, so whitespace-only input is searched as an empty
     * string.
     */
    private void search() {
        if (mListener != null) {
            mListener.onSearch(mInput.getText().toString().trim());
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }
}
