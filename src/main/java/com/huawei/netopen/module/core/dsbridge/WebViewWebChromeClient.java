/*
 * Acts as a WebView chrome client that forwards its callbacks to an optional delegate set through
 * setChromeClient, and falls back to the WebChromeClient defaults when no delegate is set.
 * JavaScript alert, confirm and prompt work differently. The delegate gets the first chance, and
 * if it returns false or is absent, a non-cancelable AlertDialog is built on the stored Context.
 * The volatile isAlertBoxBlock flag decides whether the page's JsResult is settled by the user's
 * button press or confirmed at once on entry. The two openFileChooser methods forward only when
 * the delegate implements DWebView.FileChooser.
 */
package com.huawei.netopen.module.core.dsbridge;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

public class WebViewWebChromeClient extends WebChromeClient {
    /**
     * Margin in dp on both the left and the right of the prompt's EditText. It is multiplied by
     * screen density, so at density 2.0 it becomes 32 px.
     */
    private static final int RIGHT_DPI_MULTIPLY_FACTOR = 16;

    /**
     * Amount in dp taken off the prompt's left padding only. At density 2.0 the left padding is 30
     * minus 10, which gives 20 px.
     */
    private static final int LEFT_DPI_MULTIPLY_FACTOR = 5;

    /**
     * Padding in dp on the top, right and bottom of the prompt's EditText. It is also the base
     * from which the left padding is reduced.
     */
    private static final int PADDING_DPI_MULTIPLY_FACTOR = 15;

    /**
     * Optional delegate. While it is null, every forwarding method uses the superclass behaviour
     * instead. It can be replaced at any time through setChromeClient.
     */
    private WebChromeClient mChromeClient;

    /**
     * When true, which is the default, each JavaScript dialog's result is settled only by a dialog
     * button. When false, the result is confirmed on entry and the buttons leave it alone. It is
     * volatile so that a value set through setAlertBoxBlock is seen by later reads, including
     * reads inside click listeners.
     */
    private volatile boolean isAlertBoxBlock = true;

    /**
     * Context used to build every AlertDialog and the prompt's EditText, and to read the display
     * density.
     */
    private final Context mContext;

    public WebViewWebChromeClient(Context context) {
        mContext = context;
    }

