/*
 * Contact picker for inviting a family member. init reads all phone numbers from the contacts
 * provider into SortModel items, giving each a pinyin sort letter through toSortModel. It then
 * sorts the list with PinyinComparator and shows it through ContactAdapter. The same sorted list
 * is used by the adapter, by the side bar's jump to a letter, and by the item click that opens
 * InviteByPhoneActivity. Without contacts permission, or with no numbers, the list stays empty and
 * the empty hint shows.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.netopen.app.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.PreferenceStore;

/**
 * Phone-book contacts sorted by the first letter of their name's pinyin, with a letter bar; picking
 * one opens the phone invitation with that contact's number filled in.
 */
public class InviteByContactsActivity extends UIActivity {
    private static final String TAG = InviteByContactsActivity.class.getSimpleName();

    /**
     * Filled once in init and sorted before the adapter is set. The adapter, the letter jump and
     * the click handler all index into it by position.
     */
    private final List<SortModel> contacts = new ArrayList<>();

    private ListView listView;

    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_by_contacts;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.contacts_invite);
        listView = findViewById(R.id.lv_contacts);
        emptyView = findViewById(R.id.tv_no_contacts);
        SideBar sideBar = findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);
        contacts.addAll(loadContacts());
        // Sorting must come before setAdapter and before any letter jump, because positions in
        // this list are the row positions.
        Collections.sort(contacts, new PinyinComparator());
        listView.setAdapter(new ContactAdapter());
        // The clicked position maps straight to the sorted list, because the adapter uses the same
        // list in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> openInvite(contacts.get(position)));
        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<SortModel> loadContacts() {
        List<SortModel> result = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The cursor is closed by try-with-resources. The query may return null, which the loop
        // condition treats as no rows.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Rows without a number are skipped, since an invitation needs one. A contact with
                // several numbers gives one row per number.
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                // A contact without a name is listed under its number, so toSortModel always gets
                // a non-empty name.
                result.add(toSortModel(TextUtils.isEmpty(name) ? phone : name, phone));
            }
        } catch (SecurityException e) {
            Logger.error(TAG, "contacts not readable");
        }
        return result;
    }

    /**
     * The sort letter is the upper-case first letter of the name's pinyin, "#" when that is not A-Z.
     */
    static SortModel toSortModel(String name, String phone) {
        SortModel model = new SortModel(name, phone, null);
        StringBuilder pinyin = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (char c : name.toCharArray()) {
            String syllable = Pinyin.toPinyin(c);
            pinyin.append(syllable);
            // Empty syllables add nothing to the initials, so they cannot shift which character
            // becomes the sort letter.
            if (!syllable.isEmpty()) {
                initials.append(syllable.charAt(0));
            }
        }
        PinyinPair pair = new PinyinPair();
        pair.setPinyin(pinyin.toString());
        pair.setInitials(initials.toString());
        model.setPinyinPair(pair);
        String letter = initials.length() == 0 ? "#" : initials.substring(0, 1).toUpperCase(Locale.ENGLISH);
        model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        return model;
    }

    /**
     * Scrolls to the first contact with the given letter. If no contact has it, the list does not
     * move.
     */
    private void scrollToLetter(String letter) {
        for (int i = 0; i < contacts.size(); i++) {
            if (letter.equals(contacts.get(i).getSortLetters())) {
                listView.setSelection(i);
                return;
            }
        }
    }

    private void openInvite(SortModel model) {
        Contact contact = new Contact(model.getName(), model.getPhone(), model.getEmail());
        // The phone invitation reads the area code from the contact's id.
        contact.setId(PreferenceStore.getString("area_id"));
        Intent intent = new Intent(this, InviteByPhoneActivity.class);
        intent.putExtra("contact", contact);
        startActivity(intent);
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public SortModel getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its content is replaced, so every field, including
            // the letter header's visibility, must be set on each call.
            View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            SortModel model = getItem(position);
            TextView letterView = view.findViewById(R.id.tv_letter);
            // The header shows on the first row and wherever the letter differs from the row
            // above. For example, letters A, A, B show headers on rows 0 and 2.
            boolean firstOfLetter = position == 0
                || !model.getSortLetters().equals(getItem(position - 1).getSortLetters());
            letterView.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
            letterView.setText(model.getSortLetters());
            ((TextView) view.findViewById(R.id.tv_name)).setText(model.getName());
            ((TextView) view.findViewById(R.id.tv_phone)).setText(model.getPhone());
            return view;
        }
    }
}
