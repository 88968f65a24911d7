/*
 * Shows a prompt dialog that can hold a single-choice list of radio-button rows, each with an
 * optional line of sub content. The Builder collects the items, sub content, its colour and the
 * starting index. initCustomizeView then builds a CheckedItemAdapter and keeps the inherited
 * mCheckedItem in step with row taps. The confirm button always dismisses and reports mCheckedItem
 * to the choice callback. When choice-as-confirm is on, tapping a row does the same.
 * AppItemDialogParameter bundles the same kind of settings and copies the arrays it receives.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.huawei.netopen.common.R;

/**
 * 不带滚动条
 * 可单选
 *
 */
public class AppItemDialog extends AppMessageDialog {
    protected AppItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    /**
     * Tracks the selected row by index itself rather than through ListView's checked state. Each
     * row's radio button is redrawn from that index.
     */
    protected static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        
        /**
         * Defaults to 0, so the first row is checked unless told otherwise. An index outside the
         * list checks no row.
         */
        private int mSelectItem;
        
        /**
         * Matched to the items by position. Rows past its end, or with empty entries, hide their
         * sub line.
         */
        private CharSequence[] mContent;
        
        /**
         * A resolved colour value, not a resource id. Zero keeps the colour from the row layout.
         */
        private int mSubContentColor;
        
        public CheckedItemAdapter(Context context, int resource, int textViewResourceId,
            CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }
        
        @Override
        public long getItemId(int position) {
            // Position doubles as the id, which is what makes hasStableIds true here.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and their views cached in a ViewHolder tag. Recycled rows
            // reuse the cached views.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_listview_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_select_text);
                holder.select = (RadioButton) convertView.findViewById(R.id.id_radio);
                holder.subContent = (TextView) convertView.findViewById(R.id.tv_dialog_sub_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // For example, with three items and two sub contents, row 2 hides its sub line while
            // rows 0 and 1 show theirs.
            if (null == mContent || position >= mContent.length || TextUtils
                .isEmpty(mContent[position])) {
                holder.subContent.setVisibility(View.GONE);
            } else {
                // Visibility is set back explicitly because a recycled row may have been GONE.
                holder.subContent.setVisibility(View.VISIBLE);
                holder.subContent.setText(mContent[position]);
                if (0 != mSubContentColor) {
                    holder.subContent.setTextColor(mSubContentColor);
                }
            }
            holder.name.setText(getItem(position).toString());
            // A non-clickable radio button leaves the tap to the list's item listener, so only
            // mSelectItem decides the check state.
            holder.select.setClickable(false);
            holder.select.setChecked(mSelectItem == position);
            return convertView;
        }
        
        @Override
        public boolean hasStableIds() {
            return true;
        }
        
        public void setCheckedItem(int position) {
            mSelectItem = position;
        }
        
        public void setSubContent(CharSequence[] subContent) {
            // A null argument keeps the previous array. Otherwise a copy is stored so later
            // changes to the caller's array don't shift rows.
            if (null != subContent) {
                mContent = subContent.clone();
            }
        }
        
        public void setSubContentColor(int subContentColor) {
            mSubContentColor = subContentColor;
        }
        
        static class ViewHolder {
            TextView name;

            TextView subContent;

            RadioButton select;
        }
    }
    
    /**
     * Each setter ignores null and stores a copy of the array. Fields that are never set stay
     * null, 0 or false.
     */
    public static class AppItemDialogParameter {
        
        private CharSequence[] items;
        
        private CharSequence[] subContents;
        
        private int checkedItem;
        
        private boolean isChoiceAsConfirm;
        
        /**
         * Get checked item.
         *
         * @return Checked item.
         */
        public int getCheckedItem() {
            return checkedItem;
        }
        
        /**
         * Get item content.
         *
         * @return Item content.
         */
        public CharSequence[] getItems() {
            return items;
        }
        
        /**
         * Get sub content.
         *
         * @return Sub content.
         */
        public CharSequence[] getSubContents() {
            return subContents;
        }
        
        /**
         * Get value whether choice as confirm or not.
         *
         * @return Value whether choice as confirm or not.
         */
        public boolean isIsChoiceAsConfirm() {
            return isChoiceAsConfirm;
        }
        
        /**
         * Set checked item.
         *
         * @param checkedItem Checked item.
         */
        public void setCheckedItem(int checkedItem) {
            this.checkedItem = checkedItem;
        }
        
        /**
         * Set value whether choice as confirm or not.
         *
         * @param choiceAsConfirm Value whether choice as confirm or not.
         */
        public void setChoiceAsConfirm(boolean choiceAsConfirm) {
            isChoiceAsConfirm = choiceAsConfirm;
        }
        
