/*
 * Builds toasts from the custom layout layout_custom_toast and sets the text and duration on them.
 * The resource-id overload resolves the text first and then delegates.
 */
package com.prisavan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.R;

/**
 * 自定义样式的Toast
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        CustomToast toast = new CustomToast(context);
        // The layout's root view must be a TextView because of this cast. It is inflated with no
        // parent because a toast's view is not attached to any container.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        // getText keeps any styling from the string resource, unlike getString.
        return makeText(context, context.getText(resId), duration);
    }
}