    /**
     * From here on, each override delegates to mChromeClient when it is set and otherwise uses the
     * superclass default. The JavaScript dialog handlers below add their own dialog on top of this
     * pattern.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return mChromeClient == null ? super.getDefaultVideoPoster() : mChromeClient.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return mChromeClient == null ? super.getVideoLoadingProgressView() : mChromeClient.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (mChromeClient != null) {
            mChromeClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (mChromeClient != null) {
            mChromeClient.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return mChromeClient == null ? super.onConsoleMessage(consoleMessage) : mChromeClient.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return mChromeClient == null ? super.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : mChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url,
                                        String databaseIdentifier, long quota,
                                        long estimatedDatabaseSize, long totalQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        if (mChromeClient != null) {
            mChromeClient.onExceededDatabaseQuota(url, databaseIdentifier,
                    quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                    estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (mChromeClient != null) {
            mChromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        if (mChromeClient != null) {
            mChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mChromeClient == null) {
            super.onHideCustomView();
        } else {
            mChromeClient.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message,
                             final JsResult result) {

        // With blocking off, the alert is confirmed right away. The delegate is still called, with
        // an already-confirmed result, and the built-in dialog is still shown when the delegate
        // declines.
        if (!isAlertBoxBlock) {
            result.confirm();
        }

        // A delegate that returns true takes over the alert entirely. Returning false, or having
        // no delegate, falls through to the built-in dialog.
        if (mChromeClient != null && mChromeClient.onJsAlert(view, url, message, result)) {
            return true;
        }

        // The dialog is not cancelable, so the only way out is OK. OK dismisses the dialog and, if
        // blocking is on at click time, confirms the result. Returning true tells WebView that
        // this client has handled the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok,(dialog, which) -> {
                            dialog.dismiss();

                            // The flag is read when the button is clicked, not when the dialog was
                            // opened.
                            if (isAlertBoxBlock) {
                                result.confirm();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        return mChromeClient == null ? super.onJsBeforeUnload(view, url, message, result) : mChromeClient.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        if (!isAlertBoxBlock) {
            result.confirm();
        }

        if (mChromeClient != null && mChromeClient.onJsConfirm(view, url, message, result)) {
            return true;
        }

        // One listener serves both buttons. BUTTON_POSITIVE (OK) confirms, and any other button,
        // here Cancel, cancels. With blocking off, neither button touches the result.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (isAlertBoxBlock) {
                if (which == Dialog.BUTTON_POSITIVE) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }
        };
        // The dialog is non-cancelable, so a back press cannot close it without a button choice.
        // show() creates and displays the dialog in one step.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, listener)
                .setPositiveButton(android.R.string.ok, listener)
                .show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        // The no-argument confirm is used here, so no typed text is passed back to the page when
        // blocking is off.
        if (!isAlertBoxBlock) {
            result.confirm();
        }

        if (mChromeClient != null && mChromeClient.onJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        }
        // The EditText is created before the dialog so the listener can read its text when OK is
        // pressed.
        final EditText edittext = new EditText(mContext);

        // A null default leaves the field empty. Otherwise the cursor is placed after the last
        // character; for example, the default "abc" puts it at index 3.
        if (defaultValue != null) {
            edittext.setText(defaultValue);
            edittext.setSelection(defaultValue.length());
        }
        // Density converts the dp constants into pixels for the margins and padding below.
        final float density = mContext.getResources().getDisplayMetrics().density;

        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (isAlertBoxBlock) {
                if (which == Dialog.BUTTON_POSITIVE) {
                    // Sends the typed text back to the page as the prompt's return value.
                    result.confirm(edittext.getText().toString());
                } else {
                    result.cancel();
                }
            }
        };

        new AlertDialog.Builder(mContext)
                .setTitle(message)
                .setView(edittext)
                .setNegativeButton(android.R.string.cancel, listener)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
        // Layout params and padding are applied to the EditText after the dialog has been shown
        // with it through setView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // At density 2.0 the margin is 32 px on the left and the right, top and bottom margins are
        // 0, and the field is centred horizontally.
        int margin = (int) (RIGHT_DPI_MULTIPLY_FACTOR * density);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        edittext.setLayoutParams(layoutParams);

        // At density 2.0, pad is 30 and left is 10, so the padding is 20 px on the left and 30 px
        // on the top, right and bottom. The int casts truncate: at density 1.5, pad is 22 and left
        // is 7, giving a left padding of 15.
        int pad = (int) (PADDING_DPI_MULTIPLY_FACTOR * density);
        int left = (int) (LEFT_DPI_MULTIPLY_FACTOR * density);
        edittext.setPadding(pad - left, pad, pad, pad);
        return true;
    }

    @Override
    public boolean onJsTimeout() {
        return mChromeClient == null ? super.onJsTimeout() : mChromeClient.onJsTimeout();
    }

    @Override
    @TargetApi(21)
    public void onPermissionRequest(PermissionRequest request) {
        if (mChromeClient != null) {
            mChromeClient.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    @TargetApi(21)
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (mChromeClient != null) {
            mChromeClient.onPermissionRequestCanceled(request);
        } else {
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mChromeClient != null) {
            mChromeClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (mChromeClient != null) {
            mChromeClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mChromeClient != null) {
            mChromeClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
                                       boolean precomposed) {
        if (mChromeClient != null) {
            mChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (mChromeClient != null) {
            mChromeClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mChromeClient != null) {
            mChromeClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        return mChromeClient == null ? super.onShowFileChooser(webView, filePathCallback, fileChooserParams) : mChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Keep
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        if (mChromeClient instanceof DWebView.FileChooser) {
            ((DWebView.FileChooser) mChromeClient).openFileChooser(valueCallback, acceptType);
        }
    }

    /**
     * The three-argument form is forwarded the same way, with capture passed through unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Keep
    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType, String capture) {
        if (mChromeClient instanceof DWebView.FileChooser) {
            ((DWebView.FileChooser) mChromeClient).openFileChooser(valueCallback, acceptType, capture);
        }
    }

    /**
     * Takes effect for dialogs opened afterwards. Because the listeners read the flag at click
     * time, it also affects the buttons of dialogs that are already open.
     */
    public void setAlertBoxBlock(boolean alertBoxBlock) {
        isAlertBoxBlock = alertBoxBlock;
    }

    /**
     * Passing null restores the superclass behaviour in each forwarding method. Callbacks that
     * arrive after this call use the new delegate.
     */
    public void setChromeClient(WebChromeClient client) {
        mChromeClient = client;
    }
}