        /**
         * Set item content.
         *
         * @param items Item content.
         */
        public void setItems(CharSequence[] items) {
            // Null leaves the current items untouched rather than clearing them.
            if (null == items) {
                return;
            }
            this.items = new CharSequence[items.length];
            System.arraycopy(items, 0, this.items, 0, items.length);
        }
        
        /**
         * Set sub content.
         *
         * @param subContents Sub content.
         */
        public void setSubContents(CharSequence[] subContents) {
            if (null == subContents) {
                return;
            }
            this.subContents = new CharSequence[subContents.length];
            System.arraycopy(subContents, 0, this.subContents, 0, subContents.length);
        }
    }
    
    public static class Builder extends AppMessageDialog.Builder {
        
        private ListView mListView;
        
        private CharSequence[] mItems;
        
        private CharSequence[] mSubContent;
        
        /**
         * Only the setSingleChoiceItems overloads turn this on. Without them, the list is hidden
         * and the dialog is just a message.
         */
        private boolean isSingleChoice;
        
        private int mSubContentColor;
        
        private boolean isChoiceAsConfirm;
        
        public Builder(Context context) {
            super(context);
        }
        
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
        
        /**
         * The dialog is dismissed before the callback runs, and the callback gets whatever
         * mCheckedItem holds at that moment.
         */
        private void performConfirm() {
            mAppDialog.dismiss();
            if (null != mOnChoiceClickCallback) {
                mOnChoiceClickCallback.confirm(mCheckedItem);
            }
        }
        
        public Builder addOnChoiceClickCallback(OnChoiceClickCallback onChoiceClickCallback) {
            mOnChoiceClickCallback = onChoiceClickCallback;
            return this;
        }
        
        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            mListView = (ListView) mRootView.findViewById(R.id.lv_select_items);
            // The adapter starts from the builder's mCheckedItem, so the initial radio state and
            // the reported index agree.
            if (isSingleChoice) {
                mListView.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                CheckedItemAdapter adapter = new CheckedItemAdapter(mContext,
                    R.layout.dialog_listview_item, R.id.tv_select_text, mItems);
                adapter.setSubContentColor(mSubContentColor);
                adapter.setSubContent(mSubContent);
                adapter.setCheckedItem(mCheckedItem);
                // A tap updates both the builder's index and the adapter's, then redraws rows so
                // the radio moves. With choice-as-confirm, the tap also closes the dialog at once.
                mListView.setOnItemClickListener((parent, view, position, id) -> {
                    mCheckedItem = position;
                    adapter.setCheckedItem(position);
                    adapter.notifyDataSetChanged();
                    if (isSingleChoice && isChoiceAsConfirm) {
                        performConfirm();
                    }
                });
                mListView.setAdapter(adapter);
                // 添加空白底部视图
                mListView.addFooterView(new View(mContext));
                // 不显示滚动条
                mListView.setVerticalScrollBarEnabled(false);
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
        
        @Override
        protected void initRootView() {
            super.initRootView();
            // Inflates the same layout again and keeps the AppMessageDialog instance that the base
            // builder created.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);
        }
        
        public Builder setChoiceAsConfirm(boolean choiceAsConfirm) {
            isChoiceAsConfirm = choiceAsConfirm;
            return this;
        }
        
        @Override
        protected void setListener() {
            super.setListener();
            // This replaces the base confirm listener. It confirms even if the user tapped no row,
            // reporting the starting index.
            mBtnConfirm.setOnClickListener(v -> {
                performConfirm();
            });
        }
        
        public Builder setSingleChoiceItems(int resId, int thecheckedItem) {
            // getTextArray keeps any styled text from the array resource.
            mItems = mContext.getResources().getTextArray(resId);
            mCheckedItem = thecheckedItem;
            isSingleChoice = true;
            return this;
        }
        
        public Builder setSingleChoiceItems(CharSequence[] items, int thecheckedItem) {
            if (null == items) {
                mItems = null;
            } else {
                // Shallow copy: the array is new but its CharSequence elements are shared.
                mItems = items.clone();
            }
            mCheckedItem = thecheckedItem;
            isSingleChoice = true;
            return this;
        }
        
        public Builder setSubContent(CharSequence[] subContent) {
            if (null == subContent) {
                mSubContent = null;
            } else {
                mSubContent = subContent.clone();
            }
            return this;
        }
        
        public Builder setSubContentColor(int subContentColor) {
            mSubContentColor = subContentColor;
            return this;
        }
        
        /**
         * 通过颜色ID设置副标题内容颜色
         *
         * @param subContentColorResId R.color.xxx
         * @return 链式调用
         */
        public Builder setSubContentColorResId(@ColorRes int subContentColorResId) {
            // Resolved through the builder's context right away. This writes the same field as
            // setSubContentColor, so the later call wins.
            mSubContentColor = mContext.getColor(subContentColorResId);
            return this;
        }
    }
}
