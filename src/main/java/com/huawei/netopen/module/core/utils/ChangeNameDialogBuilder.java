/*
 * Builds a bottom-aligned confirm/cancel dialog that cannot be cancelled and holds a single name
 * field. Callers set options through the chained setters, then call build. build inflates the
 * layout, applies the initial text, hint and input filter, adds the optional text-change callback
 * and attaches the confirm handler. The confirm handler passes the trimmed text to the callback
 * but leaves the dialog open. Setters only take effect if they are called before build.
 */
package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.BiConsumer;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.module.core.ModuleResources;

/**
 * 修改名称对话框Builder
 *
 */
public class ChangeNameDialogBuilder extends CustomViewDialog.Builder {
    /**
     * Receives the dialog and the trimmed text on confirm; when null, build sets no positive-click
     * listener of its own.
     */
    BiConsumer<CustomViewDialog, String> confirmCallback;

    String initialName;

    /**
     * When set, it replaces the default no-space filter instead of being added next to it.
     */
    InputFilter inputFilter;

    String hint;

    /**
     * If this and rawTextCallback are both set, only this one runs on each text change.
     */
    BiConsumer<EditText, String> textChangedCallback;

    /**
     * Receives the inner EditText and an array holding the text, start, before and count from the
     * watcher.
     */
    BiConsumer<EditText, Object[]> rawTextCallback;

    /**
     * 构造函数
     *
     * @param context context
     */
    public ChangeNameDialogBuilder(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setTitleGravity(Gravity.START);
        setPositiveText(ModuleResources.string.confirm);
        setNegativeText(ModuleResources.string.cancel);
        setCancelable(false);
    }

    private InputFilter createNoSpaceFilter() {
        // Returning "" drops an inserted source that equals a single space; null keeps any other
        // input, so a paste of "a b" keeps its space.
        return (source, start, end, dest, dstart, dend) -> " ".equals(source) ? "" : null;
    }

    private void onConfirm(EditTextWithClear et, CustomViewDialog dialog) {
        // Surrounding spaces are removed, so " home " reaches the callback as "home".
        confirmCallback. accept(dialog, et.getText().toString().trim());
    }

    @Override
    public CustomViewDialog build() {
        View view =
                LayoutInflater.from(mContext).inflate(ModuleResources.layout.dailog_change_name, null);
        EditTextWithClear newName = (EditTextWithClear) view.findViewById(ModuleResources.id.et_name);
        newName.setText(initialName);
        newName.setHint(hint);
        newName.setFilters(inputFilter == null
                ? new InputFilter[]{createNoSpaceFilter()}
                : new InputFilter[]{inputFilter});
        KeyboardUtil.delayShowKeyboard(newName);

        // The watcher is only attached when at least one text callback exists, so plain dialogs
        // carry no listener.
        if (textChangedCallback != null || rawTextCallback != null) {
            newName.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (textChangedCallback != null) {
                        textChangedCallback.accept(newName, s.toString());
                    } else {
                        // Packs the raw watcher arguments as {text, start, before, count}, e.g.
                        // typing "b" after "a" gives {"ab", 1, 0, 1}.
                        rawTextCallback.accept(newName.getMyEditText(), new Object[]{s.toString(), start, before, count});
                    }
                }
            });
        }

        // The inflated view is handed to the base builder before super.build creates the dialog.
        setCustomView(view);

        if (confirmCallback != null) {
            // Uses the listener that does not dismiss, so the dialog stays up until the confirm
            // callback closes it, for example after checking the name.
            setPositiveClickWithoutDismissDialogListener(dialog -> onConfirm(newName, dialog));
        }

        return super.build();
    }

    public ChangeNameDialogBuilder setConfirmCallback(
            BiConsumer<CustomViewDialog, String> confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }

    public ChangeNameDialogBuilder setInitialName(String initialName) {
        this.initialName = initialName;
        return this;
    }

    public ChangeNameDialogBuilder setInputFilter(InputFilter inputFilter) {
        this.inputFilter = inputFilter;
        return this;
    }

    public ChangeNameDialogBuilder setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public ChangeNameDialogBuilder setTextChangedCallback(BiConsumer<EditText, String> textChangedCallback) {
        this.textChangedCallback = textChangedCallback;
        return this;
    }

    public ChangeNameDialogBuilder setRawTextCallback(BiConsumer<EditText, Object[]> rawTextCallback) {
        this.rawTextCallback = rawTextCallback;
        return this;
    }

    /**
     * Overridden only to return this type, so setTitle can sit in the same chain as the name
     * setters.
     */
    @Override
    public ChangeNameDialogBuilder setTitle(int title) {
        super.setTitle(title);
        return this;
    }
}
